/*
 * Builds and runs the SQLite store for the call blocker: it creates seven tables on first open,
 * checks their on-disk layout after migrations, wipes them on request, and hands out one DAO
 * object per table group. RoomOpenHelper drives the lifecycle through the delegate below:
 * createAllTables runs when the file is first created, dropAllTables on a destructive fallback,
 * onValidateSchema after migrating, and onOpen on every open, where the live connection is stored
 * and change tracking is started. The invalidation tracker watches the same seven table names, so
 * observers re-query after writes. The DAO getters share this instance as their lock and each
 * builds its DAO lazily, once per database object.
 */
package com.welbera.callblocker.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.welbera.callblocker.data.dao.BlackListModelDao;
import com.welbera.callblocker.data.dao.BlackListModelDao_Impl;
import com.welbera.callblocker.data.dao.HistoryListModelDao;
import com.welbera.callblocker.data.dao.HistoryListModelDao_Impl;
import com.welbera.callblocker.data.dao.MainModelDao;
import com.welbera.callblocker.data.dao.MainModelDao_Impl;
import com.welbera.callblocker.data.dao.TimerModelDao;
import com.welbera.callblocker.data.dao.TimerModelDao_Impl;
import com.welbera.callblocker.data.dao.UnknownModelDao;
import com.welbera.callblocker.data.dao.UnknownModelDao_Impl;
import com.welbera.callblocker.data.dao.WhiteListModelDao;
import com.welbera.callblocker.data.dao.WhiteListModelDao_Impl;
import com.welbera.callblocker.data.model.InternationalScreenDao;
import com.welbera.callblocker.data.model.InternationalScreenDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CallBlockerDatabase_Impl extends CallBlockerDatabase {
  // Each DAO field stays null until its getter first runs; volatile lets the unlocked first check
  // in the getter safely see a DAO that another thread fully built inside the synchronized block.
  private volatile MainModelDao _mainModelDao;

  private volatile UnknownModelDao _unknownModelDao;

  private volatile WhiteListModelDao _whiteListModelDao;

  private volatile BlackListModelDao _blackListModelDao;

  private volatile HistoryListModelDao _historyListModelDao;

  private volatile InternationalScreenDao _internationalScreenDao;

  private volatile TimerModelDao _timerModelDao;

  // Wraps the schema lifecycle in a RoomOpenHelper callback and returns the platform open helper
  // built from the caller's configuration; nothing is opened here, since the callbacks fire only
  // when the helper first gets a readable or writable database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 1. The first string after it is the identity hash
    // that createAllTables writes into room_master_table; on later opens RoomOpenHelper compares
    // the stored value with it and throws on a mismatch, so the two must be kept identical.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The flag columns are all INTEGER NOT NULL, so every row must supply each one; id has no
        // AUTOINCREMENT, so callers pick it, and a second insert with the same id collides with
        // the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MainScreenModelTableName` (`id` INTEGER NOT NULL, `isCallBlockerActivate` INTEGER NOT NULL, `isAllCallBlockActivate` INTEGER NOT NULL, `isUnknownCallBlockActivate` INTEGER NOT NULL, `isKnownCallBlockActivate` INTEGER NOT NULL, `isPrivateCallBlockActivate` INTEGER NOT NULL, `isBlackListBlockActivate` INTEGER NOT NULL, `isAllowWhiteListActivate` INTEGER NOT NULL, `isBlockCallTimeActivate` INTEGER NOT NULL, `isBlockInternationalCallActivate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Country ids come from AUTOINCREMENT, so callers need not set them; all four text columns
        // reject null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InternationalScreenCountryModelTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `country_code` TEXT NOT NULL, `country_name` TEXT NOT NULL, `flag_url` TEXT NOT NULL, `select_for` TEXT NOT NULL)");
        // Start and end hour and minute are stored as TEXT, not numbers, so any SQL ordering or
        // comparison on them is textual: "9" sorts after "10".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TimerScreenModelTable` (`id` INTEGER NOT NULL, `startHour` TEXT NOT NULL, `startMinute` TEXT NOT NULL, `endHour` TEXT NOT NULL, `endMinute` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // phoneNumber is the primary key, so this table holds at most one row per number; name and
        // photoUri may be null. The white list and black list tables below share this exact shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UnknownScreenModelTableName` (`phoneNumber` TEXT NOT NULL, `name` TEXT, `photoUri` TEXT, PRIMARY KEY(`phoneNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WhiteListScreenModelTableName` (`phoneNumber` TEXT NOT NULL, `name` TEXT, `photoUri` TEXT, PRIMARY KEY(`phoneNumber`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlackListScreenModelTableName` (`phoneNumber` TEXT NOT NULL, `name` TEXT, `photoUri` TEXT, PRIMARY KEY(`phoneNumber`))");
        // Unlike the list tables, history rows are keyed by an AUTOINCREMENT id, so the same
        // number can appear many times, and every other column, phoneNumber included, may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryListScreenModelTableName` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `phoneNumber` TEXT, `photoUri` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed key 42 keeps exactly one row, so re-running creation
        // after a drop overwrites the stored hash instead of adding another.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f2faa7b4b2c4d015425ec2350bc90ac')");
      }

      // Runs when a migration falls back to destroying data; room_master_table is left alone
      // because the createAllTables call that follows overwrites its single row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `MainScreenModelTableName`");
        _db.execSQL("DROP TABLE IF EXISTS `InternationalScreenCountryModelTable`");
        _db.execSQL("DROP TABLE IF EXISTS `TimerScreenModelTable`");
        _db.execSQL("DROP TABLE IF EXISTS `UnknownScreenModelTableName`");
        _db.execSQL("DROP TABLE IF EXISTS `WhiteListScreenModelTableName`");
        _db.execSQL("DROP TABLE IF EXISTS `BlackListScreenModelTableName`");
        _db.execSQL("DROP TABLE IF EXISTS `HistoryListScreenModelTableName`");
        // The callback list can be null, so it is checked first; each registered callback learns
        // of the destructive migration only after every table is gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called only when the database file is new, after createAllTables has run, so callbacks can
      // seed rows into tables that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the tracker set up before user callbacks run, so queries
        // those callbacks issue go through a ready database and are seen by observers.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes the triggers used to keep full-text tables in sync before any migration runs; no
      // full-text table is declared here, as the empty shadow-table map in
      // createInvalidationTracker shows.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected layout of each table, reads the actual one with TableInfo.read, and
      // returns on the first mismatch, checking tables in the order they were created; an invalid
      // result makes RoomOpenHelper throw with the Expected and Found text, so a migration that
      // leaves any table out of shape stops the open.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMainScreenModelTableName = new HashMap<String, TableInfo.Column>(10);
        // The Column arguments are name, SQL type, not-null flag, and position in the primary key,
        // where 0 means not part of the key; here id is INTEGER, not null, and the first key
        // column, matching PRIMARY KEY(`id`) above.
        _columnsMainScreenModelTableName.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isCallBlockerActivate", new TableInfo.Column("isCallBlockerActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isAllCallBlockActivate", new TableInfo.Column("isAllCallBlockActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isUnknownCallBlockActivate", new TableInfo.Column("isUnknownCallBlockActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isKnownCallBlockActivate", new TableInfo.Column("isKnownCallBlockActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isPrivateCallBlockActivate", new TableInfo.Column("isPrivateCallBlockActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isBlackListBlockActivate", new TableInfo.Column("isBlackListBlockActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isAllowWhiteListActivate", new TableInfo.Column("isAllowWhiteListActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isBlockCallTimeActivate", new TableInfo.Column("isBlockCallTimeActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMainScreenModelTableName.put("isBlockInternationalCallActivate", new TableInfo.Column("isBlockInternationalCallActivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so a real table carrying one would not compare
        // equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMainScreenModelTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMainScreenModelTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMainScreenModelTableName = new TableInfo("MainScreenModelTableName", _columnsMainScreenModelTableName, _foreignKeysMainScreenModelTableName, _indicesMainScreenModelTableName);
        final TableInfo _existingMainScreenModelTableName = TableInfo.read(_db, "MainScreenModelTableName");
        // equals compares table name, columns and foreign keys; TableInfo.read returns a result
        // whose columns are empty when the table is absent, so a missing table also fails here.
        if (!_infoMainScreenModelTableName.equals(_existingMainScreenModelTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "MainScreenModelTableName(com.welbera.callblocker.data.model.MainScreenModel).\n"
                  + " Expected:\n" + _infoMainScreenModelTableName + "\n"
                  + " Found:\n" + _existingMainScreenModelTableName);
        }
        final HashMap<String, TableInfo.Column> _columnsInternationalScreenCountryModelTable = new HashMap<String, TableInfo.Column>(5);
        _columnsInternationalScreenCountryModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInternationalScreenCountryModelTable.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInternationalScreenCountryModelTable.put("country_name", new TableInfo.Column("country_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInternationalScreenCountryModelTable.put("flag_url", new TableInfo.Column("flag_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInternationalScreenCountryModelTable.put("select_for", new TableInfo.Column("select_for", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInternationalScreenCountryModelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInternationalScreenCountryModelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInternationalScreenCountryModelTable = new TableInfo("InternationalScreenCountryModelTable", _columnsInternationalScreenCountryModelTable, _foreignKeysInternationalScreenCountryModelTable, _indicesInternationalScreenCountryModelTable);
        final TableInfo _existingInternationalScreenCountryModelTable = TableInfo.read(_db, "InternationalScreenCountryModelTable");
        if (!_infoInternationalScreenCountryModelTable.equals(_existingInternationalScreenCountryModelTable)) {
          // The message names the country model class, so a failure on this table points to
          // CountryModel rather than to a class named after the table.
          return new RoomOpenHelper.ValidationResult(false, "InternationalScreenCountryModelTable(com.welbera.callblocker.data.model.CountryModel).\n"
                  + " Expected:\n" + _infoInternationalScreenCountryModelTable + "\n"
                  + " Found:\n" + _existingInternationalScreenCountryModelTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTimerScreenModelTable = new HashMap<String, TableInfo.Column>(5);
        _columnsTimerScreenModelTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // All four time parts are TEXT with not-null true, matching the NOT NULL in the CREATE
        // statement; a migration that makes any of them nullable fails validation.
        _columnsTimerScreenModelTable.put("startHour", new TableInfo.Column("startHour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerScreenModelTable.put("startMinute", new TableInfo.Column("startMinute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerScreenModelTable.put("endHour", new TableInfo.Column("endHour", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimerScreenModelTable.put("endMinute", new TableInfo.Column("endMinute", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimerScreenModelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimerScreenModelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimerScreenModelTable = new TableInfo("TimerScreenModelTable", _columnsTimerScreenModelTable, _foreignKeysTimerScreenModelTable, _indicesTimerScreenModelTable);
        final TableInfo _existingTimerScreenModelTable = TableInfo.read(_db, "TimerScreenModelTable");
        if (!_infoTimerScreenModelTable.equals(_existingTimerScreenModelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TimerScreenModelTable(com.welbera.callblocker.data.model.TimerScreenModel).\n"
                  + " Expected:\n" + _infoTimerScreenModelTable + "\n"
                  + " Found:\n" + _existingTimerScreenModelTable);
        }
        final HashMap<String, TableInfo.Column> _columnsUnknownScreenModelTableName = new HashMap<String, TableInfo.Column>(3);
        // phoneNumber is TEXT, not null and key position 1; name and photoUri pass false for
        // not-null, matching their plain TEXT columns in createAllTables.
        _columnsUnknownScreenModelTableName.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnknownScreenModelTableName.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnknownScreenModelTableName.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUnknownScreenModelTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUnknownScreenModelTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnknownScreenModelTableName = new TableInfo("UnknownScreenModelTableName", _columnsUnknownScreenModelTableName, _foreignKeysUnknownScreenModelTableName, _indicesUnknownScreenModelTableName);
        final TableInfo _existingUnknownScreenModelTableName = TableInfo.read(_db, "UnknownScreenModelTableName");
        if (!_infoUnknownScreenModelTableName.equals(_existingUnknownScreenModelTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "UnknownScreenModelTableName(com.welbera.callblocker.data.model.UnknownScreenModel).\n"
                  + " Expected:\n" + _infoUnknownScreenModelTableName + "\n"
                  + " Found:\n" + _existingUnknownScreenModelTableName);
        }
        final HashMap<String, TableInfo.Column> _columnsWhiteListScreenModelTableName = new HashMap<String, TableInfo.Column>(3);
        _columnsWhiteListScreenModelTableName.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteListScreenModelTableName.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWhiteListScreenModelTableName.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWhiteListScreenModelTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWhiteListScreenModelTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWhiteListScreenModelTableName = new TableInfo("WhiteListScreenModelTableName", _columnsWhiteListScreenModelTableName, _foreignKeysWhiteListScreenModelTableName, _indicesWhiteListScreenModelTableName);
        final TableInfo _existingWhiteListScreenModelTableName = TableInfo.read(_db, "WhiteListScreenModelTableName");
        if (!_infoWhiteListScreenModelTableName.equals(_existingWhiteListScreenModelTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "WhiteListScreenModelTableName(com.welbera.callblocker.data.model.WhiteListScreenModel).\n"
                  + " Expected:\n" + _infoWhiteListScreenModelTableName + "\n"
                  + " Found:\n" + _existingWhiteListScreenModelTableName);
        }
        final HashMap<String, TableInfo.Column> _columnsBlackListScreenModelTableName = new HashMap<String, TableInfo.Column>(3);
        _columnsBlackListScreenModelTableName.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackListScreenModelTableName.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlackListScreenModelTableName.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlackListScreenModelTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlackListScreenModelTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlackListScreenModelTableName = new TableInfo("BlackListScreenModelTableName", _columnsBlackListScreenModelTableName, _foreignKeysBlackListScreenModelTableName, _indicesBlackListScreenModelTableName);
        final TableInfo _existingBlackListScreenModelTableName = TableInfo.read(_db, "BlackListScreenModelTableName");
        if (!_infoBlackListScreenModelTableName.equals(_existingBlackListScreenModelTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "BlackListScreenModelTableName(com.welbera.callblocker.data.model.BlackListScreenModel).\n"
                  + " Expected:\n" + _infoBlackListScreenModelTableName + "\n"
                  + " Found:\n" + _existingBlackListScreenModelTableName);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoryListScreenModelTableName = new HashMap<String, TableInfo.Column>(4);
        // Here only id is not null; phoneNumber passes false, unlike the three list tables where
        // it is the not-null key.
        _columnsHistoryListScreenModelTableName.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryListScreenModelTableName.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryListScreenModelTableName.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryListScreenModelTableName.put("photoUri", new TableInfo.Column("photoUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryListScreenModelTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryListScreenModelTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryListScreenModelTableName = new TableInfo("HistoryListScreenModelTableName", _columnsHistoryListScreenModelTableName, _foreignKeysHistoryListScreenModelTableName, _indicesHistoryListScreenModelTableName);
        final TableInfo _existingHistoryListScreenModelTableName = TableInfo.read(_db, "HistoryListScreenModelTableName");
        if (!_infoHistoryListScreenModelTableName.equals(_existingHistoryListScreenModelTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "HistoryListScreenModelTableName(com.welbera.callblocker.data.model.HistoryListScreenModel).\n"
                  + " Expected:\n" + _infoHistoryListScreenModelTableName + "\n"
                  + " Found:\n" + _existingHistoryListScreenModelTableName);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9f2faa7b4b2c4d015425ec2350bc90ac", "a0c812f7786151aa8a1ce813e8ffe17b");
    // The file name and callback come from the caller's configuration; a null name gives an
    // in-memory database that is lost when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // Uses whatever open-helper factory the configuration carries, so tests or builders can swap
    // the SQLite backend without changing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table is full-text and no view is declared; the tracker
    // watches only the plain table names passed next.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are told of changes only for tables named here, so a table added to
    // createAllTables must also be listed or its writes will not refresh any observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MainScreenModelTableName","InternationalScreenCountryModelTable","TimerScreenModelTable","UnknownScreenModelTableName","WhiteListScreenModelTableName","BlackListScreenModelTableName","HistoryListScreenModelTableName");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries,
    // because the deletes, checkpoint and VACUUM below can block for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through the database object rather than on _db directly, so the
      // invalidation tracker records the deletes and observers refresh once it ends.
      super.beginTransaction();
      // DELETE without WHERE empties rows but keeps the tables; AUTOINCREMENT counters for the
      // country and history tables live in sqlite_sequence, which is untouched, so new ids
      // continue past the old maximum.
      _db.execSQL("DELETE FROM `MainScreenModelTableName`");
      _db.execSQL("DELETE FROM `InternationalScreenCountryModelTable`");
      _db.execSQL("DELETE FROM `TimerScreenModelTable`");
      _db.execSQL("DELETE FROM `UnknownScreenModelTableName`");
      _db.execSQL("DELETE FROM `WhiteListScreenModelTableName`");
      _db.execSQL("DELETE FROM `BlackListScreenModelTableName`");
      _db.execSQL("DELETE FROM `HistoryListScreenModelTableName`");
      // If any delete throws, this line is skipped and endTransaction rolls back all seven deletes
      // together, leaving no table half-cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file so VACUUM below can shrink
      // it; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if the caller had an outer transaction
      // open, the call above only left the nested level and the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares; Room checks
    // this against the converters given to the builder and throws at build time if one is missing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(MainModelDao.class, MainModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnknownModelDao.class, UnknownModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WhiteListModelDao.class, WhiteListModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlackListModelDao.class, BlackListModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HistoryListModelDao.class, HistoryListModelDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InternationalScreenDao.class, InternationalScreenDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimerModelDao.class, TimerModelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so an empty set is returned.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations exist, so moving past version 1 needs migrations added on the
    // builder or a destructive fallback.
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Returns the same DAO on every call: the fast path reads the volatile field without locking,
  // and only the first callers fall into the synchronized block.
  @Override
  public MainModelDao mainModelDao() {
    if (_mainModelDao != null) {
      return _mainModelDao;
    } else {
      // All seven getters lock on this database object, so first-time creation of different DAOs
      // is serialized, which costs little because it happens once each.
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO while this
        // one waited; without this, two instances could be created and one lost.
        if(_mainModelDao == null) {
          // The DAO receives this database so its queries and transactions run on the connection
          // and tracker managed here.
          _mainModelDao = new MainModelDao_Impl(this);
        }
        return _mainModelDao;
      }
    }
  }

  // Same lazy, once-only pattern as mainModelDao, for the unknown-number table's DAO.
  @Override
  public UnknownModelDao unknownModelDao() {
    if (_unknownModelDao != null) {
      return _unknownModelDao;
    } else {
      synchronized(this) {
        if(_unknownModelDao == null) {
          _unknownModelDao = new UnknownModelDao_Impl(this);
        }
        return _unknownModelDao;
      }
    }
  }

  // Same lazy, once-only pattern, guarding the white list DAO field.
  @Override
  public WhiteListModelDao whiteListModelDao() {
    if (_whiteListModelDao != null) {
      return _whiteListModelDao;
    } else {
      synchronized(this) {
        if(_whiteListModelDao == null) {
          _whiteListModelDao = new WhiteListModelDao_Impl(this);
        }
        return _whiteListModelDao;
      }
    }
  }

  // Same lazy, once-only pattern, guarding the black list DAO field.
  @Override
  public BlackListModelDao blackListModelDao() {
    if (_blackListModelDao != null) {
      return _blackListModelDao;
    } else {
      synchronized(this) {
        if(_blackListModelDao == null) {
          _blackListModelDao = new BlackListModelDao_Impl(this);
        }
        return _blackListModelDao;
      }
    }
  }

  // Same lazy, once-only pattern, guarding the history DAO field.
  @Override
  public HistoryListModelDao historyListModelDao() {
    if (_historyListModelDao != null) {
      return _historyListModelDao;
    } else {
      synchronized(this) {
        if(_historyListModelDao == null) {
          _historyListModelDao = new HistoryListModelDao_Impl(this);
        }
        return _historyListModelDao;
      }
    }
  }

  // Same pattern; the getter name differs from the field and type name, but it guards
  // _internationalScreenDao.
  @Override
  public InternationalScreenDao internationalScreenModelDao() {
    if (_internationalScreenDao != null) {
      return _internationalScreenDao;
    } else {
      synchronized(this) {
        if(_internationalScreenDao == null) {
          _internationalScreenDao = new InternationalScreenDao_Impl(this);
        }
        return _internationalScreenDao;
      }
    }
  }

  // Same pattern; the getter name differs from the field name, but it guards _timerModelDao.
  @Override
  public TimerModelDao timerScreenModelDao() {
    if (_timerModelDao != null) {
      return _timerModelDao;
    } else {
      synchronized(this) {
        if(_timerModelDao == null) {
          _timerModelDao = new TimerModelDao_Impl(this);
        }
        return _timerModelDao;
      }
    }
  }
}
