package com.app.idfm.home

import android.os.Looper
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.domain.PointOfMobilityRepository
import app.favorites.repository.FavoriteRepository
import app.feed.items.BikeSharingStation
import app.feed.items.PointOfInterestItem
import app.transit3.Place
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import transit.schedule.DepartureResponse.FountainItem.SubcategoryDetail
import transit.schedule.FountainKind

/**
 * The light home's view model as the application's Koin builds it (IdfmHomeLightModule, loaded at start): its
 * favourite actions over the favourites store (signed out, so the favourites stay on the device) and the network's
 * banners from the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeLightJobTest {

    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private val koin get() = KoinJavaComponent.getKoin()

    private fun museum(id: String) = PointOfInterestItem(
        id = id, distance = 120, latLng = LatLng2(48.8606, 2.3376), description = null, brand = null, name = "Museum",
        category = SubcategoryDetail(FountainKind.MUSEUM, "Culture"), subCategory = SubcategoryDetail(FountainKind.MUSEUM, "Museum"),
        city = "Paris", address = "Rue de Rivoli", primaryAction = null, secondaryActions = emptyList(), infoAction = null,
        categories = emptyList(),
    )

    @Test
    fun aPointOfInterestIsSavedAsAFavouriteOnceThenRemoved() = runBlocking(Dispatchers.IO) {
        val viewModel = koin.get<HomeLightViewModel>()
        assertFalse(viewModel.isPoiFavorite("POI:louvre"))

        assertTrue(viewModel.addToFavorites(museum("POI:louvre")) is Result.Success)
        assertTrue(viewModel.isPoiFavorite("POI:louvre"))
        val saved = koin.get<FavoriteRepository>().getFavoritePlace("POI:louvre")!!
        assertEquals("Museum", saved.label)
        assertEquals(Place.PlaceType.POINTOFINTEREST, saved.type)
        assertEquals("MUSEUM", saved.linkedPoiSubCategory)
        assertEquals("Rue de Rivoli", saved.data?.address?.name)

        // The same place twice is refused as a duplicate.
        assertEquals(409, (viewModel.addToFavorites(museum("POI:louvre")) as Result.Error).code)

        assertTrue(viewModel.deletePointOfInterest("POI:louvre") is Result.Success)
        assertFalse(viewModel.isPoiFavorite("POI:louvre"))
    }

    @Test
    fun aBikeSharingStationIsSavedAsAPointOfMobilityThenRemoved() = runBlocking(Dispatchers.IO) {
        val viewModel = koin.get<HomeLightViewModel>()
        val station = BikeSharingStation(
            id = "BSS:12", distance = 40, latLng = LatLng2(48.8530, 2.3690), brand = null, primaryAction = null,
            secondaryActions = emptyList(), infoAction = null, categories = emptyList(), description = "Quai de la Rapée",
            isAFavorite = false, name = "Riverside", capacity = 20, stands = 8, bikes = 12, eBikes = 4, mechanicalBikes = 8,
            status = "OPEN", fare = null,
        )
        assertTrue(viewModel.addBikeSharingStation(station) is Result.Success)
        val saved = koin.get<PointOfMobilityRepository>().bikeSharingStation("BSS:12").first()!!
        assertEquals("Riverside", saved.name)
        assertEquals("Quai de la Rapée", saved.address)

        assertTrue(viewModel.deleteOperatorPlace("BSS:12", null) is Result.Success)
        assertNull(koin.get<PointOfMobilityRepository>().bikeSharingStation("BSS:12").first())
    }

    private fun showNetwork(id: Int) {
        val network = """{"id": $id, "layouts": {"displayBannerNotification": true}}"""
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson(network, AppNetwork::class.java))
    }

    private fun startServer() {
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
    }

    /** Runs the main looper until [done] holds or [millis] pass (the fetch itself runs on the IO threads). */
    private fun idleUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun HomeLightViewModel.bannerIds() = banners.value.orEmpty().map { it.id }

    @Test
    fun theNetworksBannersAreShownByPositionAndADismissedOneStaysHidden() {
        startServer()
        showNetwork(1)
        val viewModel = koin.get<HomeLightViewModel>()
        viewModel.fetchBanners()
        idleUntil { viewModel.bannerIds().isNotEmpty() }
        assertEquals(listOf("B:winter", "B:works"), viewModel.bannerIds())
        assertEquals("Works on metro 1", viewModel.banners.value?.last()?.title)

        viewModel.onBannerDismissed(viewModel.banners.value!!.first())
        idleUntil { viewModel.bannerIds() == listOf("B:works") }
        assertEquals(listOf("B:works"), viewModel.bannerIds())
        // A new fetch keeps it hidden: the server gives it no newer update.
        viewModel.fetchBanners()
        idleUntil(1_500) { false }
        assertEquals(listOf("B:works"), viewModel.bannerIds())
    }

    @Test
    fun aRefusedBannersFetchLeavesNoBannerAndTheFavouritesStillWork() {
        startServer()
        showNetwork(1)
        val viewModel = koin.get<HomeLightViewModel>()
        viewModel.fetchBanners()
        idleUntil { viewModel.bannerIds().isNotEmpty() }

        // The stub server knows no network 99: its banners call is refused, which yields no banners.
        showNetwork(99)
        viewModel.fetchBanners()
        idleUntil { viewModel.bannerIds().isEmpty() }
        assertEquals(emptyList<String>(), viewModel.bannerIds())

        runBlocking(Dispatchers.IO) {
            assertTrue(viewModel.addToFavorites(museum("POI:orsay")) is Result.Success)
            assertTrue(viewModel.isPoiFavorite("POI:orsay"))
        }
    }
}
