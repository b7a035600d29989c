/*
 * Accepts a content URI for PDF rendering when its last path segment ends in .pdf, and opens it
 * read-only through the content resolver.
 */
package app.pdf

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor

class PdfUriFetcher(private val context: Context) : PdfFetcher<Uri>(context) {

    override fun isSupported(data: Uri): Boolean {
        val path = data.lastPathSegment ?: return false
        return path.endsWith(pdfExtension, ignoreCase = true)
    }

    override fun openDescriptor(data: Uri) =
        context.contentResolver.openFileDescriptor(data, "r")!!
}
