/*
 * Checks that, on a device whose build fingerprint is an emulator's, the start flow built on
 * HomeFragmentFactory returns RootErrorFragment. Hosted in a BaseActivity, that screen shows the
 * root error title, and clicking its button finishes the activity. The Before and After methods
 * wrap each test in this app's koin-compose locals and clear the global Koin and Timber
 * afterwards.
 */
package com.app.idfm.home

import androidx.preference.PreferenceManager
import app.config3.AppScreen
import app.config3.MainApplication
import app.main.DefaultStartFlow
import com.`is`.android.views.base.BaseActivity
import home.HomeFragmentFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import server.pointKoinComposeAtThisApp
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/**
 * The start flow's device check (home.HomeFragmentFactory): on a device that the tamper check flags, the start
 * shows the root error screen, whose button closes the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RootErrorJobTest {

    /** koin-compose's locals default to the Koin of the first screen composed in this JVM: point them at this app's. */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun koinComposeReadsThisApp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun stopTheApplicationsKoin() {
        restoreKoinCompose()
        // Stops the Koin that MainApplication started and removes Timber's global trees, so
        // neither leaks into the next test.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun anEmulatedDeviceGetsTheRootErrorScreenWhoseButtonClosesTheApp() {
        // Robolectric's build fingerprint is replaced before the start flow runs, so the device
        // check reads this emulator value.
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15/AE3A.240806.005/1:userdebug/dev-keys")
        val app = RuntimeEnvironment.getApplication()
        // The factory reads the app's default shared preferences, and the start flow is built on
        // it directly, with no activity.
        val startFlow = DefaultStartFlow(HomeFragmentFactory(app, PreferenceManager.getDefaultSharedPreferences(app)))
        // getPermissionsFragment is a suspend call, so it runs blocking; it may return null, which
        // is why the fragment is unwrapped with !! below.
        val fragment = runBlocking { startFlow.getPermissionsFragment() }
        assertTrue(fragment is RootErrorFragment)

        val controller = Robolectric.buildActivity(BaseActivity::class.java)
        // The Material theme is set before setup so the fragment's Material views can inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        // commitNow attaches the fragment synchronously before the screen is idled and searched.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment!!).commitNow()
        AppScreen.idle()
        // AppScreen.describe(activity) is the failure message, so a failing lookup prints what the
        // screen showed.
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, app.getString(com.`is`.android.R.string.root_error_title)) != null)

        // Asserts that click reports a node with the button's text was found and clicked.
        assertTrue(AppScreen.click(activity, app.getString(com.`is`.android.R.string.root_error_button)))
        // isFinishing is true once the activity's finish has been called, which is how the button
        // closing the app shows up here.
        assertTrue(activity.isFinishing)
    }
}
