/*
 * Room implementation of the authentication database, holding the tables stif_user and stif_photo.
 * createOpenHelper gives a RoomOpenHelper a delegate that creates, drops, validates and opens this
 * version-12 schema, then passes that helper to the configured SQLite open-helper factory. The two
 * DAOs are built lazily, at most one each, by double-checked locking on the database instance. The
 * invalidation tracker watches both tables. clearAllTables empties both tables in one transaction,
 * then checkpoints the WAL and vacuums the file.
 */
package com.is.android.stif.authentication.dal.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import com.is.android.stif.authentication.dal.local.daos.StifPhotoDao;
import com.is.android.stif.authentication.dal.local.daos.StifPhotoDao_Impl;
import com.is.android.stif.authentication.dal.local.daos.StifUserDao;
import com.is.android.stif.authentication.dal.local.daos.StifUserDao_Impl;

public final class StifAuthenticationDatabase_Impl extends StifAuthenticationDatabase {
    /**
     * Set by getPhotoDao; volatile so the unsynchronized first read in the double-checked lock
     * sees a fully built instance.
     */
    public volatile StifPhotoDao photoDao;
    public volatile StifUserDao userDao;

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first identity hash passed here is the same value createAllTables writes into
        // room_master_table, so RoomOpenHelper can tell whether the stored schema matches this
        // one.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected stif_user layout. In each Column the boolean is the not-null flag and
                // the next integer is the primary-key position, so email (position 1) is the only
                // key column and birthDate is the only nullable one.
                HashMap<String, TableInfo.Column> hashMap = new HashMap<>(6);
                hashMap.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, 1));
                hashMap.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, 1));
                hashMap.put("email", new TableInfo.Column("email", "TEXT", true, 1, null, 1));
                hashMap.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, 1));
                hashMap.put("infoTrafficEmail", new TableInfo.Column("infoTrafficEmail", "INTEGER", true, 0, null, 1));
                hashMap.put("elevatorEmail", new TableInfo.Column("elevatorEmail", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
                HashSet<TableInfo.Index> hashSet2 = new HashSet<>(1);
                // Unique index on email, the same index that createAllTables creates with CREATE
                // UNIQUE INDEX.
                hashSet2.add(new TableInfo.Index("index_stif_user_email", true, Arrays.asList("email"), Arrays.asList("ASC")));
                TableInfo tableInfo = new TableInfo("stif_user", hashMap, hashSet, hashSet2);
                // Reads the live table's columns and indices from the open database so they can be
                // compared with the expected layout.
                TableInfo tableInfoRead = TableInfo.read(_db, "stif_user");
                // stif_photo is checked only after stif_user matches. The first mismatch returns a
                // failed result that names the table and prints the expected and found layouts.
                if (tableInfo.equals(tableInfoRead)) {
                    HashMap<String, TableInfo.Column> hashMap2 = new HashMap<>(6);
                    // id is the only primary-key column (position 1), and createAllTables declares
                    // it AUTOINCREMENT.
                    hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                    hashMap2.put("user", new TableInfo.Column("user", "TEXT", true, 0, null, 1));
                    hashMap2.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, 1));
                    hashMap2.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, 1));
                    hashMap2.put("nb", new TableInfo.Column("nb", "INTEGER", true, 0, null, 1));
                    hashMap2.put("lastUpdated", new TableInfo.Column("lastUpdated", "INTEGER", true, 0, null, 1));
                    HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<>(0);
                    HashSet<TableInfo.Index> hashSet4 = new HashSet<>(1);
                    // Unlike the email index on stif_user, the index on user is not unique, so
                    // many photo rows may share one user.
                    hashSet4.add(new TableInfo.Index("index_stif_photo_user", false, Arrays.asList("user"), Arrays.asList("ASC")));
                    TableInfo tableInfo2 = new TableInfo("stif_photo", hashMap2, hashSet3, hashSet4);
                    TableInfo tableInfoRead2 = TableInfo.read(_db, "stif_photo");
                    if (tableInfo2.equals(tableInfoRead2)) {
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                    return new RoomOpenHelper.ValidationResult(false, "stif_photo(com.is.android.stif.authentication.models.StifPhoto).\n Expected:\n" + tableInfo2 + "\n Found:\n" + tableInfoRead2);
                }
                return new RoomOpenHelper.ValidationResult(false, "stif_user(com.is.android.stif.authentication.dal.local.UserEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfoRead);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The NOT NULL columns and the key here must agree with onValidateSchema, or
                // validation fails on the next open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stif_user` (`firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `birthDate` TEXT, `infoTrafficEmail` INTEGER NOT NULL, `elevatorEmail` INTEGER NOT NULL, PRIMARY KEY(`email`))");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_stif_user_email` ON `stif_user` (`email`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stif_photo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `nb` INTEGER NOT NULL, `lastUpdated` INTEGER NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_stif_photo_user` ON `stif_photo` (`user`)");
                // room_master_table keeps the schema identity under the fixed id 42, and INSERT OR
                // REPLACE keeps it to that single row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fbc8bc1ecd17ed956f5014a639fe410f')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops both tables, then tells each registered callback about the destructive
                // migration. mCallbacks is null-checked because it can be unset.
                _db.execSQL("DROP TABLE IF EXISTS `stif_user`");
                _db.execSQL("DROP TABLE IF EXISTS `stif_photo`");
                if (StifAuthenticationDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = StifAuthenticationDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes FTS sync triggers before migrations run, even though this schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase _db) {
                if (StifAuthenticationDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = StifAuthenticationDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(_db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored first, then the invalidation tracker is initialised on
                // it, and only then are the callbacks told about the open.
                StifAuthenticationDatabase_Impl.this.mDatabase = _db;
                StifAuthenticationDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (StifAuthenticationDatabase_Impl.this.mCallbacks != null) {
                    Iterator it = StifAuthenticationDatabase_Impl.this.mCallbacks.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(_db);
                    }
                }
            }
        }, "fbc8bc1ecd17ed956f5014a639fe410f", "f77f153027e636d174c0b84ce21072ab");
        // Builds the SQLite helper configuration from the Room configuration's context and
        // database name, with the RoomOpenHelper as its callback so that the delegate above runs
        // on create, upgrade and open.
        SupportSQLiteOpenHelper.Configuration.Builder builderCallback = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(builderCallback.build());
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        map.put(StifUserDao.class, StifUserDao_Impl.getRequiredConverters());
        map.put(StifPhotoDao.class, StifPhotoDao_Impl.getRequiredConverters());
        return map;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public StifPhotoDao getPhotoDao() {
        // Fast path without a lock. The synchronized block checks again, so concurrent first calls
        // still create only one StifPhotoDao_Impl.
        if (this.photoDao != null) {
            return this.photoDao;
        }
        synchronized (this) {
            if (this.photoDao == null) {
                this.photoDao = new StifPhotoDao_Impl(this);
            }
            return this.photoDao;
        }
    }

    @Override
    public StifUserDao getUserDao() {
        // Same double-checked lazy creation as getPhotoDao, guarded by the same lock on this
        // instance.
        if (this.userDao != null) {
            return this.userDao;
        }
        synchronized (this) {
            if (this.userDao == null) {
                this.userDao = new StifUserDao_Impl(this);
            }
            return this.userDao;
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps, so the tracker observes only the two named tables.
        HashMap<String, String> hashMap = new HashMap<>(0);
        HashMap<String, Set<String>> hashMap2 = new HashMap<>(0);
        return new InvalidationTracker(this, hashMap, hashMap2, "stif_user", "stif_photo");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Rejects calls made on the main thread, unless the database allows main-thread queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so either both tables are emptied or neither is.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `stif_user`");
            writableDatabase.execSQL("DELETE FROM `stif_photo`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if a delete throws. The transaction is ended first, then a full WAL
            // checkpoint runs, and VACUUM runs only when no outer transaction is still open,
            // because SQLite cannot vacuum inside one.
            super.endTransaction();
            // The cursor is closed at once; only the checkpoint's side effect is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }
}
