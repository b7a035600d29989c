package app.cyririo.datasource

import android.content.Context
import androidx.room.Room
import app.database.DatabaseOpener
import com.`is`.android.billetique.nfc.ugapdata.datasources.SigTokenDatabase

private const val SIG_TOKEN_DATABASE = "sig_token_database"

/**
 * Opens the SIG token database. Like the other app databases, it is encrypted only when a
 * DatabaseOpener is registered; build() comes after openDatabase so the opener's settings apply.
 */
fun createDatabase(context: Context, databaseOpener: DatabaseOpener?): SigTokenDatabase {
    val builder = Room.databaseBuilder(context, SigTokenDatabase::class.java, SIG_TOKEN_DATABASE)
    databaseOpener?.openDatabase(builder, context, SIG_TOKEN_DATABASE, "DATABASE_PASSPHRASE_PLACEHOLDER")
    return builder.build()
}
