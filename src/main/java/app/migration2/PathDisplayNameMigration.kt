/*
 * After Room's auto-migration, fills start_displayName and end_displayName on every path row from
 * each endpoint's name and optional city.
 */
package app.migration2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class PathDisplayNameMigration : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Example: name 'Gare' with city 'Lyon' gives 'Gare, Lyon'; a NULL city leaves just the
        // name.
        db.execSQL(
            """
UPDATE path
SET 
    start_displayName = 
        CASE
            WHEN start_city IS NOT NULL THEN start_name || ', ' || start_city
            ELSE start_name
        END,
    end_displayName = 
        CASE
            WHEN end_city IS NOT NULL THEN end_name || ', ' || end_city
            ELSE end_name
        END;
            """.trimIndent(),
        )

        super.onPostMigrate(db)
    }
}
