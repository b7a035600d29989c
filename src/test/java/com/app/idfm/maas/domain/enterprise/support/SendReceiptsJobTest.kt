/*
 * Checks SendReceiptsUseCase over the real repository and remote data source, with Retrofit
 * pointed at a StubServer started afresh for each test. The chosen purchases are posted for an
 * incentive. On success the Result carries the subscription page's URL and callback URL, and an
 * empty list, an unknown incentive or an unknown network id comes back as Result.Error.
 */
package com.app.idfm.maas.domain.enterprise.support

import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.app.idfm.maas.data.enterprise.support.DefaultEnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRemoteDataSource
import com.app.idfm.maas.data.enterprise.support.model.ReceiptsWebViewProperties
import com.app.idfm.maas.data.network.IdfmUserService
import com.calberio.core.utilities.result.Result
import java.util.Date
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.fixedNetwork

/**
 * Enterprise support, sending receipts: the purchases the user picked are posted to the user
 * service for an incentive, which answers with the page that finishes the subscription.
 */
@RunWith(RobolectricTestRunner::class)
class SendReceiptsJobTest {

    private lateinit var server: StubServer

    /**
     * Each use case gets a network manager fixed to the given id; only the error test asks for an
     * id other than 1.
     */
    private fun networkManager(id: Int) = fixedNetwork(id)

    @Before
    fun startServer() {
        server = StubServer.start(0)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Builds a fresh service, data source and repository per call, so every call in a test uses
     * the same stub server but a new chain.
     */
    private fun useCase(networkId: Int = 1): SendReceiptsUseCase {
        val service = Retrofit.Builder()
            .baseUrl(server.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
            .build()
            .create(IdfmUserService::class.java)
        return SendReceiptsUseCase(
            DefaultEnterpriseSupportRepository(EnterpriseSupportRemoteDataSource(networkManager(networkId), service))
        )
    }

    private fun purchase(orderId: String, price: Int) = PurchaseHistory(
        purchaseDate = Date(1_764_547_200_000),
        orderId = orderId,
        status = OperationStatus.DELIVERED,
        calypsoId = "card-1",
        qty = 1,
        productId = 12,
        productName = "Monthly pass",
        startDate = Date(1_764_547_200_000),
        endDate = null,
        hasQuantity = false,
        price = price,
        support = null,
        zoneMin = 1,
        zoneMax = 5,
        icon = "pass",
    )

    @Test
    fun receiptsOfTheChosenPurchasesOpenTheSubscriptionPage() {
        val result = runBlocking {
            // The use case is invoked with the incentive id and the purchases, and the suspend
            // call runs blocking.
            useCase()("transit-pass", listOf(purchase("A1", 8640), purchase("A2", 4320)))
        }

        val page = (result as Result.Success<ReceiptsWebViewProperties>).data
        // Both purchases reached the service: their number and total are on the page it sends back.
        assertEquals("https://employer.example/subscriptions/transit-pass?receipts=2&amount=12960", page.url)
        assertEquals("https://employer.example/subscriptions/transit-pass/done", page.callbackUrl)
    }

    @Test
    fun refusedReceiptsComeBackAsErrors() {
        // No purchase chosen: the service refuses the empty request.
        assertTrue(runBlocking { useCase()("transit-pass", emptyList()) } is Result.Error)
        // An incentive the employer doesn't offer.
        assertTrue(runBlocking { useCase()("unknown", listOf(purchase("A1", 8640))) } is Result.Error)
        // A network the service doesn't know.
        assertTrue(runBlocking { useCase(networkId = 999)("transit-pass", listOf(purchase("A1", 8640))) } is Result.Error)
    }
}
