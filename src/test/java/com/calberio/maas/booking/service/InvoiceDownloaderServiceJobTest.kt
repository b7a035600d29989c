/*
 * Starts InvoiceDownloaderService in the started app for one provider and booking, polls until a
 * sign of completion appears, then checks the outcome. setUp clears FileProvider's root cache,
 * starts a StubServer, stores its base URL in the default preferences and sets a bare current
 * network. tearDown stops the server, Koin and Timber. For a CAR booking, the test expects a PDF
 * in the external documents folder, a summary notification on the invoice channel and no progress
 * notification. It also expects openExistingInvoice to start a PDF viewer chooser only for a
 * stored file. For a TAXI booking, it expects a failure toast, no file and no summary.
 */
package com.calberio.maas.booking.service

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import app.config3.MainApplication
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import server.StubServer
import java.io.File

/**
 * A MaaS booking's invoice download (the service the manifest declares and MaasRepositoryFeature.openLink
 * starts), on the started app's booking repository against the stub server's invoices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class InvoiceDownloaderServiceJobTest {

    private lateinit var server: StubServer
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        // FileProvider keeps each authority's roots in a static cache: drop the ones of an earlier test's own files folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        server = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{}}""", AppNetwork::class.java)
        )
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Polls until() every 20 ms for up to ten seconds, idling the main looper between checks so
     * that work posted by the service runs. On timeout it returns quietly, and the test's own
     * assertions then fail.
     */
    private fun download(provider: String, bookingId: String, until: () -> Boolean) {
        val intent = Intent(app, InvoiceDownloaderService::class.java)
        InvoiceDownloaderService.putBookingExtras(intent, bookingId, provider)
        // create() and then startCommand with no flags and start id 1, in the order a real start
        // follows.
        Robolectric.buildService(InvoiceDownloaderService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The path the download is expected to write, for example Invoice-CAR-CAR-1.pdf in the
     * external Documents folder.
     */
    private fun invoice(provider: String, bookingId: String) =
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Invoice-$provider-$bookingId.pdf")

    @Test
    fun theInvoiceOfABookingIsDownloadedThenOpenedFromItsFile() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        download("CAR", "CAR-1") { notifications.getNotification(116144) != null }

        val file = invoice("CAR", "CAR-1")
        // ISO_8859_1 maps each byte to one char, so binary PDF content reads without decoding
        // errors.
        val pdf = file.readText(Charsets.ISO_8859_1)
        assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Invoice REF-CAR-1 - CAR - CONFIRMED"))
        val summary = notifications.getNotification(116144)
        // on the channel that the started app created for invoices
        assertEquals("INVOICE_DOWNLOAD_CHANNEL", summary.channelId)
        assertEquals("INVOICE_DOWNLOAD_CHANNEL", app.getSystemService(NotificationManager::class.java).getNotificationChannel("INVOICE_DOWNLOAD_CHANNEL")?.id)
        assertEquals("1 invoice downloaded", summary.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("CAR-1", summary.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        // the progress notification is gone once no download is left
        assertNull(notifications.getNotification(112563))

        // stored now: opening it (from a screen) shows the file in a PDF viewer, without a new download
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(InvoiceDownloaderService.openExistingInvoice(screen, "CAR", "CAR-1"))
        val chooser = shadowOf(screen).nextStartedActivity
        // openExistingInvoice starts a chooser, and the view intent it wraps is carried in
        // EXTRA_INTENT.
        val view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", view.type)
        assertTrue(view.data.toString(), view.data.toString().endsWith("Invoice-CAR-CAR-1.pdf"))
        // CAR-0 has no stored file, so nothing is opened and the call returns false.
        assertFalse(InvoiceDownloaderService.openExistingInvoice(screen, "CAR", "CAR-0"))
    }

    @Test
    fun aBookingWithoutInvoiceGivesAFailedDownloadToastAndNoFile() {
        download("TAXI", "TAXI-1") { ShadowToast.showedToast("Download failed") }

        assertTrue(ShadowToast.showedToast("Download failed"))
        assertFalse(invoice("TAXI", "TAXI-1").exists())
        // A failed download leaves no summary notification.
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(116144))
    }
}
