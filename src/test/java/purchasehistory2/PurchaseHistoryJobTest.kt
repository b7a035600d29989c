/*
 * A DefaultTicketingRepository is built by hand and loaded into Koin as the
 * OfferInvoiceRepository, so the PurchaseHistoryViewModel2 resolved afterwards pages orders from
 * it. An InvoiceAdapter collects the view model's pages, and the test polls its snapshot. The
 * first test gets orders from the stub server after a sign-in. The second answers PaymentService
 * through a reflective proxy that returns one fixed page.
 */
package purchasehistory2

import androidx.lifecycle.viewModelScope
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import app.cyririo.history.OrdersResponse
import app.services.contracts.OfferInvoiceRepository
import com.google.gson.Gson
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import nfc.reader.TicketingLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import purchasehistory.PurchaseHistoryEntry
import retrofit2.Response
import server.StubServer
import server.bindCardSdk
import server.sisService
import server.signIn
import server.storeSignedInToken
import server.waitFor
import ticketing3.DefaultTicketingRepository

/**
 * The purchase history that the invoice request opens (PurchaseHistoryViewModel2 as the ticketing module binds it):
 * the signed-in user's orders, paged from the ticketing server (the local stub), fill the screen's invoice list, the
 * newest first, each with its status.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PurchaseHistoryJobTest {

    /**
     * Each test must start it, since tearDown stops it unconditionally; the second test starts it
     * too, though its orders come from the proxy.
     */
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theSignedInUsersOrdersFillTheInvoiceListNewestFirst() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port.
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        // The orders' repository as the ticketing module builds it, on the stub server's SIS path instead of the fixed sis_url.
        val orders = DefaultTicketingRepository(
            server.sisService(PaymentService::class.java), koin.get<NfcSupportRepository>(), koin.get<TicketingLogger>(),
        )
        // Loaded before the view model is fetched, so the view model resolves this repository.
        loadKoinModules(module { single<OfferInvoiceRepository> { orders } })
        // The token is stored before any order request, so the stub answers for the signed-in
        // user.
        storeSignedInToken(server.signIn())
        val viewModel = koin.get<PurchaseHistoryViewModel2>()
        val list = InvoiceAdapter { }

        // collectLatest cancels the previous submission whenever a new PagingData arrives.
        viewModel.viewModelScope.launch { viewModel.historyPages.collectLatest { list.submitData(it) } }

        // waitFor yields null if two rows never appear; orEmpty then makes the assert fail on an
        // empty list.
        val shown = waitFor { list.snapshot().items.takeIf { it.size == 2 } }
        assertEquals(
            listOf("ord-7" to OperationStatus.DELIVERED, "ord-5" to OperationStatus.REFUND),
            shown.orEmpty().map { (it as PurchaseHistoryEntry).reference to it.status },
        )
    }

    @Test
    fun anOrderWhoseProductIdIsNoNumberLeavesTheOtherOrdersListed() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        // The server's page: one order of product 13, one whose product id is not a number.
        val body = Gson().fromJson(
            """{"orders": [
                {"orderId": "ord-7", "purchaseDate": "2026-11-02T10:00:00.000+0100", "amount": 860, "status": "DELIVERED",
                 "items": [{"card": {"cardId": "0A1B2C3D"}, "productId": "13", "quantity": 1}]},
                {"orderId": "ord-6", "purchaseDate": "2026-10-20T10:00:00.000+0100", "amount": 500, "status": "DELIVERED",
                 "items": [{"card": {"cardId": "0A1B2C3D"}, "productId": "GIFT", "quantity": 1}]}],
               "page": {"offset": 1, "totalElements": 2}}""",
            OrdersResponse::class.java,
        )
        // The proxy answers requestPurchasesHistoryAsync with the parsed page and every other
        // method with null.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaymentService::class.java)) { _, method, _ ->
            if (method.name == "requestPurchasesHistoryAsync") Response.success(body) else null
        } as PaymentService
        val orders = DefaultTicketingRepository(service, koin.get<NfcSupportRepository>(), koin.get<TicketingLogger>())
        loadKoinModules(module { single<OfferInvoiceRepository> { orders } })
        val viewModel = koin.get<PurchaseHistoryViewModel2>()
        val list = InvoiceAdapter { }

        viewModel.viewModelScope.launch { viewModel.historyPages.collectLatest { list.submitData(it) } }

        val shown = waitFor { list.snapshot().items.takeIf { it.isNotEmpty() } }
        // Only the first row is checked: ord-7 must be listed even though ord-6's product id
        // "GIFT" is not a number. A missing row becomes null and fails the equality.
        assertEquals("ord-7", (shown?.first() as? PurchaseHistoryEntry)?.reference)
    }
}
