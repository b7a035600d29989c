/*
 * Reads a booking's details through BookingInfoProvider in the started app, against a stub server
 * started before each test. setUp writes the server's base URL into the default shared preferences
 * before the app's Koin graph is first used. info sets the current network to a single CAR brand,
 * loads a module that binds IdfmGetBookingUseCase as the provider, and then calls getBookingInfo
 * while blocking. One test checks a known booking's id, status, brand, rows and price; the other
 * checks that an unknown booking gives null.
 */
package com.app.idfm.maas.ui.bookings

import androidx.preference.PreferenceManager
import app.config3.MainApplication
import app.placedetail.ItemDetailInfo
import bookinginfo.BookingInfoProvider
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.bind
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer

/**
 * A MaaS booking's details (what the booking's detail card shows), read by di15's BookingInfoProvider
 * from the started app's booking store, against the stub server's bookings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BookingInfoJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // commit writes synchronously, so the URL is stored before the test goes on.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        // Stops the global Koin so that the modules and network of one test do not carry over to
        // the next.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun info(bookingId: String, brandId: String): ItemDetailInfo? {
        val koin = KoinJavaComponent.getKoin()
        // The brand's name "Cars" is what the test later expects as detail.brand.name.
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java)
        )
        koin.loadModules(listOf(module { factory { IdfmGetBookingUseCase(get()) } bind BookingInfoProvider::class }))
        // getBookingInfo is a suspend function, so it is run blocking on the test's thread.
        return runBlocking { koin.get<BookingInfoProvider>().getBookingInfo(RuntimeEnvironment.getApplication(), bookingId, brandId) }
    }

    @Test
    fun aBookingsDetailsListItsPlaceAndDates() {
        // A null result makes !! fail the test here.
        val detail = info("CAR-1", "CAR")!!
        val context = RuntimeEnvironment.getApplication()

        assertEquals("CAR-1", detail.id)
        assertEquals("CONFIRMED", detail.status)
        assertEquals("Cars", detail.brand.name)
        // Each row becomes a pair of its resolved title and value.
        val rows = detail.infoList.map { it.title.resolve(context).toString() to it.value.resolve(context).toString() }
        // The first row is the address title with "Central Station". Rows 1 and 2 are the start
        // and end date titles, in that order; only their titles are checked.
        assertEquals(context.getString(com.app.idfm.R.string.maas_carsharing_address) to "Central Station", rows[0])
        assertEquals(context.getString(com.calberio.maas.R.string.maas_booking_start_date_title), rows[1].first)
        assertEquals(context.getString(com.calberio.maas.R.string.maas_booking_end_date_title), rows[2].first)
        // The car's price for the period is the price line; no path without both ends.
        assertEquals("€9", detail.name)
        assertNull(detail.path)
    }

    @Test
    fun anUnknownBookingHasNoDetails() {
        assertNull(info("CAR-9", "CAR"))
    }
}
