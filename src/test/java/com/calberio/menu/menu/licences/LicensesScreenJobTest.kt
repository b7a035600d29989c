package com.calberio.menu.menu.licences

import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.menu.MenuIdentifier
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import java.time.Duration

/**
 * A Compose screen pushed over a tab on the started app: from my space, the menu's LICENSES entry opens
 * LicensesFragment through the navigation shell's back stack. The pushed screen composes its licences in place of my
 * space, whose screen leaves the container.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LicensesScreenJobTest {

    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theLicencesEntryPushedOverMySpaceShowsTheLicences() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.MY_SPACE)
        AppScreen.idle()
        val mySpaceNode = AppScreen.composeTexts(activity).firstOrNull()
        assertNotNull(AppScreen.describe(activity), mySpaceNode)

        activity.openMenuItem(MenuIdentifier.LICENSES)
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is LicensesFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "AdapterDelegates"))
        assertNull(AppScreen.describe(activity), AppScreen.composeTexts(activity).firstOrNull { it == mySpaceNode })
    }
}
