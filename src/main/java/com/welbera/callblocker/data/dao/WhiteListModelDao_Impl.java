/*
 * Stores and reads whitelisted phone numbers through Room, one row per number with an optional
 * name and photo URI. The constructor builds an insert adapter and a delete adapter on the shared
 * RoomDatabase. Each suspend writer runs one adapter call in its own transaction. The stream
 * method wraps a fixed SELECT in a Flow that Room re-runs after every change to this table.
 * Because the number is the primary key and inserts replace, saving a contact twice leaves one row
 * holding the latest name and photo.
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

import com.welbera.callblocker.data.model.WhiteListScreenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the WhiteListScreenModelTableName table, keyed by phoneNumber. Writes run in a transaction, and the
 * list is exposed as a Flow that re-queries whenever this table changes.
 */
public final class WhiteListModelDao_Impl implements WhiteListModelDao {
  /**
   * Shared by both adapters, the two writers and the stream query.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every call to insertWhiteListScreenModel.
   */
  private final EntityInsertionAdapter<WhiteListScreenModel> __insertionAdapterOfWhiteListScreenModel;

  private final EntityDeletionOrUpdateAdapter<WhiteListScreenModel> __deletionAdapterOfWhiteListScreenModel;

  public WhiteListModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a model whose phoneNumber is already stored overwrites that row.
    this.__insertionAdapterOfWhiteListScreenModel = new EntityInsertionAdapter<WhiteListScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `WhiteListScreenModelTableName` (`phoneNumber`,`name`,`photoUri`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WhiteListScreenModel entity) {
        // phoneNumber, the key, is bound unconditionally; name and photoUri below are stored as
        // NULL when absent.
        statement.bindString(1, entity.getPhoneNumber());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getPhotoUri() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPhotoUri());
        }
      }
    };
    // Deletes by primary key only, so only the phone number matters here.
    this.__deletionAdapterOfWhiteListScreenModel = new EntityDeletionOrUpdateAdapter<WhiteListScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `WhiteListScreenModelTableName` WHERE `phoneNumber` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WhiteListScreenModel entity) {
        statement.bindString(1, entity.getPhoneNumber());
      }
    };
  }

  @Override
  public Object insertWhiteListScreenModel(final WhiteListScreenModel whiteListScreenModel,
      final Continuation<? super Unit> $completion) {
    // Room runs the Callable for this suspend call and resumes the caller with its Unit result;
    // true marks the work as a transactional write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, no success flag is set and endTransaction rolls back, leaving the
        // table as it was while the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWhiteListScreenModel.insert(whiteListScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWhiteListScreenModel(final WhiteListScreenModel whiteListScreenModel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's count of deleted rows is dropped; removing a number that is not stored
          // changes nothing and raises no error.
          __deletionAdapterOfWhiteListScreenModel.handle(whiteListScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the whole table ordered by phoneNumber as stored (textual order), and re-emits on every write to the table. An
   * empty table yields an empty list.
   */
  @Override
  public Flow<List<WhiteListScreenModel>> getWhiteListScreenModelStream() {
    // Characters are compared, not numeric values, so "10" precedes "9".
    final String _sql = "SELECT * FROM WhiteListScreenModelTableName ORDER BY phoneNumber ASC";
    // Pooled statement with zero bind arguments, since the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps the reads outside a transaction; only invalidations of the named table cause a
    // re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"WhiteListScreenModelTableName"}, new Callable<List<WhiteListScreenModel>>() {
      @Override
      @NonNull
      public List<WhiteListScreenModel> call() throws Exception {
        // false skips copying the cursor and null gives no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the table lacks the named column.
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          // Presized to the row count; an empty table emits an empty list.
          final List<WhiteListScreenModel> _result = new ArrayList<WhiteListScreenModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WhiteListScreenModel _item;
            final String _tmpPhoneNumber;
            // Read without an isNull check, matching the insert adapter, which always binds the
            // key.
            _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhotoUri;
            if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
              _tmpPhotoUri = null;
            } else {
              _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
            }
            _item = new WhiteListScreenModel(_tmpPhoneNumber,_tmpName,_tmpPhotoUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when reading a row throws.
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
    // Empty because all three columns map to Strings, so no type converters are involved.
    return Collections.emptyList();
  }
}
