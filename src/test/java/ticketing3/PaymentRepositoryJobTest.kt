package ticketing3

import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.nfc.support.NfcSupportManager
import app.payment.domain.BasketResponse
import app.payment.dto.BasketItem
import app.services.contracts.NfcSupportRepository
import app.services.contracts.RefundRepository
import app.ticketing.error.PaymentException
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.payment.ConfirmPayment
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.logger.repositories.ISLoggerRepository
import java.lang.reflect.Proxy
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.TicketingLogger
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService

/**
 * Paying a cart (BilletiqueModuleKt's RefundRepository, DefaultPaymentRepository over PaymentService) through the
 * started app's SIS client, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PaymentRepositoryJobTest {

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

    private fun repository(): RefundRepository {
        val koin = KoinJavaComponent.getKoin()
        val context = RuntimeEnvironment.getApplication()
        // BilletiqueModuleKt, which binds the card repository and the companion session, is out: both are given here
        // so that sisModule's SIS client resolves.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "getInfo") Result.Error(Exception("no card")) else null
        } as NfcSupportRepository
        loadKoinModules(module {
            single { support }
            single<WatchCompanionSession> {
                NfcSupportManager(context, NfcWalletChecker(context), PassRepositoryHolder(support), CardSupportUseCase(support))
            }
        })
        // The service as the module builds it, on the stub server's SIS path.
        val service = server.sisService(PaymentService::class.java)
        return DefaultPaymentRepository(service, TicketingLogger(context, koin.get<ISLoggerRepository>()), GsonFactory.createGson())
    }

    private fun cart(extOrderId: String) = BasketResponse(
        totalAmount = BigDecimal("4.10"),
        items = listOf(BasketItem(12, null, "TICKET", null, "APP", null, "2026-12-16", null, null)),
        lineIds = listOf("C01742"),
        amount = 410,
        currency = "EUR",
        extOrderId = extOrderId,
        designation = "Ticket",
        category = "TICKET",
    )

    @Test
    fun aPaidCartIsConfirmedOnce() = runBlocking {
        val repository = repository()

        val started = repository.payCart(cart("ord-7"))
        assertTrue(started.toString(), started is Result.Success)
        val token = (started as Result.Success).data.paymentToken!!
        assertTrue(started.data.redirectURL.endsWith("pay/$token"))

        // The payment page's bank takes the money of a test's own call only.
        server.pay(token)
        assertEquals(Result.Success(ConfirmPayment("op-1", "ord-7")), repository.getPaymentStatus(token))
        // Confirmed once: the back end no longer knows the payment (412), which is a payment error.
        val again = repository.getPaymentStatus(token)
        assertTrue(again.toString(), (again as Result.Error).exception is PaymentException)
    }
}
