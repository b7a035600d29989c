/*
 * Drives the status screen on the fully started app under Robolectric, with the NFC support
 * repository replaced in Koin by a dynamic proxy that answers getNfcDevices with one SIM refused
 * as blacklisted and counts each call. The test launches the main activity, navigates to the
 * screen, waits until its view exists, clicks the banner action, then waits for the navigation
 * controller to show another fragment. setUp and tearDown bracket each run: the Koin hook for
 * Compose is pointed at this app first, and it is restored before Koin is stopped.
 */
package app.status2

import app.config3.AppScreen
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.views.MainCalbeRio
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import sav.error.SavErrorFragment
import server.bindCardSdk
import server.waitFor

/**
 * The support initialisation screen of the after-sales menus (NetworkStatusFragment, opened by the phone menu's token
 * item and by the "service not installed" page) on the started app: its retry initialises the phone's supports again,
 * and a support refused as blacklisted leaves for the after-sales error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NetworkStatusJobTest {

    /**
     * Counts getNfcDevices calls on the proxy; the final assertion expects exactly 1 after the
     * single click.
     */
    private var initialisations = 0

    /**
     * Holds the undo function returned by pointKoinComposeAtThisApp; tearDown calls it before
     * stopKoin.
     */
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
    fun theRetryInitialisesTheSupportsAndABlacklistedOneGoesToTheAfterSalesError() {
        // Bound to the application before the activity is launched and before the Koin override
        // below.
        bindCardSdk(RuntimeEnvironment.getApplication())
        val activity = AppScreen.launch() as MainCalbeRio
        val blacklisted = SupportInitStatus(TicketingSupportType.SIM, StatusCode.NOT_INITIALIZED, CauseCode.BLACK_LISTED,
            StatusCode.ELIGIBLE)
        // Only getNfcDevices is answered; every other method on the proxy yields null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "getNfcDevices") Result.Success(listOf(blacklisted)).also { initialisations++ } else null
        } as NfcSupportRepository
        // Loaded after launch, so this single replaces the repository the app started with; the
        // screen is created only afterwards, on the next line.
        loadKoinModules(module { single { support } })
        activity.navigationController.navigateTo(NetworkStatusFragment())
        // waitFor repeats the lambda until it yields non-null; takeIf waits until the fragment has
        // created its view, and a timeout fails with a description of the activity.
        val screen = waitFor { (activity.navigationController.currentFragment() as? NetworkStatusFragment)?.takeIf { it.view != null } }
            ?: throw AssertionError(AppScreen.describe(activity))
        // single throws unless exactly one view in the screen has this id name.
        val retry = AppScreen.views(screen.requireView()).single { AppScreen.idName(it) == "banner_action_button" }

        retry.performClick()

        // The fragment is compared by class, and the activity description is the message, so a
        // mismatch shows what is on screen.
        assertEquals(AppScreen.describe(activity), SavErrorFragment::class,
            waitFor { activity.navigationController.currentFragment()?.takeIf { it !is NetworkStatusFragment } }?.let { it::class })
        assertEquals(1, initialisations)
    }
}
