/*
 * Checks the PDF fetchers that plug into Coil's ImageLoader. The Uri fetcher accepts a path ending
 * in an upper-case .PDF and refuses other endings. The File fetcher's create returns null for a
 * non-PDF file. The byte array fetcher accepts bytes starting with "%PDF-1.7", rejects a GIF
 * header, and streams the given bytes back through a ParcelFileDescriptor.
 */
package app.pdf

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import coil.ImageLoader
import coil.request.Options
import android.os.ParcelFileDescriptor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PdfFetcherTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun onlyPdfFilesAreTakenByTheImageLoader() {
        val fetcher = PdfUriFetcher(context)
        assertTrue(fetcher.isSupported(Uri.parse("content://docs/receipts/ticket.PDF")))
        assertFalse(fetcher.isSupported(Uri.parse("content://docs/receipts/ticket.png")))
        // A URI whose path has no file name at all is refused.
        assertFalse(fetcher.isSupported(Uri.parse("content://docs")))
    }

    @Test
    fun otherDataIsLeftToTheNextFetcher() {
        val loader = ImageLoader(context)
        // In Coil a fetcher factory declines data by returning null from create, which leaves the
        // data to the next registered factory.
        assertNull(PdfFileFetcher(context).create(File("ticket.jpg"), Options(context), loader))
    }

    @Test
    fun pdfBytesAreRecognisedByTheirHeader() {
        val fetcher = PdfByteArrayFetcher(context)
        assertTrue(fetcher.isSupported("%PDF-1.7".toByteArray()))
        assertFalse(fetcher.isSupported("GIF89a".toByteArray()))
    }

    @Test
    fun twoPdfsWithTheSameHeaderOpenEachItsOwnBytes() {
        val fetcher = PdfByteArrayFetcher(context)
        // Both documents share this prefix, binary comment line included, so their headers are
        // identical and only the titles further on differ.
        val header = "%PDF-1.7\n%\u00e2\u00e3\u00cf\u00d3\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
        val receipt = (header + "2 0 obj << /Title (Receipt 1) >> endobj\n%%EOF\n").toByteArray()
        val other = (header + "2 0 obj << /Title (Receipt 2) >> endobj\n%%EOF\n").toByteArray()

        for (pdf in listOf(receipt, other)) {
            // use closes the AutoCloseInputStream and with it the descriptor. Each read must
            // return exactly the array passed in, so one descriptor never carries the other
            // document's bytes.
            val read = ParcelFileDescriptor.AutoCloseInputStream(fetcher.openDescriptor(pdf)).use { it.readBytes() }
            assertArrayEquals(pdf, read)
        }
    }
}
