package purchasehistory2

import androidx.lifecycle.viewModelScope
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import app.services.contracts.OfferInvoiceRepository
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
import purchasehistory.PurchaseHistoryEntry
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
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        // The orders' repository as the ticketing module builds it, on the stub server's SIS path instead of the fixed sis_url.
        val orders = DefaultTicketingRepository(
            server.sisService(PaymentService::class.java), koin.get<NfcSupportRepository>(), koin.get<TicketingLogger>(),
        )
        loadKoinModules(module { single<OfferInvoiceRepository> { orders } })
        storeSignedInToken(server.signIn())
        val viewModel = koin.get<PurchaseHistoryViewModel2>()
        val list = InvoiceAdapter { }

        viewModel.viewModelScope.launch { viewModel.historyPages.collectLatest { list.submitData(it) } }

        val shown = waitFor { list.snapshot().items.takeIf { it.size == 2 } }
        assertEquals(
            listOf("ord-7" to OperationStatus.DELIVERED, "ord-5" to OperationStatus.REFUND),
            shown.orEmpty().map { (it as PurchaseHistoryEntry).reference to it.status },
        )
    }
}
