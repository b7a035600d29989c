/*
 * Checks the current and past bookings lists, built from the started app's Koin components,
 * against a stub server started for each test. repository sets the current network to the given
 * brands and builds a BookingRepository from three Koin-resolved dependencies. rows collects a use
 * case's PagingData into an AsyncPagingDataDiffer on the main dispatcher and idles the main looper
 * until the first load has ended with items; it then returns the list's headers. The tests check
 * grouping by status and by start year, the dropping of a booking whose mode has no name, and the
 * past paging source's refresh key.
 */
package com.app.idfm.maas.ui.bookings

import android.os.Looper
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.LoadState
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ListUpdateCallback
import app.config3.MainApplication
import app.marker.getModeNameRes
import app.line3.TransportMode
import app.text.TextValue
import com.app.idfm.model.bookings.BookingsGroup
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.model.maas.data.booking.Booking
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R
import server.StubServer
import java.util.Calendar

/**
 * The IDFM bookings lists (the "current" and "past" tabs of the bookings screen), on the started app's
 * booking repository, data source and network (as di15's bookingsModule builds them), against the stub
 * server's MaaS bookings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class IdfmBookingsListJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * [brands] is a JSON fragment placed inside the brands object: "CAR":{...} becomes
     * {"id":1,"brands":{"CAR":{...}}}.
     */
    private fun repository(brands: String): BookingRepository {
        val koin = KoinJavaComponent.getKoin()
        koin.get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id":1,"brands":{$brands}}""", AppNetwork::class.java)
        )
        // Each of the three koin.get() calls takes its type from the constructor's parameter.
        return BookingRepository(koin.get(), koin.get(), koin.get())
    }

    /** The rows a list shows once its first page has loaded (the list's differ runs on the main looper). */
    private fun rows(flow: Flow<PagingData<BookingListItem>>): List<BookingListItem.Header> {
        // The update callback does nothing, since the test reads only the differ's snapshot.
        val differ = AsyncPagingDataDiffer(
            BookingItemDiffCallback,
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
        )
        var loaded = false
        // Loading counts as finished once neither the source's refresh nor the combined refresh is
        // Loading, so an Error state also counts as finished.
        differ.addLoadStateListener { loaded = it.source.refresh !is LoadState.Loading && it.refresh !is LoadState.Loading }
        // With collectLatest, a new PagingData cancels the submission of the previous one.
        val job = CoroutineScope(Dispatchers.Main).launch { flow.collectLatest { differ.submitData(it) } }
        val deadline = System.currentTimeMillis() + 10_000
        // The loop always idles at least once. It stops when loading has finished with at least
        // one item, or after 10 seconds; on timeout the current snapshot is returned and the
        // asserts fail.
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!(loaded && differ.itemCount > 0) && System.currentTimeMillis() < deadline)
        // Cancelling the collection keeps it from running past this call.
        job.cancel()
        // Every item is cast to a Header, so any other item type would throw.
        return differ.snapshot().items.map { it as BookingListItem.Header }
    }

    @Test
    fun theCurrentTabShowsOneTitledGroupPerStatusWithTheOperatorAndMode() {
        val repository = repository(""""CAR":{"id":"CAR","name":"Cars","modes":[]},"BIKE":{"id":"BIKE","name":"Bikes","modes":[]}""")

        val headers = rows(GetActiveIdfmBookingsUseCase(repository)())

        // The headers' titles are string resources, confirmed before ongoing.
        assertEquals(listOf(TextValue(R.string.confirmed), TextValue(R.string.ongoing)), headers.map { it.title })
        assertEquals(listOf(listOf("CAR-1"), listOf("BIKE-1")), headers.map { header -> header.list.map { it.id } })
        val car = headers[0].list.single()
        assertEquals("Cars", car.brand.name)
        assertEquals(Booking.Status.CONFIRMED, car.status)
        // The car booking's mode name is the CAR transport mode's name resource.
        assertEquals(TransportMode.CAR.getModeNameRes(), car.modeNameRes)
    }

    @Test
    fun thePastTabGroupsTheBookingsByTheYearTheyStarted() {
        val repository = repository(""""CAR":{"id":"CAR","name":"Cars","modes":[]}""")

        val headers = rows(GetPastIdfmBookingsUseCase(repository)())

        // The expected year is the year of the date two days before now, so a run on 1 January
        // expects the previous year.
        val year = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -2) }.get(Calendar.YEAR)
        assertEquals(listOf(TextValue(year.toString())), headers.map { it.title })
        assertEquals(listOf("CAR-0"), headers.single().list.map { it.id })
    }

    @Test
    fun aRefreshWhileScrolledToTheSecondPastPageReloadsTheSecondPage() {
        val source = IdfmPastBookingsPagingSource(KoinJavaComponent.getKoin().get(), KoinJavaComponent.getKoin().get())
        // Pages 1, 2 and 3 of ten year groups loaded, the list scrolled to a group of page 2.
        val groups = List<BookingsGroup>(10) { BookingsGroup.PastBookings("2026", emptyList()) }
        // Three pages of ten groups each: page n has prevKey n-1 (null for page 1) and nextKey
        // n+1. Anchor 15 falls within items 10 to 19, which are page 2, so the refresh key is 2.
        val pages = (1..3).map { PagingSource.LoadResult.Page(groups, if (it == 1) null else it - 1, it + 1) }

        assertEquals(2, source.getRefreshKey(PagingState(pages, 15, PagingConfig(10), 0)))
    }

    @Test
    fun aBookingWhoseModeHasNoNameIsLeftOutAndTheOthersOfItsPageStay() {
        // The taxi request's mode (TAXI) is no transport mode of the app: it has no name to show.
        val repository = repository(""""CAR":{"id":"CAR","name":"Cars","modes":[]},"TAXI":{"id":"TAXI","name":"Taxis","modes":[]}""")

        val headers = rows(GetActiveIdfmBookingsUseCase(repository)())

        // The requested group keeps its header but no bookings, while the confirmed car booking on
        // the same page stays.
        assertEquals(listOf(TextValue(R.string.confirmed), TextValue(R.string.requested)), headers.map { it.title })
        assertEquals(listOf(listOf("CAR-1"), emptyList<String>()), headers.map { header -> header.list.map { it.id } })
    }
}
