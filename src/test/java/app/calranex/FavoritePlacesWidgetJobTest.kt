/*
 * Saves favourite places through the Koin FavoriteRepository, launches MainCalbeRio on the
 * stub-server app and drives it by visible text with the AppScreen helpers. Every tap or screen
 * change is followed by idleUntil, because the UI and navigation settle asynchronously. setUp
 * installs a minimal current network before any test launches the home. The first test checks the
 * home rows and the search arguments; the second follows the trip through to the route screen.
 */
package app.calranex

import androidx.core.os.BundleCompat
import app.config3.AppScreen
import app.config3.MainApplication
import app.favorites.repository.FavoriteRepository
import app.transit3.Place
import app.transit3.PlaceAddress
import app.ui.design.buildAddressLabel
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.routev2.ui.RouteV2Fragment
import com.calberio.search.v2.SearchPoiFragment
import com.google.gson.Gson
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.views.MainCalbeRio
import favorites.request.PlaceMapper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StartedAppOnStubServer
import server.idleUntil

/**
 * The home's favourite places widget on the started app: a place saved in the favourites store shows under the home
 * and work rows the user has not set yet, and a tap on it searches a trip there, asking first where it starts (no
 * position is known here); the trip to the home names it once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoritePlacesWidgetJobTest {

    /**
     * The rule starts the app against the stub server, which gives the Koin instance that the
     * setUp and test bodies read.
     */
    @get:Rule
    val startedApp = StartedAppOnStubServer()

    @Before
    fun setUp() {
        // Gson turns the minimal network JSON (id 1, empty layouts) into the current network
        // before AppScreen.launch, so the home builds from it.
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {}}""", AppNetwork::class.java)
        )
    }

    @Test
    fun aSavedFavouritePlaceShowsOnTheHomeAndATapSearchesATripThere() {
        // The repository's Result is kept so that the next line can fail with its text.
        val saved = runBlocking {
            KoinJavaComponent.getKoin().get<FavoriteRepository>().addFavoritePlace(PlaceMapper().apply {
                id = "A:gym"
                type = Place.PlaceType.ADDRESS
                favoriteType = FavoritePlace.Picto.STAR
                label = "Gym"
                address = PlaceAddress().apply { name = "12 Rue de la Paix"; city = "Paris"; lat = 48.8686; lon = 2.3314 }
            })
        }
        // The Result's string is the assertion message, so a failed save shows its cause.
        assertTrue(saved.toString(), saved is Result.Success)

        val activity = AppScreen.launch() as MainCalbeRio
        // The label is awaited before the nodes are read, because the home fills in
        // asynchronously.
        idleUntil { AppScreen.findNode(activity, "Gym") != null }
        val shown = AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText)
        // "Add home" and "Add work" still show because the only saved place uses the STAR picto.
        assertTrue(AppScreen.describe(activity), shown.containsAll(listOf("Add home", "Add work", "Gym")))
        // Under its label, its address and city.
        assertTrue(AppScreen.describe(activity), shown.any { it.startsWith("12 Rue de la Paix, Paris") })

        assertTrue(AppScreen.click(activity, "Gym"))
        // Navigation happens after the tap is handled, so the fragment is polled for rather than
        // read at once.
        idleUntil { activity.navigationController.currentFragment() is SearchPoiFragment }
        val search = activity.navigationController.currentFragment() as? SearchPoiFragment
            ?: throw AssertionError(AppScreen.describe(activity))
        val args = search.requireArguments()
        // "ORIGIN" mode: the search asks where the trip starts, since no position is known.
        assertEquals("ORIGIN", args.getString("intent-search-mode"))
        // The argument is a transit.schedule.Place, not the app.transit3.Place that was saved, so
        // the id and latitude are checked to carry across the mapping.
        val destination = BundleCompat.getParcelable(args, "intent-destination-poi", transit.schedule.Place::class.java)!!
        assertEquals("A:gym", destination.id)
        assertEquals(48.8686, destination.latLng.latitude, 1e-9)
        // The trip's label names it and its address once.
        assertEquals("Gym - 12 Rue de la Paix", destination.buildAddressLabel().text)
    }

    @Test
    fun aTripToTheHomeNamesItsDestinationOnce() {
        // Home takes its address as its name.
        runBlocking {
            KoinJavaComponent.getKoin().get<FavoriteRepository>().addFavoritePlace(PlaceMapper().apply {
                id = "A:home"
                type = Place.PlaceType.ADDRESS
                // With the HOME picto the address, "City Hall", is what the trip shows.
                favoriteType = FavoritePlace.Picto.HOME
                label = "Home"
                address = PlaceAddress().apply { name = "City Hall"; city = "Paris"; lat = 48.8686; lon = 2.3314 }
            })
        }
        val activity = AppScreen.launch() as MainCalbeRio
        idleUntil { AppScreen.findNode(activity, "Home") != null }
        assertTrue(AppScreen.click(activity, "Home"))
        idleUntil { activity.navigationController.currentFragment() is SearchPoiFragment }
        // The text typed into "Search a place" picks the trip's origin, since the home is already
        // the destination.
        assertTrue(AppScreen.type(activity, "Search a place", "Central"))
        idleUntil { AppScreen.findNode(activity, "Central Station") != null }
        assertTrue(AppScreen.click(activity, "Central Station"))
        idleUntil { activity.navigationController.currentFragment() is RouteV2Fragment }
        // The route's To field: the home's name, once.
        val toField = { AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText).firstOrNull { it.startsWith("City Hall") } }
        idleUntil { toField() != null }
        // Equality rather than a prefix check means nothing is added after "City Hall", so the
        // name shows once.
        assertEquals(AppScreen.describe(activity), "City Hall", toField())
    }
}
