package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection

class Migration19To20 : Migration(19, 20) {
    /**
     * Kept even though empty, so Room has a path from 19 to 20.
     */
    override fun migrate(connection: SQLiteConnection) {
        // No schema change for this version step
    }
}
