package app.cardreader2

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.ticketing.state.NorreTroStates
import cardcontent.CardContentFragment
import com.`is`.android.billetique.nfc.common.extensions.setHasShownOnboarding
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implements
import server.StubServer
import server.annualPass
import server.bindCardSdkThatTheAppStarts
import server.pointKoinComposeAtThisApp
import java.time.Duration

/**
 * Reading a pass: on the ticketing home the pass card opens the card reader, the pass held to the phone (the stand-in
 * card, found by the reader mode the app asks for) is read by the card SDK through the framework's IsoDep, and the
 * card content screen shows the card's expiry and its contract, titled from the tariff the card holds. Before the card,
 * the reader's timeout shows its error screen, and back returns to the reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = MainApplication::class,
    shadows = [CardReadJobTest.FrameworkIsoDep::class, CardReadJobTest.FrameworkTagTechnology::class],
)
class CardReadJobTest {

    /** Robolectric's IsoDep and its base answer from canned responses: these let the framework's own code run. */
    @Implements(className = "android.nfc.tech.IsoDep")
    class FrameworkIsoDep

    @Implements(className = "android.nfc.tech.BasicTagTechnology")
    class FrameworkTagTechnology

    private lateinit var restore: () -> Unit
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        System.clearProperty("libhce.server.url")
        restore()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aPassHeldToThePhoneIsReadAndItsContractShown() {
        val app = RuntimeEnvironment.getApplication()
        restore = pointKoinComposeAtThisApp()
        app.setHasShownOnboarding()
        server = StubServer.start(0)
        // The HCE library's eligibility server: the stub server, not a port the library names.
        System.setProperty("libhce.server.url", server.baseUrl())
        bindCardSdkThatTheAppStarts(app, server)
        // A phone that can emulate a card: the SDK finds its external card eligible and initialised.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, true)
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "TICKETING_IDFM" })
        val home = activity.navigationController.currentFragment() as NorreTroFragment
        waitUntil { home.viewModel.uiState.value.ecState == NorreTroStates.EcState.Initialised }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Ec card title"))
        waitUntil { activity.navigationController.currentFragment() is CardReaderFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is CardReaderFragment)
        // No card within the reader's 10 s: its error screen shows its title, message and retry and no blank button;
        // back returns to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        waitUntil { AppScreen.findView(activity, "Card not read message") != null }
        for (text in listOf("Ticketing se title", "Ticketing generic error title", "Card not read message", "Retry")) {
            assertNotNull(AppScreen.describe(activity), AppScreen.findView(activity, text))
        }
        val buttons = AppScreen.views(activity.window.decorView).filter { it is android.widget.Button && it.isShown }
        assertTrue(AppScreen.describe(activity), buttons.none { (it as android.widget.Button).text.isBlank() })
        @Suppress("DEPRECATION") activity.onBackPressed()
        waitUntil { activity.navigationController.currentFragment() is CardReaderFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is CardReaderFragment)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(annualPass().tag())

        waitUntil { AppScreen.findNode(activity, "Annual pass") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is CardContentFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Annual pass"))
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Pass valid until 31/12/40"))
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
