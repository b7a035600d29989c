/*
 * Starts the app's main screen, opens its after-sales menu entry and checks through the screen's
 * semantics nodes that the after-sales home shows its entries, then that clicking the ticketing
 * entry leads to SavNorreTroFragment. Koin Compose is pointed at this app before each test and
 * restored after it, and Koin is stopped with Timber's trees removed so the next test starts from
 * a fresh application.
 */
package sav.home

import app.config3.AppScreen
import app.config3.MainApplication
import app.menu.MenuIdentifier
import app.resources3.ResourceIds2
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.bindCardSdk
import server.pointKoinComposeAtThisApp
import server.waitFor

/**
 * The after-sales menu entry (SAV) on the started app: its route opens the after-sales home, which shows its
 * entries; the ticketing entry opens the ticketing after-sales screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavMenuJobTest {

    /**
     * Holds the undo action that pointKoinComposeAtThisApp returns; it is set in setUp and called
     * in tearDown.
     */
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        // Koin's global context lives for the whole process, so stopping it here lets the next
        // test's MainApplication start its own.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theSavEntryShowsTheAfterSalesHomeAndItsTicketingEntryOpensTheTicketingHelp() {
        // The ticketing after-sales screen binds the card SDK's service, as on a phone with NFC.
        bindCardSdk(RuntimeEnvironment.getApplication())
        // The cast expects the launched main screen to be a MainCalbeRio, whose openMenuItem and
        // navigationController the steps below use.
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.SAV)
        // When waitFor gives null because the home never became current, the failure carries
        // AppScreen's description of what was on screen instead.
        waitFor { activity.navigationController.currentFragment()?.takeIf { it.javaClass.simpleName == "GalriTiaFragment" } }
            ?: throw AssertionError(AppScreen.describe(activity))

        // The entry is looked up by its resolved label, so the check follows whatever text the
        // resources give for that key.
        val ticketing = activity.getString(ResourceIds2.tokenK0Title)
        // Waits until the ticketing label is among the nodes' texts, so the home has drawn its
        // entries before the other entry is checked; orEmpty turns a timeout into a failed
        // assertion rather than a null error.
        val shown = waitFor { AppScreen.semanticsNodes(activity).mapNotNull(AppScreen::nodeText).takeIf { ticketing in it } }
        assertTrue(AppScreen.describe(activity), activity.getString(ResourceIds2.tokenATitle) in shown.orEmpty())

        assertTrue(AppScreen.click(activity, ticketing))
        // Fragments are matched by simple class name, and the screen description is the message if
        // the wrong one is current.
        val next = waitFor { activity.navigationController.currentFragment()?.takeIf { it.javaClass.simpleName == "SavNorreTroFragment" } }
        assertEquals(AppScreen.describe(activity), "SavNorreTroFragment", next?.javaClass?.simpleName)
    }
}
