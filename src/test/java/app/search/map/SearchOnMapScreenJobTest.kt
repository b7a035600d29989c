package app.search.map

import android.location.Address
import android.location.Geocoder
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.config3.AppScreen
import app.config3.MainApplication
import app.journey3.AddressLookup
import app.usecases.DefaultReverseGeocodeUseCase
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.HomeFragment
import com.calberio.pribevio.ui.home.HomeViewModel
import com.calberio.search.v2.SearchPoiFragment
import java.util.Locale
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MapCamera
import server.StartedAppOnStubServer
import server.idleUntil

/**
 * Picking a place on the map in the started app: from the home's search bar the place search
 * offers "Search on the map"; that screen names the point it opens on (the network's position, with
 * no location fix) after the device's geocoder, and its button hands that place back: the search
 * picks it and the home, back on top, takes it as its place. The map view is not drawn under
 * Robolectric, so the camera is not moved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchOnMapScreenJobTest {

    @get:Rule
    val startedApp = StartedAppOnStubServer()

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        MapCamera.install()
        val networks = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        networks.updateCurrentNetwork(networks.getNetwork().copy(position = LatLng2(48.8627, 2.3360), brands = emptyMap()))
        // The phone's geocoder (the app asks the API only on tablets), answering this address at that point.
        val address = Address(Locale.FRANCE).apply {
            setAddressLine(0, "3 Rue Basse")
            locality = "Paris"
            postalCode = "75001"
            latitude = 48.8627
            longitude = 2.3360
        }
        val geocoder = Geocoder(RuntimeEnvironment.getApplication()).also { shadowOf(it).setFromLocation(listOf(address)) }
        loadKoinModules(module { factory<AddressLookup> { DefaultReverseGeocodeUseCase(false, get(), geocoder) } })
    }

    @After
    fun tearDown() {
        MapCamera.reset()
    }

    @Test
    fun thePointTheMapShowsIsNamedAndConfirmedAsTheSearchsPlace() {
        val activity = AppScreen.launch() as MainCalbeRio
        val shell = activity.navigationController
        val home = shell.currentFragment() as HomeFragment
        home.viewModel.setMode(HomeViewModel.HomeMode.AROUND_ME)
        AppScreen.idle()
        home.binding.searchBar.getChildAt(0).performClick()
        AppScreen.idle()
        assertTrue(shell.currentFragment() is SearchPoiFragment)

        // The map row follows the results of a typed search.
        AppScreen.semanticsNodes(activity).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("station"))
        idleUntil { AppScreen.findNode(activity, "Search on the map") != null }
        assertTrue(AppScreen.click(activity, "Search on the map"))
        idleUntil { AppScreen.composeTexts(activity).any { it.contains("3 Rue Basse, Paris") } }
        assertTrue(shell.currentFragment() is SearchOnMapFragment)
        assertTrue(AppScreen.describe(activity), AppScreen.composeTexts(activity).any { it.contains("3 Rue Basse, Paris") })

        // The map screen closes and hands the place to the search screen, which hands it to the home and closes too.
        assertTrue(AppScreen.click(activity, "Search on map button"))
        idleUntil { home.viewModel.place.value != null }

        val place = home.viewModel.place.value!!
        assertEquals("3 Rue Basse", place.name)
        assertEquals(48.8627, place.latLng.latitude, 1e-9)
        assertTrue(shell.currentFragment() is HomeFragment)
    }
}
