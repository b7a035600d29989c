/*
 * Copies a stream supplied by the caller into a newly created temporary file on the IO dispatcher
 * and returns that file's Uri wrapped in a Result. saveToTemporaryFile creates the file, opens its
 * output stream and passes both to downloadAndSaveFile, which does the copy. Failures come back as
 * Result.Error instead of being thrown.
 */
package app.core

import android.net.Uri
import com.calberio.core.utilities.result.Result
import app.core.result.CoroutinesDispatcherProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.withContext
import logging.Logger2

class SaveFileTemporaryUseCase(
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    suspend fun saveToTemporaryFile(
        name: String,
        suffix: String,
        getFile: suspend () -> InputStream
    ): Result<Uri> {
        return try {
            withContext(dispatcherProvider.io) {
                with(temporaryFile(name, suffix)) {
                    if (this == null) {
                        Result.Error(IOException())
                    } else {
                        downloadAndSaveFile(this.toUri(), this.openOutputStream(), getFile)
                    }
                }
            }
        } catch (t: Throwable) {
            // Any throwable raised here, including one from opening the output stream, becomes a
            // plain IOException without its cause.
            Result.Error(IOException())
        }
    }

    private fun temporaryFile(
        name: String,
        suffix: String
    ): File? = try {
        // With slashes stripped, a name of "a/b" gives the prefix "tmp-ab". The two-argument form
        // creates the file in the default temporary directory.
        File.createTempFile(
            /* prefix = */ "tmp-${name.removeSlashes()}",
            suffix
        )
    } catch (t: Throwable) {
        null
    }

    private fun String.removeSlashes(): String {
        return this.replace("/", "")
    }

    suspend fun downloadAndSaveFile(
        temporaryFileUri: Uri?,
        temporaryFileStream: OutputStream?,
        getFile: suspend () -> InputStream
    ): Result<Uri> {
        if (temporaryFileUri == null || temporaryFileStream == null) {
            return Result.Error(Exception("getFile file params null"))
        }

        return withContext(dispatcherProvider.io) {
            runCatching {
                // use closes both streams even if the copy throws, so the output stream opened by
                // the caller is closed here.
                getFile().use { input ->
                    temporaryFileStream.use { output ->
                        input.copyTo(output)
                    }
                }

                Result.Success(temporaryFileUri)
            }
        }.getOrElse { e ->
            Logger2.error(e)
            Result.Error(e)
        }
    }

    private fun File.openOutputStream(): FileOutputStream {
        return this.outputStream()
    }

    private fun File.toUri(): Uri = Uri.fromFile(this)
}
