package com.app.idfm.maas.ui.bookings

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.booking3.BookingRemoteDataSource
import com.app.idfm.model.bookings.BookingsGroup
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer

/**
 * The active bookings list: pages of the user's bookings still to come or under way, read from the
 * MaaS API (the stub server's bookings) and grouped by status.
 */
@RunWith(RobolectricTestRunner::class)
class IdfmActiveBookingsPagingSourceTest {

    private val server = StubServer.start(0)

    // The network knows the car and bike operators, not the taxi one.
    private fun networkManager(id: Int) = object : AppNetworkManager() {
        private val current = Gson().fromJson(
            """{"id":$id,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]},"bike":{"id":"BIKE","name":"Bikes","modes":[]}}}""",
            AppNetwork::class.java,
        )

        override fun getNetwork(): AppNetwork = current
        override fun updateCurrentNetwork(network: AppNetwork) = Unit
    }

    private val service = Retrofit.Builder()
        .baseUrl(server.baseUrl() + "maas/api/v1/")
        .addConverterFactory(ResponseBodyConverterFactory())
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
        .build()
        .create(MaasService::class.java)

    private fun source(networkId: Int = 1): IdfmActiveBookingsPagingSource {
        val networkManager = networkManager(networkId)
        return IdfmActiveBookingsPagingSource(
            BookingRemoteDataSource(networkManager, service, RuntimeEnvironment.getApplication().resources),
            networkManager,
        )
    }

    private fun load(source: IdfmActiveBookingsPagingSource, key: Int?, size: Int) = runBlocking {
        source.load(PagingSource.LoadParams.Refresh(key, size, false))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theActiveBookingsComeGroupedByStatusWithTheirOperator() {
        val page = load(source(), null, 10) as PagingSource.LoadResult.Page

        val groups = page.data.map { it as BookingsGroup.ActiveBookings }
        assertEquals(listOf(Booking.Status.CONFIRMED, Booking.Status.ONGOING), groups.map { it.status })
        assertEquals(listOf(listOf("CAR-1"), listOf("BIKE-1")), groups.map { group -> group.bookings.map { it.id } })
        // The operator is found whatever the case of its key; the taxi request has none and is left out.
        assertEquals("Bikes", groups[1].bookings.single().brand.name)
        assertNull(page.prevKey)
        assertNull(page.nextKey)
    }

    @Test
    fun pagesFollowEachOtherWhileTheServerFillsThemAndABookingLeftOutDoesNotEndTheList() {
        val source = source()
        val first = load(source, null, 2) as PagingSource.LoadResult.Page
        assertEquals(2, first.nextKey)

        // The second page holds only the taxi request, which no operator of the network runs.
        val second = load(source, 2, 2) as PagingSource.LoadResult.Page
        assertTrue(second.data.isEmpty())
        assertEquals(1, second.prevKey)
        assertNull(second.nextKey)
    }

    @Test
    fun aFailedCallIsAnErrorPage() {
        assertTrue(load(source(networkId = 99), null, 10) is PagingSource.LoadResult.Error)
    }

    @Test
    fun aRefreshWhileScrolledToTheSecondPageReloadsTheSecondPage() {
        val source = source()
        val data = (load(source, null, 10) as PagingSource.LoadResult.Page).data
        // Pages 1, 2 and 3 loaded, the list scrolled to the last item of page 2.
        val pages = (1..3).map { PagingSource.LoadResult.Page(data, if (it == 1) null else it - 1, it + 1) }
        val state = PagingState(pages, 2 * data.size - 1, PagingConfig(10), 0)

        assertEquals(2, source.getRefreshKey(state))
    }
}
