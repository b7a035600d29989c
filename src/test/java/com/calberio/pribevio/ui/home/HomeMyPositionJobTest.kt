package com.calberio.pribevio.ui.home

import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.config3.NetworkConfig
import app.menu.MenuIdentifier
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.FusedLocation
import server.MapCamera
import server.MapRenderer
import server.PermissionPrompt
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * The home's "My position": the app explains, then asks the location permission; allowed, the map goes to the
 * phone's position (near Central Station), from which the around-me list measures, as the README's line runs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class, shadows = [FusedLocation::class])
class HomeMyPositionJobTest {

    private val server = StubServer.start(0)
    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        timber.log.Timber.uprootAll()
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        restore()
        MapCamera.reset() // installed by the map renderer's stand-in, as the map was readied
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** A step as the start runs it: the maps shown after it get theirs. */
    private fun MainCalbeRio.step(done: Boolean) {
        assertTrue(AppScreen.describe(this), done)
        MapRenderer.readyMapFragments(this)
    }

    /** The start's wait: a map shown meanwhile gets its map. */
    private fun MainCalbeRio.waitMs(ms: Long) = repeat((ms / 100).toInt()) {
        AppScreen.wait(this, 100)
        MapRenderer.readyMapFragments(this)
    }

    private fun MainCalbeRio.menu(item: MenuIdentifier) {
        openMenuItem(item)
        AppScreen.idle()
        MapRenderer.readyMapFragments(this)
    }

    @Test
    fun allowedMyPositionListsTheAroundMePlacesFromThePhonesPosition() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.step(FusedLocation.place(activity, "48.8443,2.3744"))
        activity.step(AppScreen.click(activity, "My position"))
        activity.step(AppScreen.click(activity, "OK"))
        activity.step(PermissionPrompt.answer(activity, allow = true))
        activity.waitMs(2000)
        // The map went to the position at the zoom the app keeps (0 with no Play services): a new home view's map
        // shows the network's markers again.
        activity.menu(MenuIdentifier.SCHEDULES)
        activity.menu(MenuIdentifier.ITINERARY)
        activity.waitMs(1000)

        assertTrue(AppScreen.describe(activity), MapRenderer.tapMarker(activity, "City Hall"))
        assertNotNull(AppScreen.describe(activity), AppScreen.findView(activity, "Central Station · 0 m"))
    }
}
