/*
 * Stores and reads screened-call history through Room, one row per entry keyed by an integer id
 * that SQLite assigns on insert. The constructor builds an insert adapter and a delete adapter on
 * the shared RoomDatabase. Each suspend writer wraps a single adapter call in a transaction. The
 * stream method turns a fixed SELECT into a Flow that Room re-runs after every write to this
 * table. Unlike the list tables, the phone number is neither the key nor required, so one number
 * can appear in many rows and only the id tells the entries apart.
 */
package com.welbera.callblocker.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.callblocker.data.model.HistoryListScreenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the HistoryListScreenModelTableName table, one row per screened call keyed by an
 * auto-increment id. Writes run in a transaction, and the list is exposed as a Flow that
 * re-queries whenever this table changes.
 */
public final class HistoryListModelDao_Impl implements HistoryListModelDao {
  /**
   * Shared by both adapters, the two writers and the stream query.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every call to insertHistoryListScreenModel.
   */
  private final EntityInsertionAdapter<HistoryListScreenModel> __insertionAdapterOfHistoryListScreenModel;

  private final EntityDeletionOrUpdateAdapter<HistoryListScreenModel> __deletionAdapterOfHistoryListScreenModel;

  public HistoryListModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE with an auto-generated key: nullif turns an id of 0 into NULL, so SQLite
    // assigns a new id; a model carrying a stored id overwrites that row.
    this.__insertionAdapterOfHistoryListScreenModel = new EntityInsertionAdapter<HistoryListScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `HistoryListScreenModelTableName` (`id`,`name`,`phoneNumber`,`photoUri`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HistoryListScreenModel entity) {
        // Worked example: an entry built with id 0 binds 0, nullif yields NULL and SQLite picks
        // the next free id; an entry read back with id 12 binds 12 and replaces row 12 in place.
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // phoneNumber is nullable here, unlike in the list tables, and is stored as NULL when
        // absent.
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPhoneNumber());
        }
        if (entity.getPhotoUri() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPhotoUri());
        }
      }
    };
    // Deletes by primary key only, so only the entity's id matters here.
    this.__deletionAdapterOfHistoryListScreenModel = new EntityDeletionOrUpdateAdapter<HistoryListScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `HistoryListScreenModelTableName` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final HistoryListScreenModel entity) {
        // An entry still carrying id 0 matches no row written through the insert adapter, because
        // nullif never stores 0, so deleting it removes nothing.
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public Object insertHistoryListScreenModel(final HistoryListScreenModel historyListScreenModel,
      final Continuation<? super Unit> $completion) {
    // Room runs the Callable for this suspend call and resumes the caller with its Unit result;
    // true marks the work as a transactional write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, the success flag is never set and endTransaction rolls back, so no
        // partial row remains and the exception reaches the calling coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfHistoryListScreenModel.insert(historyListScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteHistoryListScreenModel(final HistoryListScreenModel historyListScreenModel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's count of deleted rows is dropped; an id that is not stored deletes nothing
          // and raises no error.
          __deletionAdapterOfHistoryListScreenModel.handle(historyListScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the whole table ordered by the caller's number (phoneNumber), not by time, and re-emits
   * on every write to the table. An empty table yields an empty list.
   */
  @Override
  public Flow<List<HistoryListScreenModel>> getHistoryListScreenModelStream() {
    // Entries for one number sit together, but in no time order; rows with a NULL number come
    // first, because SQLite ranks NULL below any text.
    final String _sql = "SELECT * FROM HistoryListScreenModelTableName ORDER BY phoneNumber ASC";
    // Taken from Room's statement pool with zero bind arguments; finalize below returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the reads outside a transaction; only invalidations of the named table make Room
    // run the query again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"HistoryListScreenModelTableName"}, new Callable<List<HistoryListScreenModel>>() {
      @Override
      @NonNull
      public List<HistoryListScreenModel> call() throws Exception {
        // false skips copying the cursor and null gives no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing, so a table without one of these four
          // columns fails here instead of returning wrong fields.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          // Presized to the row count; an empty table skips the loop and emits an empty list.
          final List<HistoryListScreenModel> _result = new ArrayList<HistoryListScreenModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final HistoryListScreenModel _item;
            final int _tmpId;
            // Read with getInt because the model holds an int id.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhoneNumber;
            // Checked for NULL, unlike in the list DAOs, because the insert adapter may have
            // stored one.
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _tmpPhoneNumber = null;
            } else {
              _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            _item = new HistoryListScreenModel(_tmpId,_tmpName,_tmpPhoneNumber,_tmpPhotoUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even if building an entry throws.
          _cursor.close();
        }
      }

      // The Flow may re-run the query many times, so the pooled statement is released only once
      // this Callable itself is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the columns map directly to int and String, so no type converters are
    // involved.
    return Collections.emptyList();
  }
}
