/*
 * Runs once Room's automatic schema change is applied, emptying the whole table with no row filter
 * before the base hook.
 */
package app.migration2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

// Purge toutes les données de place.
class DeletePlaceMigration : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        db.execSQL("DELETE FROM place")
        super.onPostMigrate(db)
    }
}
