/*
 * Runs the receipts view model against a loopback HTTP server that answers purchase-history pages
 * and the transit-pass incentive's metadata endpoint, and records every request URI and every sent
 * body. Each test sets the first page's JSON and the send status in fields, then builds the view
 * model. It drains the paged items through a paging differ and polls the main looper until the
 * expected state appears. The view model gets real use cases, repositories and Retrofit services,
 * so the assertions see data that went through the app's own parsing and filtering.
 */
package com.app.idfm.maas.ui.enterprise.support.receipts

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.`is`.android.billetique.nfc.dal.api.PaymentService
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.dal.repositories.TicketingRepository
import com.`is`.android.billetique.nfc.user.purchasehistory.GetPagedPurchaseHistoryUseCase
import com.`is`.android.logger.database.ISLoggerDB
import com.`is`.android.logger.repositories.ISLoggerRepository
import com.app.idfm.R
import com.app.idfm.maas.data.enterprise.support.DefaultEnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRemoteDataSource
import com.app.idfm.maas.data.network.IdfmUserService
import com.app.idfm.maas.domain.enterprise.support.SendReceiptsUseCase
import com.calberio.sdktagmanager.SDKTagManager
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.fixedNetwork

/**
 * Enterprise-support receipts: the user's delivered purchases are paged from the ticketing back end
 * (purchase history), up to five are checked, and the selection is sent to the employer's incentive,
 * which answers the subscription page to open.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiptsJobTest {

    /**
     * Bound in startServer to a port the OS picks, so retrofit() reads the right port only after
     * the server has started.
     */
    private lateinit var server: HttpServer
    /**
     * Every request URI in arrival order; the first test checks that the first one asks for page 0
     * with size 15.
     */
    private val requests = mutableListOf<String>()
    /**
     * Bodies posted to the metadata endpoint, one per send; tests count them to prove that a send
     * happened or did not.
     */
    private val sent = mutableListOf<String>()
    /**
     * JSON answered for page 0; the handler reads it per request, so it must be set before the
     * view model first collects.
     */
    private var purchases = ""
    /**
     * Status for the metadata endpoint; 500 makes the send fail while the same JSON body is still
     * returned.
     */
    private var receiptsStatus = 200

    private val networkManager = fixedNetwork(7)

    @Before
    fun startServer() {
        // Port 0 lets the OS choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // One root context catches every path; the handler routes by URI prefix.
        server.createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            requests += uri
            // The order of these branches matters: the page=0 prefix must be tested before the
            // general purchases prefix, or the first page would get the empty later-page body.
            val (status, body) = when {
                uri.startsWith("/after-sales/purchases/current-user?page=0") -> 200 to purchases
                // Any later page gets an empty list, so only page 0 contributes rows.
                uri.startsWith("/after-sales/purchases/current-user") ->
                    200 to """{"pageNumber": 1, "totalPages": 1, "purchaseList": []}"""
                uri.startsWith("/incentives/transit-pass/subscription/metadata") -> {
                    // The body is read before the answer is sent, so the recorded text is exactly
                    // what the view model posted.
                    sent += exchange.requestBody.bufferedReader().readText()
                    receiptsStatus to """{"subscriptionURL": "https://employer.example/s", "callbackURL": "https://employer.example/back"}"""
                }
                else -> 404 to "{}"
            }
            // The length sent in the headers is the byte count, which matches what is written;
            // closing the stream ends the exchange.
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Both services share this run's stub, so the ticketing calls and the enterprise-support calls
     * land on the same handler.
     */
    private fun retrofit() = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
        .build()

    /**
     * The logger's database is in memory, so each call starts with no events; a null supportId
     * models a screen opened without a support, and the third test expects that to send nothing.
     */
    private fun viewModel(supportId: String? = "transit-pass"): ReceiptsViewModel {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val logger = SdkLogger(app, ISLoggerRepository(Room.inMemoryDatabaseBuilder(app, ISLoggerDB::class.java).build().eventDao))
        val history = GetPagedPurchaseHistoryUseCase(TicketingRepository(retrofit().create(PaymentService::class.java), logger))
        val send = SendReceiptsUseCase(
            DefaultEnterpriseSupportRepository(EnterpriseSupportRemoteDataSource(networkManager, retrofit().create(IdfmUserService::class.java)))
        )
        // The view model reads its support id and name from these saved-state keys.
        val handle = SavedStateHandle(mapOf("INTENT_SUPPORT_ID" to supportId, "INTENT_SUPPORT_NAME" to "Transit pass"))
        return ReceiptsViewModel(handle, history, send, SDKTagManager(emptyMap()))
    }

    /**
     * The orderId feeds both contractId and label: for example, 3 gives contractId "203" and label
     * "Ticket 3", which the sent-body checks search for.
     */
    private fun purchase(orderId: Int, status: String) = """
        {"orderId": $orderId, "contractId": "20$orderId", "date": "2021-03-04T11:20:33+01:00", "supportType": "HCE",
         "supportId": "6226", "product": {"label": "Ticket $orderId", "quantity": "1"}, "status": "$status", "amount": 250}
    """

    private fun page(vararg purchases: String) =
        """{"pageNumber": 0, "totalPages": 1, "purchaseList": [${purchases.joinToString(",")}]}"""

    /** The rows the receipts screen shows, once the view model's first pages are in. */
    private fun rows(viewModel: ReceiptsViewModel, expected: Int): List<PurchaseHistoryItem> {
        // Unconfined dispatchers run diffing inline on the calling thread, so snapshot() reflects
        // submitted data without a separate executor.
        val differ = AsyncPagingDataDiffer(Same, NoUpdates, Dispatchers.Unconfined, Dispatchers.Unconfined)
        // collectLatest drops an older PagingData when a newer one arrives, so the differ follows
        // the current generation.
        val shown = CoroutineScope(Dispatchers.Unconfined).launch { viewModel.items.collectLatest { differ.submitData(it) } }
        // Polls up to 500 times at 10 ms each (about five seconds), idling the main looper every
        // time; on timeout it returns the snapshot as it stands, and the caller's assertion fails.
        for (attempt in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (differ.snapshot().items.size == expected) break
            Thread.sleep(10)
        }
        // Collection stops here so the flow does not outlive the call.
        shown.cancel()
        return differ.snapshot().items
    }

    /**
     * Same polling budget as rows; it returns quietly on timeout and leaves the next assertion to
     * fail.
     */
    private fun settle(until: () -> Boolean) {
        for (attempt in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun deliveredPurchasesAreListedAndTheCheckedOnesSent() {
        // Order 2 is PENDING_REFUND, so only orders 1 and 3 are expected as rows, which is why
        // rows waits for 2 items.
        purchases = page(purchase(1, "DELIVERED"), purchase(2, "PENDING_REFUND"), purchase(3, "DELIVERED"))
        val viewModel = viewModel()

        val rows = rows(viewModel, 2)
        assertEquals(listOf("1", "3"), rows.map { it.purchaseHistory.orderId })
        assertTrue(rows.none { it.checked })
        assertTrue(requests.first().startsWith("/after-sales/purchases/current-user?page=0&size=15"))

        // Checks the second row, order 3, so the sent body must name Ticket 3 and not Ticket 1.
        viewModel.onItemCheckChanged(rows[1].purchaseHistory)
        viewModel.sendReceipts()
        // The web-view event comes only after the send has been answered.
        settle { viewModel.openWebView.value != null }

        val page = viewModel.openWebView.value!!.peekContent()
        assertEquals("https://employer.example/s", page.url)
        assertEquals(1, sent.size)
        assertTrue(sent[0], sent[0].contains("Ticket 3") && !sent[0].contains("Ticket 1"))
        // The loading flag is expected back at false once the send has finished.
        assertEquals(false, viewModel.state.value.sendReceiptsLoading)
    }

    @Test
    fun atMostFiveReceiptsAreChecked() {
        // Six delivered purchases, one more than the five that may be checked.
        purchases = page(*(1..6).map { purchase(it, "DELIVERED") }.toTypedArray())
        val viewModel = viewModel()
        val rows = rows(viewModel, 6)

        // Toggling all six is expected to raise the max-items toast.
        rows.forEach { viewModel.onItemCheckChanged(it.purchaseHistory) }
        settle { viewModel.onToastError.value != null }
        assertEquals(R.string.enterprise_support_receipts_max_items_reached, viewModel.onToastError.value!!.peekContent())

        // Unchecking one frees a place: the sixth can then be checked.
        viewModel.onItemCheckChanged(rows[0].purchaseHistory)
        // With row 0 unchecked, four remain checked, so row 5 becomes the fifth.
        viewModel.onItemCheckChanged(rows[5].purchaseHistory)
        viewModel.sendReceipts()
        settle { sent.isNotEmpty() }
        assertTrue(sent[0], sent[0].contains("Ticket 6") && !sent[0].contains("Ticket 1"))
    }

    @Test
    fun aRefusedSendShowsTheErrorDialogAndNoSupportSendsNothing() {
        purchases = page(purchase(1, "DELIVERED"))
        // The send answers 500, so it must end in the error dialog and not in a page.
        receiptsStatus = 500
        val viewModel = viewModel()
        viewModel.onItemCheckChanged(rows(viewModel, 1)[0].purchaseHistory)
        viewModel.sendReceipts()
        settle { viewModel.showErrorDialog.value }
        assertTrue(viewModel.showErrorDialog.value)
        assertEquals(null, viewModel.openWebView.value)
        // Dismissing is expected to reset the dialog flag to false.
        viewModel.onErrorDialogDismiss()
        assertEquals(false, viewModel.showErrorDialog.value)

        // With no support id, sendReceipts must not reach the server, so sent stays at the single
        // body from the refused send.
        val noSupport = viewModel(supportId = null)
        noSupport.sendReceipts()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, sent.size)
    }

    /**
     * Identity and content both use equality, which is enough because only snapshots are read.
     */
    private object Same : DiffUtil.ItemCallback<PurchaseHistoryItem>() {
        override fun areItemsTheSame(oldItem: PurchaseHistoryItem, newItem: PurchaseHistoryItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: PurchaseHistoryItem, newItem: PurchaseHistoryItem) = oldItem == newItem
    }

    /**
     * The differ's change notifications are dropped; the tests read snapshot() instead.
     */
    private object NoUpdates : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = Unit
        override fun onRemoved(position: Int, count: Int) = Unit
        override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
        override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
    }
}
