/*
 * Each test sets remote config defaults, launches MainCalbeRio and reads the screen shown, the
 * activity started or a preference written. tearDown resets the defaults to an empty map before
 * restoring the Koin hook and stopping Koin, so one test's values do not reach the next. The
 * maintenance test drives the lifecycle by hand to run the check a second time. The ticketing test
 * needs a stub server for the card SDK. The onboarding tests read the shown date from the default
 * shared preferences.
 */
package com.`is`.android.infrastructure.config

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.ViewIds
import com.google.android.material.button.MaterialButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.`is`.android.billetique.nfc.common.extensions.setHasShownOnboarding
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.base.BaseContentWebViewFragment
import com.`is`.android.views.base.activities.GenericAppUpdateActivity
import app.dialog.GenericDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdkThatTheAppStarts
import server.pointKoinComposeAtThisApp
import server.waitWhileTheClockRuns

/**
 * The remote config's start checks (FCMConfig, as MainCalbeRio runs them): maintenance opens its page and
 * closes it once over, a forced update opens the update screen, and a ticketing minimum above the installed
 * version asks for an update on the ticketing tab, and a first start shows the onboarding. The remote values are
 * the config's in-app values.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class RemoteConfigStartChecksJobTest {

    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // Cleared first. The try/finally makes stopKoin and the Timber cleanup run even if restore
        // throws.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap<String, Any>())
        try {
            restore()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    /**
     * Each call replaces the whole defaults map, so a key left out of a later call no longer has
     * the value it had before.
     */
    private fun remoteConfig(vararg values: Pair<String, Any>) {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(*values))
    }

    @Test
    fun maintenanceOpensItsPageThatStaysUntilTheMaintenanceIsOver() {
        remoteConfig("IS_MAINTENANCE_PAGE_ENABLED" to true, "IS_MAINTENANCE_PAGE_URL" to "https://app/maintenance")
        // The activity is built directly below and not through AppScreen.launch, so the providers
        // are started by hand first.
        AppScreen.startProviders()
        // The controller is kept so the test can pause, stop, restart and resume the same activity
        // later.
        val controller = Robolectric.buildActivity(MainCalbeRio::class.java, AppScreen.launcherIntent()).setup()
        AppScreen.idle()
        val page = controller.get().navigationController.currentFragment()
        assertTrue(AppScreen.describe(controller.get()), page is BaseContentWebViewFragment)
        page as BaseContentWebViewFragment
        // The maintenance page cannot be dismissed by the user.
        assertFalse(page.isDismissible)
        assertEquals("https://app/maintenance", page.arguments?.getString("INTENT_HTML"))

        // Back on the app after the maintenance: the next start's check closes the page.
        controller.pause().stop()
        // Set while the activity is stopped, so the check that runs on restart reads the new
        // value.
        remoteConfig("IS_MAINTENANCE_PAGE_ENABLED" to false)
        controller.restart().resume()
        // The check runs once the remote config's fetch has answered (from its service's thread).
        waitWhileTheClockRuns { controller.get().navigationController.currentFragment().takeIf { it !is BaseContentWebViewFragment } }
        assertFalse(controller.get().navigationController.currentFragment() is BaseContentWebViewFragment)
    }

    @Test
    fun aForcedUpdateOpensTheUpdateScreenAndIsRemembered() {
        remoteConfig("ANDROID_FORCE_UPDATE" to true, "ANDROID_FORCE_UPDATE_MIN_API_VERSION" to 21)
        val activity = AppScreen.launch()
        // Takes the activity the launch started and removes it from the shadow's queue.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(GenericAppUpdateActivity::class.java.name, started?.component?.className)
        // The CLEAR_TASK bit must be set, so the update screen replaces the task.
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The flag is stored in the default shared preferences once the screen has been shown.
        assertTrue(prefs.getBoolean("FORCE_UPDATE_DISPLAYED", false))
    }

    @Test
    fun aTicketingMinimumAboveTheInstalledVersionAsksForAnUpdateThatOpensTheStore() {
        val app = RuntimeEnvironment.getApplication()
        app.setHasShownOnboarding()
        // The minimum is always one above the installed build: an installed code of 100 is sent as
        // the string "101".
        val installed = app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode
        remoteConfig(
            "TICKETING_MIN_ANDROID_APP_VERSION_ENABLED" to true,
            "TICKETING_MIN_ANDROID_APP_VERSION" to (installed + 1).toString(),
        )
        // The card SDK starts on its stub server, so the ticketing home stays on screen.
        val server = StubServer.start(0)
        try {
            bindCardSdkThatTheAppStarts(app, server)
            val activity = AppScreen.launch() as MainCalbeRio
            // Opened as the app's screens open the ticketing (e.g. the support screen's ticketing button): its tab.
            activity.navigationController.navigateTo(NorreTroFragment())
            val home = activity.navigationController.currentFragment() as NorreTroFragment
            // Lets the home show its dialog before the lookup by tag.
            shadowOf(Looper.getMainLooper()).idle()
            // The cast fails if no GenericDialogFragment is held under that tag in the home's
            // child fragment manager.
            val dialog = home.childFragmentManager.findFragmentByTag("TICKETING_DIALOG_TAG") as GenericDialogFragment
            val update = dialog.requireView().findViewById<MaterialButton>(ViewIds.positiveButtonId)
            assertEquals(View.VISIBLE, update.visibility)
            update.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The update button opens the store page for this package.
            assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity?.dataString)
        } finally {
            server.stop()
        }
    }

    @Test
    fun aNewOnboardingDateShowsTheOnboardingAgainUntilThatDateIsSeen() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // A seen date older than the remote date below makes the onboarding show again.
        prefs.edit().putString("shown_onboarding_date", "2025-01-15").commit()
        remoteConfig("ONBOARDING_SHOW_DATE" to "2026-12-01")
        val activity = AppScreen.launch() as MainCalbeRio
        val onboarding = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), onboarding is com.calberio.onboarding.ui.OnBoardingFragment)

        (onboarding as com.calberio.onboarding.ui.OnBoardingFragment).closeOnboarding()
        AppScreen.idle()
        // Closing the onboarding stores the remote date as seen.
        assertEquals("2026-12-01", prefs.getString("shown_onboarding_date", null))
        // The next start finds that date seen.
        val again = AppScreen.launch() as MainCalbeRio
        assertFalse(again.navigationController.currentFragment() is com.calberio.onboarding.ui.OnBoardingFragment)
    }

    @Test
    fun aFirstStartShowsTheOnboardingOfTheInAppDate() {
        // A first start: no onboarding seen yet.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .remove("shown_onboarding_date").commit()
        // This test sets no remote value, and tearDown cleared the defaults, so the expected date
        // comes from the defaults the application sets itself.
        val activity = AppScreen.launch() as MainCalbeRio
        val onboarding = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), onboarding is com.calberio.onboarding.ui.OnBoardingFragment)
        // The onboarding gets that date as its argument.
        assertEquals("2026-12-01", onboarding!!.arguments?.getString("args_onboarding_show_date"))
    }
}
