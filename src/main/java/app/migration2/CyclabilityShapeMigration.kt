/*
 * After Room's auto-migration applies the schema change, sets the shape column of every
 * cyclability_section row to NULL.
 */
package app.migration2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class CyclabilityShapeMigration : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        db.execSQL("UPDATE cyclability_section SET shape = NULL")
        super.onPostMigrate(db)
    }
}
