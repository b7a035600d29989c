/*
 * Tests downloading order documents through the ticketing repository under Robolectric against a
 * stub server. repository() builds the repository from a PaymentService bound to the stub, a proxy
 * card repository and the app's TicketingLogger from Koin. The signed-in test stores a token from
 * the stub's sign-in before any download. The signed-out test never does, and expects the session
 * error instead.
 */
package ticketing3

import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import app.ticketing.error.SessionException
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.calberio.core.utilities.result.Result
import java.lang.reflect.Proxy
import java.text.SimpleDateFormat
import kotlinx.coroutines.runBlocking
import nfc.reader.TicketingLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService
import server.signIn
import server.storeSignedInToken

/**
 * The user's order documents (BilletiqueModuleKt's OfferInvoiceRepository, DefaultTicketingRepository) through the
 * started app's SIS client, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TicketingRepositoryJobTest {

    /**
     * setUp starts a new server before each test, so a token stored in one test is never seen by
     * another server.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun repository(): DefaultTicketingRepository {
        val koin = KoinJavaComponent.getKoin()
        // The card repository the orders read: no card.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "getInfo") Result.Error(Exception("no card")) else null
        } as NfcSupportRepository
        // The service as NetworkModule builds it, on the stub server's SIS path instead of the fixed sis_url.
        val service = server.sisService(PaymentService::class.java)
        // The proxy answers getInfo with an Error ("no card") and returns null from any other
        // method. Only getInfo gives the repository a real answer.
        return DefaultTicketingRepository(service, support, koin.get<TicketingLogger>())
    }

    /**
     * Parses the text as midnight in the default time zone. Text that does not fit the pattern
     * throws ParseException.
     */
    private fun day(text: String) = SimpleDateFormat("yyyy-MM-dd").parse(text)!!

    @Test
    fun aSignedInUserDownloadsOneOrdersProofAndThePeriodsCertificate() = runBlocking {
        val repository = repository()
        // The token must be stored before the first download, or the calls take the signed-out
        // path checked in the next test.
        storeSignedInToken(server.signIn())

        val proof = repository.downloadInvoice("ord-7")
        assertTrue(proof.toString(), proof is Result.Success)
        assertTrue((proof as Result.Success).data.string().contains("Proof of order ord-7 2026-11-02 860"))
        // An order id the stub does not know gives an Error, not an empty document.
        assertTrue(repository.downloadInvoice("ord-9") is Result.Error)

        val october = repository.downloadInvoices(day("2026-10-01"), day("2026-10-31"))
        assertTrue(october.toString(), october is Result.Success)
        val text = (october as Result.Success).data.string()
        // The certificate lists only the order inside the requested range, one line per order with
        // id, day and amount. The next check shows that ord-7, dated in the following month, is
        // left out.
        assertTrue(text, text.contains("Certificate 2026-10-01 2026-10-31\nord-5 2026-10-15 2030\n"))
        assertTrue(text, !text.contains("ord-7"))
        // A range that holds no orders gives an Error rather than an empty certificate.
        assertTrue(repository.downloadInvoices(day("2026-09-01"), day("2026-09-30")) is Result.Error)
    }

    @Test
    fun signedOutTheEndedSessionBecomesASessionException() = runBlocking {
        // No token is stored in this test, so the repository is called while signed out.
        val signedOut = repository().downloadInvoices(day("2026-10-01"), day("2026-10-31"))
        assertTrue(signedOut.toString(), signedOut is Result.Error && signedOut.exception is SessionException)
        // The exception's message text is fixed by this assertion.
        assertEquals("Session expired", (signedOut as Result.Error).exception.message)
    }
}
