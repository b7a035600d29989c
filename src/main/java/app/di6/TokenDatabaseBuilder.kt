package app.di6

import android.content.Context
import androidx.room.Room
import app.database.DatabaseOpener
import com.calberio.repository.core.data.token.TokenDatabase

private const val TOKEN_DATABASE = "token"

/**
 * Builds the token database (file "token"); a bound DatabaseOpener opens it with its pass.
 */
fun createTokenDatabase(context: Context, databaseOpener: DatabaseOpener?): TokenDatabase {
    val builder = Room.databaseBuilder(context, TokenDatabase::class.java, TOKEN_DATABASE)
    databaseOpener?.openDatabase(builder, context, TOKEN_DATABASE, "DATABASE_PASSPHRASE_PLACEHOLDER")
    return builder.build()
}
