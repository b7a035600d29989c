/*
 * Checks that, with both beta preferences on and a current network that turns on
 * displayBannerNotification, the home route resolves to HomeLightFragment, which lists two banners
 * from the stub server and hosts ObvoVelFragment in home_light_content. setUp points the app's
 * network preferences at a fresh stub server before any screen is built, and tearDown undoes the
 * global state (koin-compose locals, the server, Koin, Timber trees) so the next test starts
 * clean.
 */
package com.app.idfm.home

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.feature.modules.loadFragmentClass
import app.menu.nav.MenuItemRouteMapper
import app.ui.widgets.ObvoVelFragment
import app.preferences.AppPreferences
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.pointKoinComposeAtThisApp

/**
 * The ITINERARY tab with the beta light home on: the route resolver gives HomeLightFragment, which shows the
 * network's banners from the stub server above its sheet of home widgets (ObvoVelFragment).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeLightScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        // Keeps the function that puts koin-compose's locals back; tearDown calls it first.
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        // The stub's base URL goes under the custom address key; commit writes it synchronously,
        // so it is stored before any screen reads the preferences.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // As the app's process starts: WorkManager, which the home's saved journeys widget asks for, is initialized
        AppScreen.startProviders()
    }

    @After
    fun tearDown() {
        // Teardown order: restore koin-compose, stop the server, stop the global Koin started by
        // MainApplication, then remove Timber's global trees so none leak into the next test.
        restoreKoinCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theBetaLightHomeShowsTheNetworksBannersAboveTheWidgetsSheet() {
        val app = RuntimeEnvironment.getApplication()
        // Both flags are committed before the route is resolved, since the resolver reads them
        // from the preferences.
        AppPreferences.preferences(app).edit()
            .putBoolean("pref_beta_features", true).putBoolean("pref_beta_feature_home_light", true).commit()
        // A network with id 1 whose layouts have displayBannerNotification set, parsed from JSON
        // with Gson and made current in the app's Koin network manager.
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(
            Gson().fromJson("""{"id": 1, "layouts": {"displayBannerNotification": true}}""", AppNetwork::class.java)
        )

        val route = MenuItemRouteMapper.HomeRouteResolver().resolve(app)
        // The route's path names a fragment class that is built through its no-argument
        // constructor; the cast throws ClassCastException if the resolver picked any other home.
        val fragment = loadFragmentClass(route.path).getDeclaredConstructor().newInstance() as HomeLightFragment
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The Material theme is set before setup so the fragment's Material widgets can
            // inflate.
            it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        }.setup().get()
        // commitNow attaches the fragment synchronously, so its binding is ready on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val banners = fragment.binding.homeDisruptionNotificationRecycler
        val end = System.currentTimeMillis() + 10_000
        // The banners arrive asynchronously, so this polls for up to 10 seconds: idle the main
        // looper, sleep 20 ms, and stop once the adapter holds 2 items; a null adapter counts as
        // not ready.
        while (banners.adapter?.itemCount != 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Checked again after the loop, so a timeout fails with the real count.
        assertEquals(2, banners.adapter?.itemCount)
        assertTrue(fragment.childFragmentManager.findFragmentById(com.app.idfm.R.id.home_light_content) is ObvoVelFragment)
    }
}
