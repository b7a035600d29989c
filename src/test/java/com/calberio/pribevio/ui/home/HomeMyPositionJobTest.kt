package com.calberio.pribevio.ui.home

import app.config3.AppScreen
import app.config3.MainApplication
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
 * The home's "My position": the app explains, then asks the location permission; allowed, the phone's position
 * (near Central Station) is where the around-me list measures from.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [FusedLocation::class])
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

    @Test
    fun allowedMyPositionListsTheAroundMePlacesFromThePhonesPosition() {
        val activity = AppScreen.launch() as MainCalbeRio
        FusedLocation.place(activity, "48.8443,2.3744")
        assertTrue(AppScreen.click(activity, "My position"))
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "OK"))
        assertTrue(PermissionPrompt.answer(activity, allow = true))
        AppScreen.wait(activity, 1000)
        // The map went to the position at the zoom the app keeps (0 with no Play services): back on a new home view
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        activity.openMenuItem(MenuIdentifier.ITINERARY)
        AppScreen.wait(activity, 1000)

        assertTrue(MapRenderer.tapMarker(activity, "City Hall"))
        AppScreen.wait(activity, 1000)
        assertNotNull(AppScreen.describe(activity), AppScreen.findView(activity, "Central Station · 0 m"))
    }
}
