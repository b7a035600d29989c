/*
 * Room migrations that step the schema from version 1 to 4: version 2 creates the operator_layers
 * table, and versions 3 and 4 each add one column to map_filters.
 */
package app.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DatabaseMigrations {

    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                """
CREATE TABLE IF NOT EXISTS operator_layers(
    operatorId TEXT NOT NULL PRIMARY KEY,
    enabled INTEGER NOT NULL
)
""".trimIndent()
            )
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE map_filters ADD COLUMN poiSubCategory TEXT DEFAULT NULL;"
            )
        }

    }

    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite only allows adding a NOT NULL column with a non-null default, so every
            // existing row starts with filter_order 0.
            database.execSQL("ALTER TABLE map_filters ADD COLUMN filter_order INTEGER NOT NULL DEFAULT 0")
        }
    }


}
