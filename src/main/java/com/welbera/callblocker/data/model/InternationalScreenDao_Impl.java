/*
 * Stores and reads country rows for the international screen through Room. Writes are suspend
 * functions that CoroutinesRoom runs inside a database transaction: inserts go through a cached
 * INSERT OR REPLACE adapter, and deletes by role go through a shared prepared DELETE. Reads bind a
 * role string, run a cursor query and map each row to a CountryModel, turning the select_for text
 * back into the enum. __CountrySelectionType_enumToString writes the enum and
 * __CountrySelectionType_stringToEnum reads it back, so both must list the same names, and any
 * role string passed in must equal one of them exactly, such as "BLOCK".
 */
package com.welbera.callblocker.data.model;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welbera.callblocker.ui.screens.CountrySelectionType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for InternationalScreenCountryModelTable. Each row is one country with the role it
 * plays, stored in select_for by the enum's name. The reads are plain blocking queries, so they
 * must not run on the main thread.
 */
public final class InternationalScreenDao_Impl implements InternationalScreenDao {
  /**
   * The database that every statement, query and transaction here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once per DAO, so its compiled insert statement is reused across calls.
   */
  private final EntityInsertionAdapter<CountryModel> __insertionAdapterOfCountryModel;

  /**
   * One compiled DELETE kept for the DAO; each use acquires it, binds the role and then releases
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveCountryModel;

  public InternationalScreenDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a model whose id is already stored overwrites that row; nullif turns an
    // id of 0 into NULL, so SQLite assigns a new id.
    this.__insertionAdapterOfCountryModel = new EntityInsertionAdapter<CountryModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The five placeholders map in order to bind indexes 1 to 5 below, so a column added here
        // needs a matching bind.
        return "INSERT OR REPLACE INTO `InternationalScreenCountryModelTable` (`id`,`country_code`,`country_name`,`flag_url`,`select_for`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CountryModel entity) {
        // Example: id 0 binds as NULL and SQLite assigns the next id; id 7 with row 7 already
        // present replaces that whole row.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCountryCode());
        statement.bindString(3, entity.getCountryName());
        statement.bindString(4, entity.getFlagUrl());
        // The enum goes in as its name, so BLOCK is stored as "BLOCK", which is the text the WHERE
        // clauses compare against.
        statement.bindString(5, __CountrySelectionType_enumToString(entity.getSelectFor()));
      }
    };
    // Clears every row holding the given role.
    this.__preparedStmtOfRemoveCountryModel = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM InternationalScreenCountryModelTable WHERE select_for = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertCountryModel(final CountryModel countryModel,
      final Continuation<? super Unit> $completion) {
    // The true argument selects Room's transaction dispatcher, so the caller suspends while the
    // callable runs there.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCountryModel.insert(countryModel);
          // The transaction is marked successful only after insert returns; if insert throws,
          // endTransaction in the finally block rolls the row back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object removeCountryModel(final String selectFor,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveCountryModel.acquire();
        int _argIndex = 1;
        // The role is bound as text, so "CURRENT" removes every row holding CURRENT; when nothing
        // matches, nothing is deleted and no error is raised.
        _stmt.bindString(_argIndex, selectFor);
        try {
          __db.beginTransaction();
          try {
            // Returns the number of rows deleted, which is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally, so the shared statement is handed back even when the
          // delete or the transaction fails.
          __preparedStmtOfRemoveCountryModel.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Reads the first matching row only; null when no row holds this role.
   */
  @Override
  @Nullable
  public CountryModel getCurrentCountry(final String selectFor) {
    final String _sql = "SELECT * From InternationalScreenCountryModelTable WHERE select_for = ?";
    // A pooled query with room for one argument; release in the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, selectFor);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and has no cancellation signal, so it reads straight from the
    // database.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_url");
      final int _cursorIndexOfSelectFor = CursorUtil.getColumnIndexOrThrow(_cursor, "select_for");
      final CountryModel _result;
      // When several rows hold the role, only the first is mapped; with no ORDER BY, SQLite
      // decides which row comes first.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        final String _tmpFlagUrl;
        _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
        final CountrySelectionType _tmpSelectFor;
        // A stored select_for other than the four enum names throws IllegalArgumentException
        // instead of returning a row.
        _tmpSelectFor = __CountrySelectionType_stringToEnum(_cursor.getString(_cursorIndexOfSelectFor));
        _result = new CountryModel(_tmpId,_tmpCountryCode,_tmpCountryName,_tmpFlagUrl,_tmpSelectFor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs whether mapping succeeded or threw, so neither the cursor nor the pooled statement
      // leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<CountryModel> getBlockedCountries(final String selectFor) {
    final String _sql = "SELECT * From InternationalScreenCountryModelTable  WHERE select_for = ?";
    // Both list reads run the same SQL; the only difference between them is the role string the
    // caller passes.
    return __queryCountryModelList(_sql, selectFor);
  }

  @Override
  @NonNull
  public List<CountryModel> getAllowedCountries(final String selectFor) {
    final String _sql = "SELECT * From InternationalScreenCountryModelTable  WHERE select_for = ?";
    return __queryCountryModelList(_sql, selectFor);
  }

  /**
   * The Kotlin interface body, reached through its DefaultImpls class (no -Xjvm-default), so the
   * three reads above run in the order the interface gives.
   */
  @Override
  @Nullable
  public Object getInternationalScreenUiModel(
      final Continuation<? super InternationalScreenUiModel> $completion) {
    // Passes this DAO in, so the reads in that body call back into the methods above.
    return InternationalScreenDao.DefaultImpls.getInternationalScreenUiModel(InternationalScreenDao_Impl.this, $completion);
  }

  /**
   * Shared body of the two list queries: every row holding the role, in table order; an empty
   * list when none does.
   */
  @NonNull
  private List<CountryModel> __queryCountryModelList(final String _sql, final String selectFor) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, selectFor);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfFlagUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_url");
      final int _cursorIndexOfSelectFor = CursorUtil.getColumnIndexOrThrow(_cursor, "select_for");
      // Sized to the row count up front, so adding rows never grows the list.
      final List<CountryModel> _result = new ArrayList<CountryModel>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and the loop
      // ends when it returns false.
      while (_cursor.moveToNext()) {
        final CountryModel _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        final String _tmpFlagUrl;
        _tmpFlagUrl = _cursor.getString(_cursorIndexOfFlagUrl);
        final CountrySelectionType _tmpSelectFor;
        _tmpSelectFor = __CountrySelectionType_stringToEnum(_cursor.getString(_cursorIndexOfSelectFor));
        _item = new CountryModel(_tmpId,_tmpCountryCode,_tmpCountryName,_tmpFlagUrl,_tmpSelectFor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed: the enum column is stored by its name.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Any constant not listed here throws, so every value of the enum needs a case in this mapping
   * and in the reverse one.
   */
  private String __CountrySelectionType_enumToString(@NonNull final CountrySelectionType _value) {
    switch (_value) {
      case CURRENT: return "CURRENT";
      case ALLOW: return "ALLOW";
      case BLOCK: return "BLOCK";
      case NONE: return "NONE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Matching is exact and case-sensitive: "block" or " BLOCK" throws rather than mapping to BLOCK.
   */
  private CountrySelectionType __CountrySelectionType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "CURRENT": return CountrySelectionType.CURRENT;
      case "ALLOW": return CountrySelectionType.ALLOW;
      case "BLOCK": return CountrySelectionType.BLOCK;
      case "NONE": return CountrySelectionType.NONE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
