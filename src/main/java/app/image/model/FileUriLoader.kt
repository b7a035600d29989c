package app.image.model

import android.content.ContentResolver
import android.net.Uri
import app.image.request.Options
import app.image.util.firstPathSegment
import app.image.util.isAssetUri
import java.io.File

//
// Converts a file Uri into a [File].
//
class FileUriLoader : ModelLoader<Uri, File> {

    override fun load(data: Uri, options: Options): File? {
        // A null result means the Uri can't be converted, as [ModelLoader.load] allows.
        if (!isValidFileUri(data)) return null
        val path = getPath(data) ?: return null
        return File(path)
    }

    //
    // Return 'true' if [uri] has no scheme or the 'file' scheme and an absolute path.
    //
    fun isValidFileUri(uri: Uri): Boolean {
        return !uri.isAssetUri() &&
                (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) &&
                (uri.path ?: "").startsWith('/') &&
                uri.firstPathSegment() != null
    }

    //
    // Return the path of [uri] for 'file' Uris, otherwise the whole Uri string.
    //
    // @param [uri] A Uri accepted by [isValidFileUri].
    //
    private fun getPath(uri: Uri): String? {
        return if (uri.scheme == ContentResolver.SCHEME_FILE) {
            uri.path
        } else {
            // With no scheme, the whole Uri string is the path, e.g. '/sdcard/a.jpg' gives
            // File("/sdcard/a.jpg").
            uri.toString()
        }
    }

}
