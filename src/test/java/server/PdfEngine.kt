package server

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import java.io.IOException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The PDF engine's part (a stand-in, a shadow of the framework's PdfProcessor: Robolectric has no PDFium, so
 * android.graphics.pdf.PdfRenderer opens nothing). It opens the document PdfRenderer is given: a file that is no PDF
 * is refused as the engine refuses it; otherwise the pages are the page objects of the file (an uncompressed
 * document, as the stub server serves), each of the size of the file's media box, in points. Nothing is drawn: a
 * rendered page stays as the bitmap was. The framework's own PdfRenderer and its pages run over it.
 */
@Implements(className = "android.graphics.pdf.PdfProcessor")
class PdfEngine {

    private var pages = 0
    private var width = 0
    private var height = 0

    @Implementation
    fun create(input: ParcelFileDescriptor, params: LoadParams?) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        if ("%PDF-" !in text.take(1024)) throw IOException("Unable to create document: file not in PDF format or corrupted")
        pages = Regex("/Type\\s*/Page(?![A-Za-z])").findAll(text).count()
        val box = Regex("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]").find(text)
            ?.groupValues?.drop(1)?.map { it.toDouble() }
            ?: throw IOException("Unable to create document: no page size")
        width = (box[2] - box[0]).toInt()
        height = (box[3] - box[1]).toInt()
    }

    @Implementation
    fun getNumPages(): Int = pages

    @Implementation
    fun getPageWidth(index: Int): Int = width

    @Implementation
    fun getPageHeight(index: Int): Int = height

    @Implementation
    fun retainPage(index: Int) = Unit

    @Implementation
    fun releasePage(index: Int) = Unit

    @Implementation
    fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams?, forPrinting: Boolean) = Unit

    @Implementation
    fun ensurePdfDestroyed() = Unit
}
