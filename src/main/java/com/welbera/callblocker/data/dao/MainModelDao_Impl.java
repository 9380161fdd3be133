/*
 * Saves and reads rows of the MainScreenModelTableName table, where each row holds an integer id
 * and nine on/off switches stored as 1 or 0. The constructor builds three statement adapters on
 * one database. The insert, delete and update methods each run their adapter inside a write
 * transaction through CoroutinesRoom.execute, so the caller suspends until the write commits or
 * fails. The two read methods return Flows that re-run their query whenever the table changes and
 * map each cursor row back into a MainScreenModel. getItemCount runs a single suspending count
 * query.
 */
package com.welbera.callblocker.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.callblocker.data.model.MainScreenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method goes through the one RoomDatabase given to the constructor, and the three adapters
 * are built once there and reused on every call.
 */
public final class MainModelDao_Impl implements MainModelDao {
  private final RoomDatabase __db;

  /**
   * Used only by insertMainScreenModel, and always inside a transaction opened by that method.
   */
  private final EntityInsertionAdapter<MainScreenModel> __insertionAdapterOfMainScreenModel;

  /**
   * Keyed on id alone, so the other fields of the model passed in make no difference to which row
   * is removed.
   */
  private final EntityDeletionOrUpdateAdapter<MainScreenModel> __deletionAdapterOfMainScreenModel;

  /**
   * Rewrites every column of the row that matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<MainScreenModel> __updateAdapterOfMainScreenModel;

  public MainModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The column order in createQuery and the parameter order in bind must stay in step, because
    // statements bind by position and not by name.
    this.__insertionAdapterOfMainScreenModel = new EntityInsertionAdapter<MainScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE means a row that breaks a table constraint, such as an id already stored, is
        // skipped with no error. Inserting an existing id leaves its stored switches unchanged, so
        // changes must go through updateMainScreenModel.
        return "INSERT OR IGNORE INTO `MainScreenModelTableName` (`id`,`isCallBlockerActivate`,`isAllCallBlockActivate`,`isUnknownCallBlockActivate`,`isKnownCallBlockActivate`,`isPrivateCallBlockActivate`,`isBlackListBlockActivate`,`isAllowWhiteListActivate`,`isBlockCallTimeActivate`,`isBlockInternationalCallActivate`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MainScreenModel entity) {
        statement.bindLong(1, entity.getId());
        // Parameter 1 is the id, and parameters 2 to 10 are the nine switches, each bound as 1 for
        // true and 0 for false. For example, a model with only the first switch on binds its id,
        // then 1, then eight zeros.
        final int _tmp = entity.isCallBlockerActivate() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.isAllCallBlockActivate() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.isUnknownCallBlockActivate() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3 = entity.isKnownCallBlockActivate() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4 = entity.isPrivateCallBlockActivate() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        final int _tmp_5 = entity.isBlackListBlockActivate() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
        final int _tmp_6 = entity.isAllowWhiteListActivate() ? 1 : 0;
        statement.bindLong(8, _tmp_6);
        final int _tmp_7 = entity.isBlockCallTimeActivate() ? 1 : 0;
        statement.bindLong(9, _tmp_7);
        final int _tmp_8 = entity.isBlockInternationalCallActivate() ? 1 : 0;
        statement.bindLong(10, _tmp_8);
      }
    };
    this.__deletionAdapterOfMainScreenModel = new EntityDeletionOrUpdateAdapter<MainScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If no row has the given id, nothing is deleted and no error is raised.
        return "DELETE FROM `MainScreenModelTableName` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MainScreenModel entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfMainScreenModel = new EntityDeletionOrUpdateAdapter<MainScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The id is bound twice, once to set it and once to choose the row, both from the same
        // getter, so the key never changes and only the nine switches are rewritten. OR ABORT
        // cancels this statement and throws on a constraint violation.
        return "UPDATE OR ABORT `MainScreenModelTableName` SET `id` = ?,`isCallBlockerActivate` = ?,`isAllCallBlockActivate` = ?,`isUnknownCallBlockActivate` = ?,`isKnownCallBlockActivate` = ?,`isPrivateCallBlockActivate` = ?,`isBlackListBlockActivate` = ?,`isAllowWhiteListActivate` = ?,`isBlockCallTimeActivate` = ?,`isBlockInternationalCallActivate` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MainScreenModel entity) {
        statement.bindLong(1, entity.getId());
        final int _tmp = entity.isCallBlockerActivate() ? 1 : 0;
        statement.bindLong(2, _tmp);
        final int _tmp_1 = entity.isAllCallBlockActivate() ? 1 : 0;
        statement.bindLong(3, _tmp_1);
        final int _tmp_2 = entity.isUnknownCallBlockActivate() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        final int _tmp_3 = entity.isKnownCallBlockActivate() ? 1 : 0;
        statement.bindLong(5, _tmp_3);
        final int _tmp_4 = entity.isPrivateCallBlockActivate() ? 1 : 0;
        statement.bindLong(6, _tmp_4);
        final int _tmp_5 = entity.isBlackListBlockActivate() ? 1 : 0;
        statement.bindLong(7, _tmp_5);
        final int _tmp_6 = entity.isAllowWhiteListActivate() ? 1 : 0;
        statement.bindLong(8, _tmp_6);
        final int _tmp_7 = entity.isBlockCallTimeActivate() ? 1 : 0;
        statement.bindLong(9, _tmp_7);
        final int _tmp_8 = entity.isBlockInternationalCallActivate() ? 1 : 0;
        statement.bindLong(10, _tmp_8);
        // Parameter 11 feeds the WHERE clause. A model whose id matches no row updates nothing.
        statement.bindLong(11, entity.getId());
      }
    };
  }

  @Override
  public Object insertMainScreenModel(final MainScreenModel mainScreenModel,
      final Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom.execute run the block on the database's transaction
    // executor. The return type is Object because, seen from Java, a suspend function returns
    // either its result or a suspension marker, with the real result delivered through
    // $completion.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped, and endTransaction in the
        // finally block rolls the insert back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfMainScreenModel.insert(mainScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // This runs on every path so the transaction is always closed. It commits only if the
          // transaction was marked successful above.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMainScreenModel(final MainScreenModel mainScreenModel,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of deleted rows, but that count is dropped here, so callers
          // cannot tell whether a row existed.
          __deletionAdapterOfMainScreenModel.handle(mainScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateMainScreenModel(final MainScreenModel mainScreenModel,
      final Continuation<? super Unit> $completion) {
    // Same transaction pattern as the insert: a throw from the OR ABORT update leaves the
    // transaction unmarked, so it is rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The updated-row count is dropped, so updating an id that is not stored finishes
          // silently.
          __updateAdapterOfMainScreenModel.handle(mainScreenModel);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<MainScreenModel> getMainScreenModel(final int id) {
    final String _sql = "SELECT * from MainScreenModelTableName WHERE id = ?";
    // The id is bound once here, before the Flow is built, so every re-run of the query reads the
    // same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // createFlow watches the named table and re-runs the Callable after each change to it,
    // emitting the fresh result. The false flag means the read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"MainScreenModelTableName"}, new Callable<MainScreenModel>() {
      @Override
      @Nullable
      public MainScreenModel call() throws Exception {
        // A new cursor is opened on each run and closed in finally, but the statement is kept and
        // reused for later runs.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name in the SELECT * result, so column order in the
          // table does not matter. A missing column throws instead of reading the wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsCallBlockerActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCallBlockerActivate");
          final int _cursorIndexOfIsAllCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllCallBlockActivate");
          final int _cursorIndexOfIsUnknownCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknownCallBlockActivate");
          final int _cursorIndexOfIsKnownCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isKnownCallBlockActivate");
          final int _cursorIndexOfIsPrivateCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateCallBlockActivate");
          final int _cursorIndexOfIsBlackListBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlackListBlockActivate");
          final int _cursorIndexOfIsAllowWhiteListActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowWhiteListActivate");
          final int _cursorIndexOfIsBlockCallTimeActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockCallTimeActivate");
          final int _cursorIndexOfIsBlockInternationalCallActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockInternationalCallActivate");
          final MainScreenModel _result;
          // Only the first row is mapped. The filter is on id, so any further row would be
          // ignored.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsCallBlockerActivate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCallBlockerActivate);
            // Any nonzero stored value reads as true and only 0 reads as false, matching the 1/0
            // written by the adapters.
            _tmpIsCallBlockerActivate = _tmp != 0;
            final boolean _tmpIsAllCallBlockActivate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllCallBlockActivate);
            _tmpIsAllCallBlockActivate = _tmp_1 != 0;
            final boolean _tmpIsUnknownCallBlockActivate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnknownCallBlockActivate);
            _tmpIsUnknownCallBlockActivate = _tmp_2 != 0;
            final boolean _tmpIsKnownCallBlockActivate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsKnownCallBlockActivate);
            _tmpIsKnownCallBlockActivate = _tmp_3 != 0;
            final boolean _tmpIsPrivateCallBlockActivate;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateCallBlockActivate);
            _tmpIsPrivateCallBlockActivate = _tmp_4 != 0;
            final boolean _tmpIsBlackListBlockActivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlackListBlockActivate);
            _tmpIsBlackListBlockActivate = _tmp_5 != 0;
            final boolean _tmpIsAllowWhiteListActivate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAllowWhiteListActivate);
            _tmpIsAllowWhiteListActivate = _tmp_6 != 0;
            final boolean _tmpIsBlockCallTimeActivate;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBlockCallTimeActivate);
            _tmpIsBlockCallTimeActivate = _tmp_7 != 0;
            final boolean _tmpIsBlockInternationalCallActivate;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsBlockInternationalCallActivate);
            _tmpIsBlockInternationalCallActivate = _tmp_8 != 0;
            _result = new MainScreenModel(_tmpId,_tmpIsCallBlockerActivate,_tmpIsAllCallBlockActivate,_tmpIsUnknownCallBlockActivate,_tmpIsKnownCallBlockActivate,_tmpIsPrivateCallBlockActivate,_tmpIsBlackListBlockActivate,_tmpIsAllowWhiteListActivate,_tmpIsBlockCallTimeActivate,_tmpIsBlockInternationalCallActivate);
          } else {
            // With no row for the id, the Flow emits null for this run, and it emits again if a
            // row is added later.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // All runs of this Flow share the statement, so it is released only when this Callable is
        // garbage collected, which returns it to RoomSQLiteQuery's pool.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<MainScreenModel>> getAllMainScreenModels() {
    // Sorting by id keeps the emitted lists in a stable order across re-runs.
    final String _sql = "SELECT * from MainScreenModelTableName ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"MainScreenModelTableName"}, new Callable<List<MainScreenModel>>() {
      @Override
      @NonNull
      public List<MainScreenModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsCallBlockerActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isCallBlockerActivate");
          final int _cursorIndexOfIsAllCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllCallBlockActivate");
          final int _cursorIndexOfIsUnknownCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnknownCallBlockActivate");
          final int _cursorIndexOfIsKnownCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isKnownCallBlockActivate");
          final int _cursorIndexOfIsPrivateCallBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrivateCallBlockActivate");
          final int _cursorIndexOfIsBlackListBlockActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlackListBlockActivate");
          final int _cursorIndexOfIsAllowWhiteListActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowWhiteListActivate");
          final int _cursorIndexOfIsBlockCallTimeActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockCallTimeActivate");
          final int _cursorIndexOfIsBlockInternationalCallActivate = CursorUtil.getColumnIndexOrThrow(_cursor, "isBlockInternationalCallActivate");
          // The list is sized from the row count up front. An empty table gives an empty list,
          // never null.
          final List<MainScreenModel> _result = new ArrayList<MainScreenModel>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once.
          // Each row is mapped the same way as in getMainScreenModel.
          while (_cursor.moveToNext()) {
            final MainScreenModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final boolean _tmpIsCallBlockerActivate;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCallBlockerActivate);
            _tmpIsCallBlockerActivate = _tmp != 0;
            final boolean _tmpIsAllCallBlockActivate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsAllCallBlockActivate);
            _tmpIsAllCallBlockActivate = _tmp_1 != 0;
            final boolean _tmpIsUnknownCallBlockActivate;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsUnknownCallBlockActivate);
            _tmpIsUnknownCallBlockActivate = _tmp_2 != 0;
            final boolean _tmpIsKnownCallBlockActivate;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsKnownCallBlockActivate);
            _tmpIsKnownCallBlockActivate = _tmp_3 != 0;
            final boolean _tmpIsPrivateCallBlockActivate;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateCallBlockActivate);
            _tmpIsPrivateCallBlockActivate = _tmp_4 != 0;
            final boolean _tmpIsBlackListBlockActivate;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsBlackListBlockActivate);
            _tmpIsBlackListBlockActivate = _tmp_5 != 0;
            final boolean _tmpIsAllowWhiteListActivate;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsAllowWhiteListActivate);
            _tmpIsAllowWhiteListActivate = _tmp_6 != 0;
            final boolean _tmpIsBlockCallTimeActivate;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsBlockCallTimeActivate);
            _tmpIsBlockCallTimeActivate = _tmp_7 != 0;
            final boolean _tmpIsBlockInternationalCallActivate;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsBlockInternationalCallActivate);
            _tmpIsBlockInternationalCallActivate = _tmp_8 != 0;
            _item = new MainScreenModel(_tmpId,_tmpIsCallBlockerActivate,_tmpIsAllCallBlockActivate,_tmpIsUnknownCallBlockActivate,_tmpIsKnownCallBlockActivate,_tmpIsPrivateCallBlockActivate,_tmpIsBlackListBlockActivate,_tmpIsAllowWhiteListActivate,_tmpIsBlockCallTimeActivate,_tmpIsBlockInternationalCallActivate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getItemCount(final Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(*) FROM MainScreenModelTableName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal lets cancelling the calling coroutine interrupt a query that is
    // still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag makes this a single read outside a transaction, not an observed query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final Integer _result;
          // COUNT(*) returns one row even for an empty table, and that row holds 0. The else
          // branch also gives 0 if the cursor comes back empty.
          if (_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released right after its one run, unlike the Flow queries, which keep
          // theirs for re-runs.
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps directly to an int or a boolean, so no type converters are
    // needed.
    return Collections.emptyList();
  }
}
