/*
 * Opens the privacy-management route resolved from the menu config inside a shell activity. It
 * listens for the privacy screen's fragment result, saves, confirms the success dialog and checks
 * the collected results. Koin's compose hook points at this app for the test and is restored
 * afterwards.
 */
package com.app.idfm.maas.ui.privacy

import android.widget.TextView
import app.config3.AppScreen
import app.config3.MainApplication
import app.feature.modules.navigateToFragment
import app.menu.ConfigProvider
import app.menu.MenuIdentifier
import com.app.idfm.maas.ui.services.ServicesScreenJobTest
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.pointKoinComposeAtThisApp

/**
 * My space's privacy entry on the started app: the menu's route opens the app's own privacy screen (its
 * categories over the trackers' view model); saving shows the success dialog, whose button closes the
 * screen with a "saved" result for whoever waits on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "h1600dp")
class PrivacyHomeJobTest {

    /**
     * Undo callback returned by pointKoinComposeAtThisApp; tearDown calls it to put the previous
     * setup back.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        // The hook is restored while Koin still runs; then Koin is stopped and Timber's trees are
        // removed, so the next test starts bare.
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun thePrivacyEntrySavesTheChoicesAndClosesWithASavedResult() {
        // The !! fails the test at once if the menu has no privacy-management entry; the entry's
        // dynamicRouteProvider is required below too.
        val target = KoinJavaComponent.getKoin().get<ConfigProvider>().resolve(MenuIdentifier.PRIVACY_POLICY_MANAGE)!!
        val activity = Robolectric.buildActivity(ServicesScreenJobTest.ShellActivity::class.java).setup().get()
        AppScreen.idle()
        activity.host.navigateToFragment(target.dynamicRouteProvider!!.resolve(activity).path)
        AppScreen.idle()
        val screen = activity.host.currentFragment() as IdfmPrivacyHomeFragment
        val results = mutableListOf<Boolean>()
        // The listener sits on the screen's parent fragment manager with the activity as lifecycle
        // owner, and each delivered result appends its boolean.
        screen.parentFragmentManager.setFragmentResultListener(IdfmPrivacyHomeFragment.REQUEST_KEY, activity) { _, bundle ->
            results += bundle.getBoolean(IdfmPrivacyHomeFragment.RESULT_KEY)
        }
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Privacy category improve exp title") != null)
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Privacy category necessary title") != null)

        // The save button is found by the shared save string, so the label follows the resource.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, activity.getString(com.calberio.core.R.string.common_actions_save)))
        // The success dialog is a platform dialog outside the Compose tree, so its OK button is
        // found among the dialog window's views by the platform ok text.
        val dialog = ShadowDialog.getLatestDialog()
        val ok = AppScreen.views(dialog.window!!.decorView).first { (it as? TextView)?.text == activity.getString(android.R.string.ok) }
        ok.performClick()
        AppScreen.idle()

        // Exactly two results are expected, false first and true after OK, and the screen must no
        // longer be current.
        assertEquals(listOf(false, true), results)
        assertTrue(activity.host.currentFragment() !is IdfmPrivacyHomeFragment)
    }
}
