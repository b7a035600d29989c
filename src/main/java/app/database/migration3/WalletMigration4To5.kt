/*
 * Adds a nullable externalUserInfos text column to the ticket, subscription and pass tables in
 * place. Existing rows read it as NULL, so no rebuild or row copy is needed.
 */
package app.database.migration3

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class WalletMigration4To5 : Migration(4, 5) {

    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("ALTER TABLE `wallet_ticket` ADD COLUMN `externalUserInfos` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `wallet_subscription` ADD COLUMN `externalUserInfos` TEXT DEFAULT NULL")
        connection.execSQL("ALTER TABLE `wallet_pass` ADD COLUMN `externalUserInfos` TEXT DEFAULT NULL")
    }
}
