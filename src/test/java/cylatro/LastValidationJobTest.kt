/*
 * Starts the real main activity with a navigation extra, against a local stub server. It then runs
 * the main looper until the navigation controller's current fragment is a resumed initialisation
 * screen. Setup points Koin's Compose context at this app, starts the server and binds the card
 * SDK to it. Teardown undoes these, stops Koin and removes all Timber trees, so the next test
 * starts without them.
 */
package cylatro

import app.config3.AppScreen
import app.config3.MainApplication
import com.`is`.android.billetique.nfc.ticketing.initialisation.InitialisationFragment
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdkThatTheAppStarts
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The menu's last validation entry (LAST_VALIDATION), opened as a notification names it on the started app: with no
 * initialised support, the validation history leaves for the initialisation step, which shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LastValidationJobTest {

    private lateinit var server: StubServer
    /**
     * Holds the undo function returned by pointKoinComposeAtThisApp, which tearDown calls.
     */
    private lateinit var restore: () -> Unit

    @Before
    fun setUp() {
        restore = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        bindCardSdkThatTheAppStarts(RuntimeEnvironment.getApplication(), server)
    }

    @After
    fun tearDown() {
        server.stop()
        restore()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun withNoSupportTheLastValidationEntryShowsTheInitialisationStep() {
        // The providers are started by hand before the activity is built.
        AppScreen.startProviders()
        val intent = AppScreen.launcherIntent().putExtra(MainCalbeRio.EXTRA_FRAGMENT_NAVIGATION, "LAST_VALIDATION")
        val activity = Robolectric.buildActivity(MainCalbeRio::class.java, intent).setup().get()
        // The wait needs both the fragment's type and its resumed state.
        idleUntil { activity.navigationController.currentFragment().let { it is InitialisationFragment && it.isResumed } }
        val screen = activity.navigationController.currentFragment()
        // describe gives the failure message. Besides the type and the resumed state, the check
        // also needs the fragment's view to be shown.
        assertTrue(AppScreen.describe(activity), screen is InitialisationFragment && screen.isResumed && screen.view?.isShown == true)
    }
}
