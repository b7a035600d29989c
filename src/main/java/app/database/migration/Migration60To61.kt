/*
 * Renames the `direction` column of guidance_indication to `iconType` between schema 60 and 61 by
 * rebuilding the table: create `_new_guidance_indication`, copy rows with `direction` selected
 * into `iconType`, drop the old table, rename the new one, recreate the pathId index and check
 * foreign keys. The callback runs last, on the renamed table.
 */
package app.database.migration

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.foreignKeyCheck
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.migration2.GuidanceIndicationMigrationSpec

class Migration60To61 : Migration(60, 61) {

    // Callbacks
    val callback: AutoMigrationSpec = GuidanceIndicationMigrationSpec()

    override fun migrate(connection: SQLiteConnection) {
        // Rename in guidance table
        connection.execSQL(
            sql = """
                CREATE TABLE IF NOT EXISTS `_new_guidance_indication` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pathId` INTEGER NOT NULL, `instruction` TEXT NOT NULL, `startLatitude` REAL NOT NULL, `startLongitude` REAL NOT NULL, `durationMilliseconds` INTEGER NOT NULL, `distanceMeters` INTEGER NOT NULL, `iconType` TEXT, FOREIGN KEY(`pathId`) REFERENCES `path`(`uid`) ON UPDATE CASCADE ON DELETE CASCADE )
            """.trimIndent()
        )
        // The mapping is positional: the eighth selected column, direction, fills the eighth
        // target, iconType; every other listed column must exist in the old table under the same
        // name.
        connection.execSQL(
            sql = """
                INSERT INTO `_new_guidance_indication` (`uid`,`pathId`,`instruction`,`startLatitude`,`startLongitude`,`durationMilliseconds`,`distanceMeters`,`iconType`) SELECT `uid`,`pathId`,`instruction`,`startLatitude`,`startLongitude`,`durationMilliseconds`,`distanceMeters`,`direction` FROM `guidance_indication`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                DROP TABLE `guidance_indication`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                ALTER TABLE `_new_guidance_indication` RENAME TO `guidance_indication`
            """.trimIndent()
        )
        connection.execSQL(
            sql = """
                CREATE INDEX IF NOT EXISTS `index_guidance_indication_pathId` ON `guidance_indication` (`pathId`)
            """.trimIndent()
        )
        // Throws if any copied pathId matches no path uid, which stops the migration before the
        // callback runs.
        foreignKeyCheck(connection, "guidance_indication")

        // Callbacks
        callback.onPostMigrate(connection = connection)
    }

}
