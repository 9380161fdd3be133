/*
 * Stores and reads blacklisted phone numbers through Room, one row per number with an optional
 * name and photo URI. The constructor builds an insert adapter and a delete adapter on the shared
 * RoomDatabase. Each suspend writer runs one adapter call inside a transaction. The stream method
 * turns a fixed SELECT into a Flow that Room re-runs whenever this table is invalidated, so every
 * committed write reaches collectors as a fresh list. Because the number is the key and inserts
 * replace, the table never holds two rows for the same number.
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

import com.welbera.callblocker.data.model.BlackListScreenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the BlackListScreenModelTableName table, keyed by phoneNumber. Writes run in a transaction, and the
 * list is exposed as a Flow that re-queries whenever this table changes.
 */
public final class BlackListModelDao_Impl implements BlackListModelDao {
  /**
   * Shared by both adapters, the two writers and the stream query; every statement in this class
   * runs against it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every call to insertBlackListScreenModel.
   */
  private final EntityInsertionAdapter<BlackListScreenModel> __insertionAdapterOfBlackListScreenModel;

  private final EntityDeletionOrUpdateAdapter<BlackListScreenModel> __deletionAdapterOfBlackListScreenModel;

  public BlackListModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a model whose phoneNumber is already stored overwrites that row.
    this.__insertionAdapterOfBlackListScreenModel = new EntityInsertionAdapter<BlackListScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `BlackListScreenModelTableName` (`phoneNumber`,`name`,`photoUri`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BlackListScreenModel entity) {
        // phoneNumber is bound with no null check because it is the key and must be present; name
        // and photoUri below are stored as NULL when absent.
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
    this.__deletionAdapterOfBlackListScreenModel = new EntityDeletionOrUpdateAdapter<BlackListScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `BlackListScreenModelTableName` WHERE `phoneNumber` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BlackListScreenModel entity) {
        statement.bindString(1, entity.getPhoneNumber());
      }
    };
  }

  @Override
  public Object insertBlackListScreenModel(final BlackListScreenModel blackListScreenModel,
      final Continuation<? super Unit> $completion) {
    // Room runs the Callable for this suspend call and resumes the caller with its Unit result;
    // true marks the work as a transactional write.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back, so the table is unchanged and the exception reaches the calling coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBlackListScreenModel.insert(blackListScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBlackListScreenModel(final BlackListScreenModel blackListScreenModel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's count of deleted rows is dropped; a number that is not stored deletes zero
          // rows and raises no error.
          __deletionAdapterOfBlackListScreenModel.handle(blackListScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Emits the whole table ordered by phoneNumber, the blacklisted number, as stored (textual order), and re-emits on every write to the table. An
   * empty table yields an empty list.
   */
  @Override
  public Flow<List<BlackListScreenModel>> getBlackListScreenModelStream() {
    // The sort compares characters, not numeric values: "+44…" comes before "07…", and "10" comes
    // before "9".
    final String _sql = "SELECT * FROM BlackListScreenModelTableName ORDER BY phoneNumber ASC";
    // Taken from Room's statement pool with zero bind arguments, since the query has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false leaves the reads outside a transaction; the table-name array tells Room what to watch,
    // so only changes to this table trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BlackListScreenModelTableName"}, new Callable<List<BlackListScreenModel>>() {
      @Override
      @NonNull
      public List<BlackListScreenModel> call() throws Exception {
        // false skips copying the cursor, and null passes no cancellation signal, so the query
        // runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name on each run, and the lookup throws if the table
          // lacks one of these columns.
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
          // Sized to the row count up front; with no rows the loop never runs and an empty list is
          // emitted.
          final List<BlackListScreenModel> _result = new ArrayList<BlackListScreenModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BlackListScreenModel _item;
            final String _tmpPhoneNumber;
            // Read without an isNull check, matching the insert adapter, which always binds a
            // phone number.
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
            _item = new BlackListScreenModel(_tmpPhoneNumber,_tmpName,_tmpPhotoUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when building a row throws.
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
    // Empty because every column maps to a plain String, so no type converters are needed.
    return Collections.emptyList();
  }
}
