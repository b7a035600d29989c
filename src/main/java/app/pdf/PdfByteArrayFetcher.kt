package app.pdf

import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.File

class PdfByteArrayFetcher(private val context: Context) : PdfFetcher<ByteArray>(context) {

    /**
     * Passes when the first four bytes include each header byte, in any order.
     */
    override fun isSupported(data: ByteArray): Boolean {
        return data
            .take(pdfHeader.size)
            .containsAll(pdfHeader)
    }

    override fun openDescriptor(data: ByteArray): ParcelFileDescriptor {
        // The name comes from the first 64 bytes, so equal prefixes share one cache file.
        val fileName = "temp-pdf-file-${data.take(64)}"
        val cache = File(context.externalCacheDir!!, fileName)
        if (!cache.exists()) {
            cache.writeBytes(data)
        }

        return ParcelFileDescriptor.open(cache, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
