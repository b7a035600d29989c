/*
 * Sets up a Room builder to use SQLCipher. Before the database is opened, a plaintext file at the
 * database path is migrated in place into an encrypted copy. The builder then gets a
 * SupportFactory keyed with the passphrase. The state check tells plaintext from encrypted by
 * trying to open the file read-only. encrypt must be called before the builder builds the
 * database, since it only sets the open helper factory.
 */
package com.calberio.feature.sqlcipher.data

import android.content.Context

import androidx.room.RoomDatabase

import com.calberio.feature.interop.sqlcipher.SqlCipher
import com.calberio.log.Timber

import java.io.File
import java.io.FileNotFoundException

import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteStatement
import net.sqlcipher.database.SupportFactory

class DefaultSqlCipher : SqlCipher {

    override fun <T : RoomDatabase> encrypt(builder: RoomDatabase.Builder<T>, context: Context, dbName: String, pass : String) {
        val dbFile = context.getDatabasePath(dbName)
        // The same passphrase bytes key both the migrated file and the factory, so they must
        // match.
        val passphrase = SQLiteDatabase.getBytes(pass.toCharArray())

        // Anything not already encrypted is migrated; a missing file fails and is only logged
        if (getDatabaseState(context, dbName) != State.ENCRYPTED) {
            Timber.d("Encrypting database")
            try {
                encryptDB(context, dbFile, passphrase)
            } catch (e: Exception) {
                Timber.w(e, "Encrypting database failed")
                // A file left in plaintext must not be opened with the keyed factory.
                if (getDatabaseState(dbFile) == State.UNENCRYPTED) {
                    return
                }
            }
        }

        // Reached for encrypted files, freshly migrated ones, and missing files, so a database
        // created later is keyed from the start.
        val factory = SupportFactory(passphrase)
        builder.openHelperFactory(factory)
    }

    enum class State {
        DOES_NOT_EXIST,
        UNENCRYPTED,
        ENCRYPTED,
    }

    private fun encryptDB(context: Context, originalFile: File, passphrase: ByteArray) {
        SQLiteDatabase.loadLibs(context)

        if (originalFile.exists() == false) {
            throw FileNotFoundException("${originalFile.absolutePath} not found")
        }

        // The encrypted copy is built in a temporary file in the cache directory, so the original
        // stays intact until the export succeeds.
        val newFile = File.createTempFile("sqlcipherutils", "tmp", context.cacheDir)
        val db = SQLiteDatabase.openDatabase(originalFile.absolutePath, "", null, SQLiteDatabase.OPEN_READWRITE)
        // The user version is read here and written to the copy later, so Room sees the same
        // schema version after the swap.
        val version = db.version
        db.close()

        val newDb = SQLiteDatabase.openDatabase(
            newFile.absolutePath,
            passphrase,
            null,
            SQLiteDatabase.OPEN_READWRITE,
            null,
            null
        )

        try {
            // Copy the plaintext database into the encrypted one
            val st: SQLiteStatement = newDb.compileStatement("ATTACH DATABASE ? AS plaintext KEY ''")
            st.bindString(1, originalFile.absolutePath)
            st.execute()
            newDb.rawExecSQL("SELECT sqlcipher_export('main', 'plaintext')")
            newDb.rawExecSQL("DETACH DATABASE plaintext")
        } catch (e: Exception) {
            newDb.close()
            newFile.delete()
            throw e
        }

        newDb.version = version
        newDb.close()

        // The original is deleted only after the encrypted copy is closed, and the copy is then
        // renamed onto the original path.
        originalFile.delete()
        newFile.renameTo(originalFile)
    }

    private fun getDatabaseState(context: Context, dbName: String): State {
        SQLiteDatabase.loadLibs(context)
        val dbFile = context.getDatabasePath(dbName)
        return getDatabaseState(dbFile)
    }

    /**
     * If the file opens read-only with the empty-string key and its version can be read, it counts
     * as UNENCRYPTED. Any exception counts as ENCRYPTED.
     */
    private fun getDatabaseState(dbPath: File): State {
        if (dbPath.exists() == false) {
            return State.DOES_NOT_EXIST
        }

        var db: SQLiteDatabase? = null
        return try {
            db = SQLiteDatabase.openDatabase(
                dbPath.absolutePath,
                "",
                null,
                SQLiteDatabase.OPEN_READONLY
            )
            db.version
            State.UNENCRYPTED
        } catch (e: Exception) {
            State.ENCRYPTED
        } finally {
            db?.close()
        }
    }
}
