/*
 * Implements the Room database for HistoryRecords, FavoriteRecords and WorkInfo: it creates and
 * drops their tables, checks an existing file's schema against the expected columns, and builds
 * one DAO of each kind on demand. createOpenHelper wires an open-helper delegate that Room calls
 * in order when the file is first created, opened or migrated. The invalidation tracker watches
 * the same three tables so observers learn of writes. The DAO getters share this object's lock and
 * cache their results in volatile fields.
 */
package com.xh.xzsq.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.xh.xzsq.db.dao.WorkInfoDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each DAO field starts null and is set once by its getter; volatile lets the unlocked first
     * check see a fully built DAO.
     */
    private volatile com.xh.xzsq.db.dao.HistoryDao historyDao;

    private volatile com.xh.xzsq.db.dao.FavoriteDao favoriteDao;

    private volatile com.xh.xzsq.db.dao.WorkInfoDao workInfoDao;

    /**
     * Empties all three tables in one transaction, so a failure leaves every table as it was.
     */
    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread, unless the database was built to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `HistoryRecords`");
            _db.execSQL("DELETE FROM `FavoriteRecords`");
            _db.execSQL("DELETE FROM `WorkInfo`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a DELETE threw, so the transaction is always closed before the cleanup
            // below.
            super.endTransaction();
            // A full checkpoint copies write-ahead-log pages into the main file, so the VACUUM
            // below can compact all of the freed space.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 must match the version in the @Database annotation. The two
        // strings passed after the delegate are the identity hashes that Room compares with the
        // value stored in room_master_table.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // IF NOT EXISTS makes a repeated create harmless. AUTOINCREMENT keeps rowids from
                // being reused after deletes.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `HistoryRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteRecords` (`recordID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `record` TEXT)");
                // Only workID, timeStamp, videoRatio, frameRate and type are NOT NULL; every other
                // column accepts null. onValidateSchema expects exactly this column list.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkInfo` (`workID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `field` TEXT, `keyField` TEXT, `imagesUrl` TEXT, `imageLocal` TEXT, `videoLocal` TEXT, `mp3Url` TEXT, `srtUrl` TEXT, `txt` TEXT, `mainIdea` TEXT, `title` TEXT, `userId` TEXT, `status` TEXT, `imageSavePath` TEXT, `ttsSavePath` TEXT, `anchorId` TEXT, `anchorName` TEXT, `anchorSpeed` TEXT, `anchorVolume` TEXT, `bgmPath` TEXT, `bgmVolume` TEXT, `videoRatio` REAL NOT NULL, `resolution` TEXT, `videoSubtitle` TEXT, `videoSubtitlePosition` TEXT, `videoSubtitleColor` TEXT, `videoSubtitleSize` TEXT, `mp4CachePath` TEXT, `mp4ExportPath` TEXT, `frameRate` INTEGER NOT NULL, `type` INTEGER NOT NULL, `error` TEXT, `bgmTemplate` TEXT)");
                // Room's bookkeeping table. Its single row stores the identity hash that later
                // opens compare against.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE overwrites the one row, so rewriting the hash never adds a
                // second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4a0a8b8976faf05181209ef0d86174c9')");
            }

            // Drops the three data tables but leaves room_master_table, then tells every
            // registered callback that a destructive migration happened.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `HistoryRecords`");
                _db.execSQL("DROP TABLE IF EXISTS `FavoriteRecords`");
                _db.execSQL("DROP TABLE IF EXISTS `WorkInfo`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs on every open after creation or migration has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection so RoomDatabase's own query and transaction methods
                // use it.
                AppDatabase_Impl.this.mDatabase = _db;
                // Sets up change tracking on this connection before user callbacks run, so writes
                // those callbacks make are seen by observers.
                AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Nothing needs to happen after a migration, because there are no FTS tables whose
            // triggers would need recreating.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Runs only when the file is newly created, after createAllTables, and forwards to the
            // registered callbacks.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears any FTS sync triggers before a migration changes tables. None of these
                // three tables uses FTS.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Builds the expected TableInfo for each table, reads the actual one from the file,
            // and returns a failed result with an Expected/Found message at the first mismatch,
            // leaving later tables unchecked. Room then refuses to open the database.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsHistoryRecords = new HashMap<String, TableInfo.Column>(3);
                // Column arguments are name, affinity, notNull and primary-key position. recordID
                // is the first and only key column (1), while timeStamp uses 0 because it is not
                // part of the key.
                _columnsHistoryRecords.put("recordID", new TableInfo.Column("recordID", "INTEGER", true, 1, null, 1));
                _columnsHistoryRecords.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsHistoryRecords.put("record", new TableInfo.Column("record", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryRecords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesHistoryRecords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoHistoryRecords = new TableInfo("HistoryRecords", _columnsHistoryRecords, _foreignKeysHistoryRecords, _indicesHistoryRecords);
                // TableInfo.read inspects the live schema, so any column added, renamed or retyped
                // in the entity must also change here, or every open fails.
                final TableInfo _existingHistoryRecords = TableInfo.read(_db, "HistoryRecords");
                if (!_infoHistoryRecords.equals(_existingHistoryRecords)) {
                    return new RoomOpenHelper.ValidationResult(false, "HistoryRecords(com.xh.xzsq.network.bean.HistoryRecords).\n"
                            + " Expected:\n" + _infoHistoryRecords + "\n"
                            + " Found:\n" + _existingHistoryRecords);
                }
                final HashMap<String, TableInfo.Column> _columnsFavoriteRecords = new HashMap<String, TableInfo.Column>(3);
                _columnsFavoriteRecords.put("recordID", new TableInfo.Column("recordID", "INTEGER", true, 1, null, 1));
                _columnsFavoriteRecords.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsFavoriteRecords.put("record", new TableInfo.Column("record", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteRecords = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFavoriteRecords = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFavoriteRecords = new TableInfo("FavoriteRecords", _columnsFavoriteRecords, _foreignKeysFavoriteRecords, _indicesFavoriteRecords);
                final TableInfo _existingFavoriteRecords = TableInfo.read(_db, "FavoriteRecords");
                if (!_infoFavoriteRecords.equals(_existingFavoriteRecords)) {
                    return new RoomOpenHelper.ValidationResult(false, "FavoriteRecords(com.xh.xzsq.network.bean.FavoriteRecords).\n"
                            + " Expected:\n" + _infoFavoriteRecords + "\n"
                            + " Found:\n" + _existingFavoriteRecords);
                }
                // Capacity 34 matches the 34 WorkInfo columns listed below and in createAllTables.
                final HashMap<String, TableInfo.Column> _columnsWorkInfo = new HashMap<String, TableInfo.Column>(34);
                _columnsWorkInfo.put("workID", new TableInfo.Column("workID", "INTEGER", true, 1, null, 1));
                _columnsWorkInfo.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsWorkInfo.put("field", new TableInfo.Column("field", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("keyField", new TableInfo.Column("keyField", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("imagesUrl", new TableInfo.Column("imagesUrl", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("imageLocal", new TableInfo.Column("imageLocal", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("videoLocal", new TableInfo.Column("videoLocal", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("mp3Url", new TableInfo.Column("mp3Url", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("srtUrl", new TableInfo.Column("srtUrl", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("txt", new TableInfo.Column("txt", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("mainIdea", new TableInfo.Column("mainIdea", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("imageSavePath", new TableInfo.Column("imageSavePath", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("ttsSavePath", new TableInfo.Column("ttsSavePath", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("anchorId", new TableInfo.Column("anchorId", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("anchorName", new TableInfo.Column("anchorName", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("anchorSpeed", new TableInfo.Column("anchorSpeed", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("anchorVolume", new TableInfo.Column("anchorVolume", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("bgmPath", new TableInfo.Column("bgmPath", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("bgmVolume", new TableInfo.Column("bgmVolume", "TEXT", false, 0, null, 1));
                // videoRatio is REAL and NOT NULL, matching the CREATE statement. A changed
                // nullability alone is enough to fail validation.
                _columnsWorkInfo.put("videoRatio", new TableInfo.Column("videoRatio", "REAL", true, 0, null, 1));
                _columnsWorkInfo.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("videoSubtitle", new TableInfo.Column("videoSubtitle", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("videoSubtitlePosition", new TableInfo.Column("videoSubtitlePosition", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("videoSubtitleColor", new TableInfo.Column("videoSubtitleColor", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("videoSubtitleSize", new TableInfo.Column("videoSubtitleSize", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("mp4CachePath", new TableInfo.Column("mp4CachePath", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("mp4ExportPath", new TableInfo.Column("mp4ExportPath", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("frameRate", new TableInfo.Column("frameRate", "INTEGER", true, 0, null, 1));
                _columnsWorkInfo.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, 1));
                _columnsWorkInfo.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, 1));
                _columnsWorkInfo.put("bgmTemplate", new TableInfo.Column("bgmTemplate", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWorkInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWorkInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWorkInfo = new TableInfo("WorkInfo", _columnsWorkInfo, _foreignKeysWorkInfo, _indicesWorkInfo);
                final TableInfo _existingWorkInfo = TableInfo.read(_db, "WorkInfo");
                if (!_infoWorkInfo.equals(_existingWorkInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "WorkInfo(com.xh.xzsq.network.bean.DBWorkInfo).\n"
                            + " Expected:\n" + _infoWorkInfo + "\n"
                            + " Found:\n" + _existingWorkInfo);
                }
                // All three tables matched, so opening proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "4a0a8b8976faf05181209ef0d86174c9", "3155534a120b57968ac24801b30ab043");
        // Uses the database name from the configuration ("app.db" from AppDatabase.initialize) and
        // routes every create, open and migration event through the callback above.
        final SupportSQLiteOpenHelper.Configuration _sqCfg = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback).build();
        // The configured factory decides which SQLite open-helper implementation actually opens
        // the file.
        return configuration.sqliteOpenHelperFactory.create(_sqCfg);
    }

    /**
     * Empty shadow-table and view maps, because no FTS tables or views exist. Writes to any of the
     * three named tables notify their observers.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HistoryRecords","FavoriteRecords","WorkInfo");
    }

    /**
     * Maps each DAO interface to the type converters its implementation reports needing, so Room
     * can check that the converters supplied at build time cover them.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(com.xh.xzsq.db.dao.HistoryDao.class, com.xh.xzsq.db.dao.HistoryDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(com.xh.xzsq.db.dao.FavoriteDao.class, com.xh.xzsq.db.dao.FavoriteDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(com.xh.xzsq.db.dao.WorkInfoDao.class, WorkInfoDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * Empty, because no auto-migrations are declared.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecs = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecs;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations exist at version 1, so the list is empty.
        return Arrays.asList();
    }

    /**
     * Double-checked locking: the unlocked read is the fast path once the DAO exists.
     */
    @Override
    com.xh.xzsq.db.dao.HistoryDao historyDao() {
        if (historyDao != null) {
            return historyDao;
        } else {
            // The second null check under the lock stops two racing threads from each building a
            // DAO. Both then return the same instance.
            synchronized(this) {
                if(historyDao == null) {
                    historyDao = new com.xh.xzsq.db.dao.HistoryDaoImpl(this);
                }
                return historyDao;
            }
        }
    }

    @Override
    com.xh.xzsq.db.dao.FavoriteDao favoriteDao() {
        if (favoriteDao != null) {
            return favoriteDao;
        } else {
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = new com.xh.xzsq.db.dao.FavoriteDaoImpl(this);
                }
                return favoriteDao;
            }
        }
    }

    @Override
    com.xh.xzsq.db.dao.WorkInfoDao workInfoDao() {
        if (workInfoDao != null) {
            return workInfoDao;
        } else {
            synchronized(this) {
                if(workInfoDao == null) {
                    workInfoDao = new WorkInfoDaoImpl(this);
                }
                return workInfoDao;
            }
        }
    }
}
