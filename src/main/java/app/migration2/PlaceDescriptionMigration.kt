/*
 * After Room's auto-migration, replaces empty-string place descriptions with NULL; here the base
 * hook runs before the update.
 */
package app.migration2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

class PlaceDescriptionMigration : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
        super.onPostMigrate(db)

        db.execSQL("UPDATE `place` SET `description` = NULL WHERE `description` = ''")
    }
}
