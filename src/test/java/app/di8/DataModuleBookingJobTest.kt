package app.di8

import androidx.preference.PreferenceManager
import app.booking3.BookingRepository
import app.config3.MainApplication
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * The MaaS bookings as the started app binds them (app.di8.dataModule in the start list): the booking
 * repository on the app's own client and the MaaS API at the configured server (the local stub).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DataModuleBookingJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // The address the MaaS API is built on (the settings' server address, read by dataModule).
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theUserSeesTheBookingsOfTheNetworksOperatorsAndCancelsOneNotYetStarted() = runBlocking {
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java)
        )
        val bookings = koin.get<BookingRepository>()

        val upcoming = bookings.fetchBookings()
        assertEquals(upcoming.toString(), listOf("CAR-1"), (upcoming as Result.Success).data.map { it.id })

        val cancelled = bookings.cancelBooking("CAR-1", "CAR")
        assertTrue(cancelled.toString(), cancelled is Result.Success)
        val left = bookings.fetchBookings()
        assertEquals(left.toString(), emptyList<String>(), (left as Result.Success).data.map { it.id })
    }
}
