/*
 * Drives the favourite creation fragment under Robolectric against the started app's Koin graph.
 * setUp installs PlayServices and MapCamera, starts a stub server, stores its base URL in the
 * network preferences, and makes a network centred at 48.8566, 2.3522 current. tearDown stops the
 * server, resets MapCamera, restores the Koin Compose setting, stops Koin and removes the Timber
 * trees. Each test first sets the geocoder's answer through deviceGeocoderFinds. It then opens the
 * screen, waits on the UI or the view model's geocode state, and reads back what was saved through
 * storedPlaces.
 */
package com.`is`.android.views.favorites.albevex

import android.location.Address
import android.location.Geocoder
import androidx.appcompat.app.AppCompatActivity
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.repository.FavoriteRepository
import app.journey3.AddressLookup
import app.usecases.DefaultReverseGeocodeUseCase
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowGeocoder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadow.api.Shadow
import server.MapCamera
import server.PlayServices
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The favourite place creation screen (AlbeVexFragment, its view model from the started app's albeVexModule), signed
 * out: the place under the map's centre is reverse-geocoded (the device's geocoder), shown in the header, and "save"
 * keeps it on the device as the user's HOME favourite; a place outside the network's bounds can't be saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AlbeVexJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit
    /**
     * A getter, not a stored value: each use asks KoinJavaComponent for the current global
     * container, so it reads the one started for the running test.
     */
    private val koin get() = KoinJavaComponent.getKoin()

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        PlayServices.install(RuntimeEnvironment.getApplication())
        MapCamera.install()
        server = StubServer.start(0)
        // commit() writes synchronously, so the stub server's URL is in the preferences before the
        // network is set on the next line.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The bounds box spans latitude 48.1 to 49.3 and longitude 1.4 to 3.6. The Paris address
        // at 48.8566, 2.3522 lies inside it. The Marseille one at 43.2965, 5.3698 lies south of
        // 48.1 and east of 3.6, which is the case the second test expects to end in NotInBounds.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson(
            """{"id": 1, "brands": {}, "position": {"latitude": 48.8566, "longitude": 2.3522},
               "bounds": {"southwest": {"latitude": 48.1, "longitude": 1.4}, "northeast": {"latitude": 49.3, "longitude": 3.6}}}""",
            AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        MapCamera.reset()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The device's geocoder answers [address] for any point: the app's reverse geocoding asks it (not the server). */
    private fun deviceGeocoderFinds(address: Address) {
        val geocoder = Geocoder(RuntimeEnvironment.getApplication())
        Shadow.extract<ShadowGeocoder>(geocoder).setFromLocation(listOf(address))
        // Both tests call this before openScreen, so the factory is registered before the screen
        // is built. The factory builds a new use case over this same shadowed geocoder on each
        // request.
        loadKoinModules(module { factory<AddressLookup> { DefaultReverseGeocodeUseCase(false, get(), geocoder) } })
    }

    /**
     * Only the coordinates, the first address line and the locality differ between the tests; the
     * header is matched on the address line.
     */
    private fun address(lat: Double, lon: Double, line: String, city: String) = Address(Locale.FRANCE).apply {
        latitude = lat; longitude = lon; setAddressLine(0, line); locality = city; postalCode = "75004"
    }

    /**
     * Blocks the test thread until the repository read on the IO dispatcher returns.
     */
    private fun storedPlaces() = runBlocking(Dispatchers.IO) { koin.get<FavoriteRepository>().getLocalFavoritePlaces() }

    private fun openScreen(): AlbeVexFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup() creates the activity's views, so the fragment
            // inflates under a Material Components theme.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        val fragment = AlbeVexFragment.newInstance(selectedMode = FavoritePlace.Mode.HOME, modeEditAllowed = false)
        // commitNow attaches the fragment synchronously, so requireActivity works in the tests
        // right after this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun thePlaceUnderTheMapIsSavedAsTheHomeFavourite() {
        deviceGeocoderFinds(address(48.8566, 2.3522, "1 Rue de Rivoli", "Paris"))
        val fragment = openScreen()
        val activity = fragment.requireActivity()
        // The map gets its renderer's map: the screen moves its camera to the network's position and asks its address.
        idleUntil { AppScreen.findNode(activity, "1 Rue de Rivoli") != null }
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "1 Rue de Rivoli"))
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, activity.getString(resources.R.string.favorite_creation_save)))
        // The save is posted with a delay: run the main looper's delayed tasks before waiting on the IO write.
        ShadowLooper.idleMainLooper()
        idleUntil { storedPlaces().isNotEmpty() }
        // single() also fails if more than one place was stored, not only if none was.
        val saved = storedPlaces().single()
        assertEquals(FavoritePlace.Picto.HOME, saved.picto)
        assertEquals("1 Rue de Rivoli", saved.data!!.address.name)
        // 48.8566 is both the network's position and the geocoded address's latitude, so either
        // source passes within 1e-6.
        assertEquals(48.8566, saved.data!!.lat, 1e-6)
    }

    @Test
    fun aPlaceOutsideTheNetworkCantBeSaved() {
        deviceGeocoderFinds(address(43.2965, 5.3698, "1 La Canebière", "Marseille"))
        val fragment = openScreen()
        val activity = fragment.requireActivity()
        idleUntil { fragment.viewModel.getGeocodeStateFlow().value == CreationState.NotInBounds }
        assertEquals(CreationState.NotInBounds, fragment.viewModel.getGeocodeStateFlow().value)
        assertNull(AppScreen.findNode(activity, "1 La Canebière"))
        AppScreen.click(activity, activity.getString(resources.R.string.favorite_creation_save))
        // A save that never happens can't be awaited, so the test gives it 20 rounds of
        // main-looper idling with 20 ms pauses, about 400 ms, before checking that nothing was
        // stored.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertTrue(storedPlaces().isEmpty())
    }
}
