/*
 * Declares the Room database over the Place, SearchLine and PlaceWithLines tables at schema
 * version 20. It also lists migrations that carry stored data from version 12 up to 20. Each
 * migration moves exactly one version step, so Room chains them in order, for example 15 to 16 to
 * 17, to reach the declared version. The tables that result must match what the entities describe,
 * because the schema is checked after migrating.
 */
package com.calberio.repository.searchplace.util

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.calberio.repository.searchplace.data.model.LineEntity
import com.calberio.repository.searchplace.data.model.PlaceEntity
import com.calberio.repository.searchplace.data.model.PlaceWithLineEntity
import app.searchplace.PlaceDao

/**
 * With autoMigrations empty, any bump of version needs a matching Migration ending at the new
 * number added to migrations below.
 */
@Database(
    entities = [
        PlaceEntity::class,
        LineEntity::class,
        PlaceWithLineEntity::class,
    ], version = 20, autoMigrations = [])
internal abstract class SearchDatabase : RoomDatabase() {
    /**
     * Implemented by SearchDatabase_Impl, which returns one lazily built PlaceDaoImpl.
     */
    abstract fun getSearchDao(): PlaceDao

    companion object {
        val migrations = arrayOf(
            object : Migration(12, 13) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // New columns are added as nullable TEXT, so existing rows get null, matching
                    // the nullable gisTypeId property.
                    database.execSQL("ALTER TABLE Place ADD COLUMN gisTypeId TEXT")
                }
            },
            object : Migration(13, 14) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Place ADD COLUMN categoryId TEXT")
                }
            },
            object : Migration(14, 15) {
                // Rebuilds Place so that categoryId becomes subCategoryId
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Renaming first frees the name Place for the new table, while the old rows
                    // stay readable in Place_old until the copy below.
                    database.execSQL("ALTER TABLE Place RENAME TO Place_old")
                    database.execSQL("CREATE TABLE Place (id TEXT NOT NULL PRIMARY KEY, gisTypeId TEXT, name TEXT NOT NULL, city TEXT, postalCode TEXT, latLng TEXT NOT NULL, type TEXT NOT NULL, placeType TEXT NOT NULL, insertedDate INTEGER, modes TEXT NOT NULL, subCategoryId TEXT)")
                    // Copies every row and writes the old categoryId values into subCategoryId;
                    // brandId is absent here because it only arrives in the next step.
                    database.execSQL("INSERT INTO Place (id, gisTypeId, name, city, postalCode, latLng, type, placeType, insertedDate, modes, subCategoryId) SELECT id, gisTypeId, name, city, postalCode, latLng, type, placeType, insertedDate, modes, categoryId FROM Place_old")
                    // Dropped only after the copy, so no rows are lost.
                    database.execSQL("DROP TABLE Place_old")
                }
            },
            object : Migration(15, 16) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Place ADD COLUMN brandId TEXT")
                }
            },
            object : Migration(16, 17) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    // Creates the line and link tables with the same columns and nullability as
                    // LineEntity and PlaceWithLineEntity.
                    database.execSQL("CREATE TABLE SearchLine (lineId TEXT NOT NULL PRIMARY KEY, operatorId TEXT NOT NULL, name TEXT NOT NULL, mode TEXT NOT NULL, color TEXT NOT NULL, textColor TEXT, imageName TEXT, imageTimestamp TEXT)")
                    database.execSQL("CREATE TABLE PlaceWithLines (id TEXT NOT NULL, lineId TEXT NOT NULL, PRIMARY KEY (id, lineId))")
                    // Index names must equal index_PlaceWithLines_lineId and
                    // index_PlaceWithLines_id, because schema validation compares indices by name.
                    database.execSQL("CREATE INDEX index_PlaceWithLines_lineId ON PlaceWithLines(lineId);")
                    database.execSQL("CREATE INDEX index_PlaceWithLines_id ON PlaceWithLines(id);")
                }
            },
            object : Migration(17, 18) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Place ADD COLUMN inseeCode TEXT")
                }
            },
            object : Migration(18, 19) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Place ADD COLUMN linkedPoiId TEXT")
                }
            },
            object : Migration(19, 20) {
                override fun migrate(database: SupportSQLiteDatabase) {
                    database.execSQL("ALTER TABLE Place ADD COLUMN description TEXT")
                }
            },
        )
    }
}
