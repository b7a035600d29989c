package app.pdf

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import coil.ImageLoader
import coil.request.Options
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
        assertFalse(fetcher.isSupported(Uri.parse("content://docs")))
    }

    @Test
    fun otherDataIsLeftToTheNextFetcher() {
        val loader = ImageLoader(context)
        assertNull(PdfFileFetcher(context).create(File("ticket.jpg"), Options(context), loader))
    }

    @Test
    fun pdfBytesAreRecognisedByTheirHeader() {
        val fetcher = PdfByteArrayFetcher(context)
        assertTrue(fetcher.isSupported("%PDF-1.7".toByteArray()))
        assertFalse(fetcher.isSupported("GIF89a".toByteArray()))
    }
}
