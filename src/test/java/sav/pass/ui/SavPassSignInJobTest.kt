package sav.pass.ui

import app.config3.AppScreen
import app.config3.MainApplication
import app.menu.MenuIdentifier
import com.`is`.android.stif.authentication.ui.login.AuthenticationMainFragment
import com.`is`.android.views.MainCalbeRio
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StartedAppOnStubServer
import server.bindCardSdk
import server.waitFor

/**
 * Signed out, a pass item of the ticketing after-sales (SavPassFragment, from the after-sales menu) opens the sign-in:
 * the item is handled off the main thread, and the navigation it asks for there is run by the fragment host, with
 * nothing thrown on that thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavPassSignInJobTest {

    @get:Rule
    val app = StartedAppOnStubServer()

    @Test
    fun signedOutAPassItemOpensTheSignIn() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        val activity = AppScreen.launch() as MainCalbeRio
        // What a background thread throws is kept here (the app's crash reporter, set up at its start, ends the process).
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }
        try {
            activity.openMenuItem(MenuIdentifier.SAV)
            for (entry in listOf("Token k0 title", "Direct item title", "Sav item invoice")) {
                waitFor { AppScreen.findNode(activity, entry) } ?: throw AssertionError(AppScreen.describe(activity))
                assertTrue(AppScreen.click(activity, entry))
            }

            val signIn = waitFor { activity.navigationController.currentFragment() as? AuthenticationMainFragment }
            assertTrue(AppScreen.describe(activity), signIn != null)
            assertEquals(emptyList<Throwable>(), synchronized(thrown) { thrown.toList() })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
