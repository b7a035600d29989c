/*
 * Opens a Room database of any type from a builder, context, file name and passphrase.
 */
package app.database

import android.content.Context
import androidx.room.RoomDatabase

interface DatabaseOpener {

    fun <T : RoomDatabase> openDatabase(
        builder: RoomDatabase.Builder<T>,
        context: Context,
        dbName: String,
        pass: String
    )
}
