/*
 * Saves and reads timer rows in TimerScreenModelTable, each holding an integer id plus a start and
 * end hour and minute stored as text. insert writes a row inside a write transaction through
 * CoroutinesRoom.execute, replacing any conflicting row. getItem returns a Flow that re-reads the
 * row for one id whenever the table changes and emits null when no such row exists.
 */
package com.welbera.callblocker.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.callblocker.data.model.TimerScreenModel;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class TimerModelDao_Impl implements TimerModelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TimerScreenModel> __insertionAdapterOfTimerScreenModel;

  public TimerModelDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once in the constructor and reused by every insert call.
    this.__insertionAdapterOfTimerScreenModel = new EntityInsertionAdapter<TimerScreenModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE deletes any row that conflicts, such as one with the same id, and then writes
        // the new row, so insert also serves to change a stored timer.
        return "INSERT OR REPLACE INTO `TimerScreenModelTable` (`id`,`startHour`,`startMinute`,`endHour`,`endMinute`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final TimerScreenModel entity) {
        statement.bindLong(1, entity.getId());
        // The time parts are bound as text in the query's column order: parameters 2 to 5 are
        // start hour, start minute, end hour and end minute.
        statement.bindString(2, entity.getStartHour());
        statement.bindString(3, entity.getStartMinute());
        statement.bindString(4, entity.getEndHour());
        statement.bindString(5, entity.getEndMinute());
      }
    };
  }

  @Override
  public Object insert(final TimerScreenModel item, final Continuation<? super Unit> $completion) {
    // The true flag runs the block on the transaction executor, and the caller suspends until it
    // finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfTimerScreenModel.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<TimerScreenModel> getItem(final int id) {
    final String _sql = "SELECT * from TimerScreenModelTable WHERE id = ?";
    // The id is bound once, so every re-run of this Flow reads the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The query re-runs after each change to TimerScreenModelTable and emits the new result.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"TimerScreenModelTable"}, new Callable<TimerScreenModel>() {
      @Override
      @Nullable
      public TimerScreenModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfStartHour = CursorUtil.getColumnIndexOrThrow(_cursor, "startHour");
          final int _cursorIndexOfStartMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "startMinute");
          final int _cursorIndexOfEndHour = CursorUtil.getColumnIndexOrThrow(_cursor, "endHour");
          final int _cursorIndexOfEndMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "endMinute");
          final TimerScreenModel _result;
          // Only the first matching row is mapped, and each time part is read back as a string,
          // the same way it was bound.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpStartHour;
            _tmpStartHour = _cursor.getString(_cursorIndexOfStartHour);
            final String _tmpStartMinute;
            _tmpStartMinute = _cursor.getString(_cursorIndexOfStartMinute);
            final String _tmpEndHour;
            _tmpEndHour = _cursor.getString(_cursorIndexOfEndHour);
            final String _tmpEndMinute;
            _tmpEndMinute = _cursor.getString(_cursorIndexOfEndMinute);
            _result = new TimerScreenModel(_tmpId,_tmpStartHour,_tmpStartMinute,_tmpEndHour,_tmpEndMinute);
          } else {
            // No row for the id makes this run of the Flow emit null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every re-run reuses the statement, so it goes back to the pool only when this Callable
        // is garbage collected.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because id maps to an integer and the time parts to text, so no converters are needed.
    return Collections.emptyList();
  }
}
