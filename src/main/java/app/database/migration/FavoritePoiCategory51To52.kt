/*
 * Adds a nullable `categoryId` text column to `favorite_poi` for schema 51 to 52; rows already
 * stored keep NULL there.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class FavoritePoiCategory51To52 : Migration(51, 52) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL(
            "ALTER TABLE `favorite_poi` ADD COLUMN `categoryId` TEXT DEFAULT NULL"
        )
    }
}
