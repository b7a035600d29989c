package app.cyririo.datasource

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import app.config3.MainApplication
import app.mobility.status.SupportStatus
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.SourceType
import com.cysafen.sdk.ugap.verify.status.params.GetStatusParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdkThatTheAppStarts

/**
 * The external card's status as the app's data source asks the card SDK for it: the SDK's start checks the card's
 * eligibility (locally, then with the server's list of devices), and the status reports what it found. The HCE check
 * of the same start goes through the HCE wallet library (a stand-in: no wallet on the phone).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ExternalCardStatusJobTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // The HCE library's eligibility server: the stub server, not a port the library names.
        System.setProperty("libhce.server.url", server.baseUrl())
    }

    @After
    fun tearDown() {
        System.clearProperty("libhce.server.url")
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun externalCardOfAPhone(cardEmulation: Boolean): SupportStatus {
        bindCardSdkThatTheAppStarts(context, server)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, cardEmulation)
        val source = KoinJavaComponent.getKoin().get<UgapDataSource>()

        assertEquals(Result.Success(Unit), run { source.setUp() })
        val status = run { source.getStatus(GetStatusParameters(arrayListOf(SourceType.EXTERNAL_CARD))) }
        return (status as Result.Success).data.single { it.supportType == TicketingSupportType.EXTERNAL_CARD }
    }

    @Test
    fun onAPhoneThatEmulatesACardTheServersListMakesTheExternalCardEligible() {
        val card = externalCardOfAPhone(cardEmulation = true)

        // Android 9 and later is white-listed by the server; the app has no cause of that name.
        assertEquals(StatusCode.ELIGIBLE, card.eligibility)
        assertEquals(StatusCode.INITIALIZED_EXTERNAL_CARD, card.status)
        assertEquals(CauseCode.UNKNOWN, card.cause)
    }

    @Test
    fun onAPhoneThatCannotEmulateACardTheExternalCardIsNotEligible() {
        val card = externalCardOfAPhone(cardEmulation = false)

        assertEquals(StatusCode.NOT_ELIGIBLE, card.eligibility)
    }

    // The SDK's answers arrive through the main looper, which the test thread runs.
    private fun <T> run(command: suspend () -> T): T {
        val answer = CoroutineScope(Dispatchers.IO).async { command() }
        val deadline = System.currentTimeMillis() + 20_000
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("OPT_IN_USAGE")
        return answer.getCompleted()
    }
}
