/*
 * Builds the real DefaultBookingRepository and BookingRemoteDataSource over a Retrofit MaasService
 * pointed at the stub server's MaaS path. A fixed network manager knows only the car and bike
 * operators. The tests check how bookings are filtered by status and by operator, and that a
 * cancel changes what the server returns next. Each test gets its own stub server, so the cancel
 * in one test does not reach the other.
 */
package app.booking3

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.maas.data.booking.Booking
import com.calberio.repository.maas.api.MaasService
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/**
 * The MaaS bookings: the booking repository over the MaaS API (the stub server's bookings), as the
 * bookings lists and the cancel action read them.
 */
@RunWith(RobolectricTestRunner::class)
class DefaultBookingRepositoryTest {

    /**
     * Started when the class is built; JUnit builds a new instance for each test, so each test has
     * a fresh server, which tearDown stops.
     */
    private val server = StubServer.start(0)

    // The network knows the car and bike operators, not the taxi one.
    private val networkManager = object : AppNetworkManager() {
        private val current = Gson().fromJson(
            """{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]},"BIKE":{"id":"BIKE","name":"Bikes","modes":[]}}}""",
            AppNetwork::class.java,
        )

        override fun getNetwork(): AppNetwork = current
        // Updates are ignored, so the network stays the two-brand one for the whole test.
        override fun updateCurrentNetwork(network: AppNetwork) = Unit
    }

    /**
     * Retrofit requires a base URL ending in a slash. Converter factories are tried in the order
     * they are added, so ResponseBodyConverterFactory is tried before Gson.
     */
    private val service = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "maas/api/v1/")
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .build()
        .create(MaasService::class.java)

    private val repository: BookingRepository = DefaultBookingRepository(
        BookingRemoteDataSource(networkManager, service, RuntimeEnvironment.getApplication().resources),
        networkManager,
    )

    @After
    fun tearDown() = server.stop()

    @Test
    fun theUpcomingAndOngoingBookingsComeWithTheirOperatorAndUnknownOperatorsAreLeftOut() = runBlocking {
        // The cast throws if the call returned an Error, which fails the test.
        val upcoming = (repository.fetchBookings() as Result.Success).data
        assertEquals(listOf("CAR-1"), upcoming.map { it.id })
        assertEquals("Cars", upcoming.single().brand.name)
        assertEquals(Booking.Status.CONFIRMED, upcoming.single().status)

        // The taxi request is ongoing too, but its operator is not one of the network's.
        val ongoing = (repository.refreshBookings() as Result.Success).data
        assertEquals(listOf("BIKE-1" to Booking.Status.ONGOING), ongoing.map { it.id to it.status })
    }

    @Test
    fun aCancelledBookingLeavesTheUpcomingOnesAndOnlyABookingNotYetStartedCanBeCancelled() = runBlocking {
        // After CAR-1 is cancelled, the stub server no longer lists it as upcoming.
        assertTrue(repository.cancelBooking("CAR-1", "CAR") is Result.Success)
        assertEquals(emptyList<Booking>(), (repository.fetchBookings() as Result.Success).data)

        // BIKE-1 is ongoing and CAR-9 does not exist; the cancel of each fails.
        assertTrue(repository.cancelBooking("BIKE-1", "BIKE") is Result.Error)
        assertTrue(repository.cancelBooking("CAR-9", "CAR") is Result.Error)
    }
}
