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
import device.card.StandInCard
import java.time.LocalDate
import java.time.temporal.ChronoUnit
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
import server.bindCardSdkThatTheAppStarts
import server.pointKoinComposeAtThisApp

/**
 * Reading a pass: on the ticketing home the pass card opens the card reader, the pass held to the phone (the stand-in
 * card, found by the reader mode the app asks for) is read by the card SDK through the framework's IsoDep, and the
 * card content screen shows the card's expiry and its contract, titled from the tariff the card holds.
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
        shadowOf(NfcAdapter.getDefaultAdapter(app)).dispatchTagDiscovered(pass().tag())

        waitUntil { AppScreen.findNode(activity, "Annual pass") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is CardContentFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Annual pass"))
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Pass valid until 31/12/40"))
    }

    /**
     * A pass of one contract, the annual pass (tariff 0x1001) from 2026 to 2040, on an environment valid to the end of
     * 2040; its counters and log are blank. Records are 29 bytes, fields written most significant bit first.
     */
    private fun pass(): StandInCard {
        val blank = record()
        val environment = record(1L to 6, 0b0000100L to 7, days("2040-12-31") to 14, 0L to 8)
        // One best contract: its bitmap (tariff, pointer), tariff (owner, type, priority 1), pointer to contract 1.
        val contractList = record(1L to 4, 0b110L to 3, 0L to 4, 1L to 8, 1L to 4, 1L to 5)
        // The contract's bitmap (tariff, validity), tariff, validity's bitmap (start and end dates), the dates.
        val contract = record((1L shl 2 or (1L shl 13)) to 20, 0x1001L to 16, 0b101L to 9,
            days("2026-01-01") to 14, days("2040-12-31") to 14)
        return StandInCard(
            aid = "A0000004040125090101".hex(),
            serial = "0000000012345678".hex(),
            startupInfo = "0A3C0411140301".hex(),
            dfId = 0x2000,
            files = mapOf(0x07 to listOf(environment), 0x1E to listOf(contractList),
                0x09 to listOf(contract, blank, blank, blank), 0x19 to listOf(blank), 0x08 to listOf(blank, blank, blank)),
        )
    }

    private fun record(vararg fields: Pair<Long, Int>): ByteArray {
        val bits = fields.joinToString("") { (value, size) -> java.lang.Long.toBinaryString(value).padStart(size, '0') }
            .padEnd(29 * 8, '0')
        return ByteArray(29) { bits.substring(it * 8, it * 8 + 8).toInt(2).toByte() }
    }

    /** A date as the card holds it: days since 1997-01-01. */
    private fun days(date: String) = ChronoUnit.DAYS.between(LocalDate.of(1997, 1, 1), LocalDate.parse(date))

    private fun String.hex() = chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
