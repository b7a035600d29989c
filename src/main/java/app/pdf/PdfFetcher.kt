/*
 * Lets Coil load PDF pages as images. Each subclass handles one input type, decides whether that
 * input is a PDF and opens a read-only descriptor for it, and create passes that descriptor to
 * PdfRenderDecoder.
 */
package app.pdf

import android.content.Context
import android.os.ParcelFileDescriptor
import coil.fetch.Fetcher
import coil.request.Options
import coil.ImageLoader

abstract class PdfFetcher<T : Any>(private val context: Context) : Fetcher.Factory<T> {

    abstract fun isSupported(data: T): Boolean

    abstract fun openDescriptor(data: T): ParcelFileDescriptor

    override fun create(
        data: T,
        options: Options,
        imageLoader: ImageLoader,
    ): Fetcher? {
        // Returning null lets the image loader try other factories for this input.
        if (!isSupported(data)) return null

        val descriptor = openDescriptor(data)
        return PdfRenderDecoder(context, descriptor, options, imageLoader)
    }

    companion object {
        @Suppress("MagicNumber")
        val pdfHeader = listOf<Byte>(0x25, 0x50, 0x44, 0x46) // %PDF

        const val pdfExtension = ".pdf"
    }
}
