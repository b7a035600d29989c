/*
 * Saves a caller-supplied input stream as a file in the public Downloads folder and returns its
 * Uri wrapped in Result. saveToDownloads picks a path by API level. On Android 10+ it inserts a
 * MediaStore Downloads entry, writes to its content Uri and deletes the entry if the copy fails.
 * Below that it checks write permission, writes a File under the Downloads directory and returns a
 * FileProvider Uri. Both paths end in downloadAndSaveFile, which runs getFile, copies the stream
 * and turns any exception into Result.Error.
 */
package app.core

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import logging.Logger2 as Logger
import app.core.result.CoroutinesDispatcherProvider
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

class SaveFileToExternalUseCase(
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    // Copies the stream returned by getFile into the stream returned by getOutputUri;
    // any failure is logged and reported as Result.Error.
    private suspend fun downloadAndSaveFile(
        uri: Uri?,
        getOutputUri: () -> OutputStream?,
        getFile: suspend () -> InputStream?
    ): Result<Uri> = withContext(dispatcherProvider.io) {
        // Any throw, including a !! on a null input stream, output stream or uri, is logged and
        // becomes Result.Error.
        runCatching {
            // getFile runs before the output is opened, so the input is fetched even when no
            // output can be opened; use closes both streams.
            getFile()!!.use { input ->
                getOutputUri()!!.use { output ->
                    input.copyTo(output)
                }
            }
            // The Uri passed in is the one returned; for the File path it is the FileProvider Uri
            // built before writing.
            Result.Success(uri!!)
        }
    }.getOrElse {
        Logger.error(it)
        Result.Error(it)
    }

    /**
     * FileOutputStream truncates an existing file, so saving again with the same label and suffix
     * overwrites it.
     */
    private fun openFileOutputStream(file: File): OutputStream = FileOutputStream(file)

    private fun createDownloadFile(label: String, suffix: String): File {
        // label and suffix are joined with nothing in between, e.g. "report" and ".pdf" give
        // Downloads/report.pdf.
        return File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "$label$suffix"
        )
    }

    private fun getFileUri(context: Context, file: File): Uri {
        return FileProvider.getUriForFile(
            context,
            "${context.packageName}.provider",
            file
        )
    }

    // Android 10+ writes through MediaStore, older versions write directly to external storage.
    suspend fun saveToDownloads(
        activity: Activity,
        context: Context,
        label: String,
        suffix: String,
        getFile: suspend () -> InputStream?
    ): Result<Uri> = withContext(dispatcherProvider.io) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // suffix is passed as the url argument too, so the MIME type is taken from the suffix.
            saveUsingMediaStore(context, label, suffix, suffix, getFile)
        } else {
            saveUsingExternalStorage(context, activity, label, suffix, getFile)
        }
    }

    private fun openUriOutputStream(context: Context, uri: Uri?): OutputStream? =
        uri?.let { context.contentResolver.openOutputStream(it) }

    private fun insertDownloadMediaUri(
        context: Context,
        url: String,
        name: String,
        suffix: String
    ): Uri? {
        val resolver = context.contentResolver
        val contentValues = ContentValues().apply {
            // The text after the last dot is used as the extension, e.g. ".pdf" splits into "" and
            // "pdf"; an extension MimeTypeMap does not know falls back to application/pdf.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                url.split(".").last()
            ) ?: "application/pdf"

            put(MediaStore.Downloads.DISPLAY_NAME, "$name$suffix")
            put(
                MediaStore.Downloads.MIME_TYPE,
                mimeType
            )
            put(
                MediaStore.Downloads.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS
            )
        }

        // A null Uri here makes the copy fail and yields Result.Error.
        return resolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            contentValues
        )
    }

    private suspend fun saveUsingExternalStorage(
        context: Context,
        activity: Activity,
        label: String,
        suffix: String,
        getFile: suspend () -> InputStream?
    ): Result<Uri> = withContext(dispatcherProvider.io) {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The outcome of the permission dialog is not awaited; this call returns Error either
            // way, with request code 0.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0
            )
            Result.Error(Exception("Permission to write to external storage not granted"))
        } else {
            val file = createDownloadFile(label, suffix)
            // The authority is the package name plus ".provider"; an exception from getUriForFile
            // happens outside downloadAndSaveFile and reaches the caller as a throw.
            val uri = getFileUri(context, file)
            downloadAndSaveFile(uri, { openFileOutputStream(file) }, getFile)
        }
    }

    private suspend fun saveUsingMediaStore(
        context: Context,
        name: String,
        url: String,
        suffix: String,
        getFile: suspend () -> InputStream?
    ): Result<Uri> = withContext(dispatcherProvider.io) {
        val uri = insertDownloadMediaUri(context, url, name, suffix)
        val result = downloadAndSaveFile(uri, { openUriOutputStream(context, uri) }, getFile)
        // Removes the entry inserted above, so a failed copy leaves no empty item in Downloads.
        if (result is Result.Error && uri != null) context.contentResolver.delete(uri, null, null)
        result
    }
}
