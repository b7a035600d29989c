package com.calberio.pribevio.ui.home

import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.config3.NetworkConfig
import com.`is`.android.views.MainCalbeRio
import maps.LatLng2
import org.junit.After
import org.junit.Assert.assertFalse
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
 * phone's position (at Central Station) at the home's zoom, where that stop's marker is tapped, and from which the
 * around-me list measures, as the README's line runs it.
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

    private fun MainCalbeRio.step(done: Boolean) = assertTrue(AppScreen.describe(this), done)

    @Test
    fun allowedMyPositionListsTheAroundMePlacesFromThePhonesPosition() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.step(FusedLocation.place(activity, "48.8443,2.3744"))
        activity.step(AppScreen.click(activity, "My position"))
        activity.step(AppScreen.click(activity, "OK"))
        activity.step(PermissionPrompt.answer(activity, allow = true))
        AppScreen.wait(activity, 2000)

        // The map shows the position's surroundings: City Hall, 2.1 km away, lies outside.
        val home = activity.navigationController.currentFragment() as HomeFragment
        val shown = home.mapViewModel.getMapOrNull()!!.getProjection2().visibleRegion().bounds()
        assertFalse(shown.toString(), shown.contains(LatLng2(48.8566, 2.3522)))
        assertTrue(AppScreen.describe(activity), MapRenderer.tapMarker(activity, "Central Station"))
        assertNotNull(AppScreen.describe(activity), AppScreen.findView(activity, "Central Station · 0 m"))
    }
}
