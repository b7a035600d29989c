/*
 * After Room's auto-migration, derives full-name columns from a name plus optional description,
 * first for every place row, then for the from, via and to endpoints of every itinerary_query row.
 */
package app.migration2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class PlaceFullNameMigration : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        // Example: name 'Gare' with description 'Lyon' gives 'Gare, Lyon'; a NULL description
        // gives just the name.
        db.execSQL(
            """
UPDATE place
SET 
    fullName = 
        CASE
            WHEN description IS NOT NULL THEN name || ', ' || description
            ELSE name
        END""".trimIndent(),
        )

        // Each endpoint is computed on its own; a NULL name yields a NULL full name, since
        // SQLite's || returns NULL on any NULL operand.
        db.execSQL(
            """
UPDATE itinerary_query
SET 
    from_fullName = 
        CASE
            WHEN from_description IS NOT NULL THEN from_name || ', ' || from_description
            ELSE from_name
        END,
    via_fullName = 
        CASE
            WHEN via_description IS NOT NULL THEN via_name || ', ' || via_description
            ELSE via_name
        END,
    to_fullName = 
        CASE
            WHEN to_description IS NOT NULL THEN to_name || ', ' || to_description
            ELSE to_name
        END""".trimIndent(),
        )

        super.onPostMigrate(db)
    }
}
