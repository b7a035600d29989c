package com.app.idfm.beta.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import app.config3.AppScreen
import app.config3.MainApplication
import app.environment.ServerAddressRes
import com.`is`.android.R
import org.junit.After
import server.pointKoinComposeAtThisApp
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController

/**
 * The beta settings screen, opened as the menu's route opens it (its class), on the started app: the
 * community it sends the user to follows the server address chosen for the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BetaSettingsJobTest {

    /**
     * koin-compose keeps, as its composition locals' default, the Koin of the first screen composed in this class
     * loader: an earlier test's, stopped since. They are pointed at this test's started app.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun koinComposeReadsThisApp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun stopTheApplicationsKoin() {
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun openScreen(): ActivityController<AppCompatActivity> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, BetaSettingsFragment::class.java.getDeclaredConstructor().newInstance()).commitNow()
        return controller
    }

    /** The address the community button opens once the screen shows it; then the screen is left. */
    private fun joinCommunity(screen: ActivityController<AppCompatActivity>): String {
        val activity = screen.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (AppScreen.findNode(activity, "Join the community") == null && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        // The card's title reads the same as its button: the button is the one that takes a click.
        val button = AppScreen.semanticsNodes(activity).filter { AppScreen.nodeText(it) == "Join the community" }
            .firstNotNullOfOrNull { node -> generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }
        assertTrue(AppScreen.describe(activity), button != null)
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.idle()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        screen.pause().stop().destroy()
        return opened.data.toString().substringBefore('?')
    }

    @Test
    fun theCommunityLinkFollowsTheChosenServerAddress() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)

        // The recette server (one of the developer settings' extra addresses) is a test back end.
        prefs.edit().putString("KEY_ADDRESS_IP_CUSTOM_2", app.getString(R.string.server_address_idfm_rec)).commit()
        assertEquals(app.getString(R.string.beta_community2_test), joinCommunity(openScreen()))

        // The pre-production address as well; any other address is production.
        prefs.edit().putString("KEY_ADDRESS_IP_CUSTOM_2", app.getString(ServerAddressRes.preprodServerAddress)).commit()
        assertEquals(app.getString(R.string.beta_community2_test), joinCommunity(openScreen()))
        prefs.edit().putString("KEY_ADDRESS_IP_CUSTOM_2", "http://localhost:8089/").commit()
        assertEquals(app.getString(R.string.beta_community2), joinCommunity(openScreen()))
    }
}
