package app.maas.booking

import android.app.Activity
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import app.config3.MainApplication
import com.calberio.core.utilities.result.Result
import com.calberio.maas.booking.service.InvoiceDownloaderService
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.StubServer
import java.io.File

/**
 * The MaaS calls of the server actions as the started app binds them (app.di8.dataModule): a booking's
 * cancellation and its invoice, against the stub server's bookings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MaasRepositoryJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        // FileProvider keeps each authority's roots in a static cache: drop the ones of an earlier test's own files folder
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        server = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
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

    @Test
    fun theUserCancelsABookingAndOpensAnInvoiceDownloadedOnlyOnce() = runBlocking {
        val maas = KoinJavaComponent.getKoin().get<MaasRepository>()

        assertTrue(maas.cancelBooking("CAR-1", "CAR") is Result.Success)
        assertTrue(maas.cancelBooking("BIKE-1", "BIKE") is Result.Error)

        // no stored invoice: the download service is started for the booking
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        maas.openLink(screen, "CAR", "CAR-1")
        val download = shadowOf(screen).nextStartedService
        assertEquals(InvoiceDownloaderService::class.java.name, download.component!!.className)
        assertEquals("CAR-1", download.getStringExtra("booking_id"))
        assertEquals("CAR", download.getStringExtra("provider_id"))

        // once stored, the file is shown and nothing is downloaded again
        File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Invoice-CAR-CAR-1.pdf").writeText("%PDF-1.4")
        maas.openLink(screen, "CAR", "CAR-1")
        assertNull(shadowOf(screen).nextStartedService)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).nextStartedActivity.action)
    }
}
