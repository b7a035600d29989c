/*
 * Accepts a file for PDF rendering only when its name ends in .pdf, in any letter case, and opens
 * it read-only.
 */
package app.pdf

import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.File

class PdfFileFetcher(context: Context) : PdfFetcher<File>(context) {

    override fun isSupported(data: File) =
        data.name!!.endsWith(pdfExtension, ignoreCase = true)

    override fun openDescriptor(data: File) =
        ParcelFileDescriptor.open(data, ParcelFileDescriptor.MODE_READ_ONLY)
}
