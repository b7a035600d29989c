/*
 * Runs the started main activity against a stub server and walks the SCHEDULES tab. The test opens
 * the tab, picks the metro tab, waits for the metro lines, opens the stop area search, and then
 * selects SCHEDULES again. Afterwards the navigation controller's current fragment must be the
 * tab's compose root, with the metro line row on screen again. Each wait polls through idleUntil
 * on nodes that AppScreen finds by text.
 */
package com.`is`.android.views.schedules

import androidx.fragment.app.Fragment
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
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The SCHEDULES tab in the started main activity: from its stop area search, selecting the tab again shows the tab's
 * root with the page that was showing (the metro lines) drawn again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w411dp-h891dp")
class SchedulesTabReselectJobTest {

    /**
     * Nullable because the server starts inside the test; tearDown stops it only if it was
     * started.
     */
    private var server: StubServer? = null
    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // Restores what pointKoinComposeAtThisApp changed before the server stops and Koin is torn
        // down.
        restore()
        server?.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun reselectingTheTabFromItsSearchShowsTheLinesPageAgain() {
        server = StubServer.start(0)
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server!!.baseUrl()).commit()
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        idleUntil { AppScreen.findNode(activity, "Metro tab title") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Metro tab title"))
        idleUntil { AppScreen.findNode(activity, "Mode metro 1") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Search stop area"))
        // Waits until the search has replaced the tab's root as the current fragment.
        idleUntil { activity.navigationController.currentFragment() !is SchedulesTabFragmentCompose }

        activity.openMenuItem(MenuIdentifier.SCHEDULES)
        // The metro line row showing again is the signal that the root is back and redrawn.
        idleUntil { AppScreen.findNode(activity, "Mode metro 1") != null }

        val root = activity.navigationController.currentFragment() as Fragment
        assertTrue(AppScreen.describe(activity), root is SchedulesTabFragmentCompose)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Mode metro 1"))
    }
}
