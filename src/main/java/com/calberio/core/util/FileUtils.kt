/*
 * Helpers for user-picked files behind content uris. They build a picker intent limited to images,
 * PDF and Word files, read a uri's display name and size, copy its bytes into the app's private
 * files directory and guess a MIME type from a file's extension. copyUriToFile relies on
 * getDisplayName for the target name, and getMimeType relies on getFileExtension. The helpers keep
 * no state between calls.
 */
package com.calberio.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException

object FileUtils {
    val allowedMimeTypes: Array<out String> =
        arrayOf(
            "image/*",
            "application/pdf",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/msword"
        )

    fun createPickFileIntent(): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        val mimeTypes = this.allowedMimeTypes
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = if (mimeTypes.size == 1) mimeTypes[0] else "*/*"
        if (mimeTypes.isNotEmpty()) intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        return intent
    }

    fun getFileExtension(uri: String?): String? {
        if (uri == null) return null
        val dot = uri.lastIndexOf(".")
        // The result starts at the last dot and includes it, for example "report.pdf" gives
        // ".pdf". Returns "" when there is no dot and null for null input.
        return if (dot >= 0) uri.substring(dot) else ""
    }

    fun copyUriToFile(context: Context, uri: Uri): File {
        // Only the last segment of the display name is kept, for example "a/b.pdf" becomes
        // "b.pdf"; a missing name arrives as "unknown".
        val fileName = File(getDisplayName(context, uri)).name
        val file = File(context.filesDir, fileName)
        // Rejects names whose resolved location is not directly inside filesDir, for example "..",
        // which points at its parent.
        if (file.canonicalFile.parentFile != context.filesDir.canonicalFile) {
            throw IOException("Invalid file name: $fileName")
        }
        // openInputStream may return null, and !! turns that into a NullPointerException.
        val inputStream = context.contentResolver.openInputStream(uri)!!
        try {
            // available() is only a hint: the buffer is at least DEFAULT_BUFFER_SIZE and the loop
            // reads until -1, so a low estimate still copies every byte.
            val bufferSize = inputStream.available()

            // Copy the bits from instream to outstream
            val truuk = BufferedInputStream(inputStream)
            // false means an existing file with the same name is overwritten rather than appended
            // to.
            val out = BufferedOutputStream(FileOutputStream(file, false))
            try {
                val buffer = ByteArray(maxOf(bufferSize, DEFAULT_BUFFER_SIZE))
                var count = truuk.read(buffer)
                while (count != -1) {
                    out.write(buffer, 0, count)
                    count = truuk.read(buffer)
                }
                out.flush()
            } finally {
                out.close()
            }
            truuk.close()
        } finally {
            inputStream.close()
        }
        return file;
    }

    fun getMimeType(file: File): String {
        val extension = getFileExtension(file.name)
        // The leading dot is dropped before lookup, for example ".pdf" becomes "pdf"; no extension
        // or an unknown one gives application/octet-stream.
        return (if (!extension.isNullOrEmpty()) MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1)) else "application/octet-stream") ?: "application/octet-stream"
    }

    fun getFileSizeMb(context: Context, uri: Uri): Int {
        // Integer division truncates, for example 1992294 bytes (about 1.9 MB) gives 1; a failed
        // read counts as 0.
        return getFileSize(context, uri).div(1024 * 1024).toInt()

    }

    /**
     * The bytes the stream actually holds (available() is only an estimate); 0 when it fails to open.
     */
    fun getFileSize(context: Context, uri: Uri): Long = try {
        // Reads the whole stream, so the cost grows with the file size.
        context.contentResolver?.openInputStream(uri)?.use { stream ->
            var total = 0L
            val buffer = ByteArray(8192)
            while (true) {
                val read = stream.read(buffer)
                if (read < 0) break
                total += read
            }
            total
        } ?: 0L
    } catch (e: Exception) {
        0L
    }

    fun getDisplayName(context: Context, uri: Uri): String {
        var result: String? = null;
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            // Takes DISPLAY_NAME from the first row; a null cursor or an empty result leaves
            // result null.
            result = cursor?.use {
                if (it.moveToFirst()) it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)) else null
            }
        }
        if (result == null) {
            val path = uri.path;
            // The fallback drops everything up to and including the first slash, for example path
            // "/docs/a.pdf" gives "docs/a.pdf".
            val cut = path?.indexOf('/') ?: -1
            if (cut != -1) {
                result = path?.substring(cut + 1)
            }
        }
        return result ?: "unknown";
    }

    fun isSupportedDocumentType(originalName: String?): Boolean {
        return if (!originalName.isNullOrEmpty()) {
            val documentFileSuffix = originalName.lowercase()
            // Matches the text anywhere in the lowercased name, not only at the end, so
            // "pdf_notes.txt" also passes.
            return documentFileSuffix.contains("pdf")
                || documentFileSuffix.contains("doc")
                || documentFileSuffix.contains("docx")
                || documentFileSuffix.contains("png")
                || documentFileSuffix.contains("jpeg")
                || documentFileSuffix.contains("jpg")
        } else {
            false
        }
    }

    fun writeTextFile(fileName: String, context: Context, text: String): File? {
        return try {
            // Overwrites any file of that name in filesDir; an IOException gives null.
            val file = File(context.filesDir, fileName)
            val writer = FileWriter(file)
            writer.write(text)
            writer.flush()
            writer.close()
            file
        } catch (e: IOException) {
            null
        }
    }

}
