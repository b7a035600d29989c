package com.`8is`.android.billetique.nfc.ticketing.payment.pay

import app.config3.MainApplication
import app.nfc.support.OfferSession
import app.offer.Offer
import app.offer.Zone
import app.payment.domain.InitPaymentRequest
import app.services.contracts.NfcSupportRepository
import app.services.contracts.RefundRepository
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ticketing.payment.pay.PaymentState
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import java.math.BigDecimal
import network.json.GsonFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import purchasesummary2.PurchaseLine
import server.StubServer
import server.answering
import server.sisService
import server.waitFor
import ticketing.writeoffers.WriteOperation
import ticketing3.DefaultPaymentRepository

/**
 * Paying a bought offer on the payment page (InitPaymentViewModel as the ticketing module binds it) against the
 * stub server's payment calls: the session opens the payment page for the card's operation; its confirmation gives
 * the operation its id once the bank took the test's payment, and the bank refuses one that no one paid; the order's
 * next payment takes the place of its unfinished one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PaymentJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** Opens the payment of an offer bought for the card 0A1B2C3D: the view model and its page. */
    private fun openPayment(): Pair<InitPaymentViewModel, InitPaymentRequest> {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        // No card in the phone: the SIS client's headers ask it for the registration id.
        loadKoinModules(module { single { answering<NfcSupportRepository> { if (it == "getInfo") Result.Error(Exception("no card")) else null } } })
        val payments = DefaultPaymentRepository(server.sisService(PaymentService::class.java), koin.get(), GsonFactory.createGson())
        loadKoinModules(module { single<RefundRepository> { payments } })
        val offer = answering<Offer> {
            when (it) {
                "getArticleCode" -> "T1"
                "getTitleOffer", "getItemCategory" -> "Ticket"
                "getProductCategory" -> listOf("TICKET")
                "getProductId", "getNetworkId" -> 1
                "getRequiresAuth" -> false
                else -> null
            }
        }
        val line = PurchaseLine(offer, 1, RuntimeEnvironment.getApplication(), null, null, Zone(BigDecimal(410), BigDecimal.ZERO, "1", "Zone 1"), false)
        koin.get<OfferSession>().setOperation(WriteOperation("ord-0", "0A1B2C3D", "APP", offer = line, hasAFirstAttempt = false))
        val viewModel = koin.get<InitPaymentViewModel>()

        viewModel.initPaymentSession("ada@example.org", enableSamsungPay = false)
        val page = waitFor { viewModel.profileLiveData.value?.peekContent() }!!
        assertTrue(page.redirectURL, page.redirectURL.endsWith("pay/pay-0A1B2C3D"))
        return viewModel to page
    }

    @Test
    fun theOffersPaymentPageOpensAndItsConfirmationNamesTheOperation() {
        val (viewModel, page) = openPayment()
        server.pay(page.paymentToken!!)
        viewModel.confirmPayment()
        assertEquals(PaymentState.CONFIRMING, viewModel.stateLiveData.value)
        waitFor { viewModel.successLiveData.value }!!
        val session = KoinJavaComponent.getKoin().get<OfferSession>()
        assertEquals("op-1", session.getOperation()?.operationId)
        assertEquals("0A1B2C3D", session.getOperation()?.extOrderId)
    }

    @Test
    fun aPaymentThatNoOnePaidIsRefusedByTheBank() {
        val (viewModel, _) = openPayment()
        viewModel.confirmPayment()
        assertEquals(PaymentStatus.REFUSED, waitFor { viewModel.statusLiveData.value }!!.peekContent())
        assertEquals(PaymentState.FAILED, viewModel.stateLiveData.value)
    }

    @Test
    fun theOrdersNewPaymentTakesThePlaceOfItsUnfinishedOneUnpaid() {
        val (_, page) = openPayment()
        server.pay(page.paymentToken!!)
        // Cancelled on its page, the purchase is paid again: a new payment session for the same order.
        val again = KoinJavaComponent.getKoin().get<InitPaymentViewModel>()
        again.initPaymentSession("ada@example.org", enableSamsungPay = false)
        assertEquals(page.redirectURL, waitFor { again.profileLiveData.value?.peekContent() }?.redirectURL)
        again.confirmPayment()
        assertEquals(PaymentStatus.REFUSED, waitFor { again.statusLiveData.value }!!.peekContent())
    }
}
