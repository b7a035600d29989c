package app.pdf

import android.content.Context
import android.os.ParcelFileDescriptor
import java.io.File
import java.security.MessageDigest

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
        // The name comes from a digest of the whole content, so equal content shares one cache file.
        val fileName = "temp-pdf-file-${MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }}"
        val cache = File(context.externalCacheDir!!, fileName)
        if (!cache.exists()) {
            cache.writeBytes(data)
        }

        return ParcelFileDescriptor.open(cache, ParcelFileDescriptor.MODE_READ_ONLY)
    }
}
