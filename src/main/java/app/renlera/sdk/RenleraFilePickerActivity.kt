/*
 * Launches a chooser intent passed in an extra and returns the picked files through a static
 * callback. onCreate starts the chooser with request code 1001. onActivityResult reads and clears
 * the callback, copies each picked content URI into a cache subfolder, and delivers the copies as
 * file URIs. It delivers null on cancel, when nothing was picked, or when every copy failed. The
 * caller must set filePickerCallback before starting this activity; each path that ends the pick
 * clears it after at most one delivery.
 */
package app.renlera.sdk

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.webkit.ValueCallback
import core.SdkLogger
import java.io.File
import java.io.FileOutputStream

class RenleraFilePickerActivity : Activity() {

    companion object {
        /**
         * Static and volatile so the code starting this activity can set it and this instance can
         * read it; it is nulled whenever a result is delivered.
         */
        @Volatile
        var filePickerCallback: ValueCallback<Array<Uri>>? = null
    }

    /**
     * Returns a file URI for a copy of the content in cacheDir/renlera_uploads, or null if the
     * stream can't be opened or any step throws.
     */
    private fun copyToCache(uri: Uri): Uri? {
        try {
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            
            // A null display name from the cursor is kept; only a missing cursor, row or column falls back to the path
            val originalName = try {
                val cursor = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                if (cursor == null) {
                    uri.lastPathSegment
                } else {
                    cursor.use {
                        if (it.moveToFirst()) {
                            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            if (nameIndex >= 0) it.getString(nameIndex) else uri.lastPathSegment
                        } else uri.lastPathSegment
                    }
                }
            } catch (e: Exception) {
                uri.lastPathSegment
            }

            // File(name).name drops any directory part, so "a/b/report.pdf" becomes "report.pdf";
            // empty, "." or ".." names fall back to a timestamped name, and an existing file with
            // the same name is overwritten.
            val fileName = originalName
                ?.let { File(it).name }
                ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                ?: "renlera_upload_${System.currentTimeMillis()}"
            // mkdirs is harmless when the folder already exists; if it can't be made, opening the
            // output stream throws and the method returns null.
            val uploadDir = File(cacheDir, "renlera_uploads").apply { mkdirs() }
            val destFile = File(uploadDir, fileName)

            FileOutputStream(destFile).use { output ->
                inputStream.use { input ->
                    input.copyTo(output)
                }
            }

            return Uri.fromFile(destFile)
        } catch (e: Exception) {
            SdkLogger.error("FilePicker", "error while copying file to cache", e)
            return null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1001) {
            // Taking and clearing the callback first means a later result can't reach the same
            // callback again.
            val callback = filePickerCallback
            filePickerCallback = null
            
            if (resultCode == Activity.RESULT_OK && data != null) {
                val uriList = mutableListOf<Uri>()

                // A single pick arrives in data; clipData is read only when that is absent, as
                // happens for multi-select results.
                data.data?.let { uriList.add(it) }

                if (uriList.isEmpty()) {
                    data.clipData?.let { clipData ->
                        for (i in 0 until clipData.itemCount) {
                            uriList.add(clipData.getItemAt(i).uri)
                        }
                    }
                }

                val results = if (uriList.isEmpty()) null else {
                    // Failed copies are dropped; if every copy fails the array is empty and null
                    // is sent instead.
                    uriList.mapNotNull { copyToCache(it) }.toTypedArray().ifEmpty { null }
                }
                callback?.onReceiveValue(results)
            } else {
                callback?.onReceiveValue(null)
            }
        }

        // Finishes for any request code, including unexpected ones.
        finish()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        
        // When restored from saved state, the chooser is not launched again; the callback gets
        // null and the activity closes.
        if (savedInstanceState != null) {
            filePickerCallback?.onReceiveValue(null)
            filePickerCallback = null
            finish()
            return
        }
        
        // The typed getParcelableExtra overload exists from API 33; older versions use the
        // deprecated untyped form.
        val fileChooserIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("renlera_file_chooser_intent", Intent::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Intent>("renlera_file_chooser_intent")
        }
        
        if (fileChooserIntent != null) {
            try {
                startActivityForResult(fileChooserIntent, 1001)
            } catch (e: Exception) {
                SdkLogger.error("FilePicker", "error while launching file picker", e)
                filePickerCallback?.onReceiveValue(null)
                filePickerCallback = null
                finish()
            }
        } else {
            filePickerCallback?.onReceiveValue(null)
            filePickerCallback = null
            finish()
        }
    }
}
