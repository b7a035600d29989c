package payment.cancel

import app.config3.AppScreen
import app.config3.MainApplication
import app.nfc.support.SdkViewModel
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.views.MainCalbeRio
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdkevents.ActionEvent
import sdkevents.ActionType
import server.StubServer
import server.bindCardSdk
import server.pointKoinComposeAtThisApp
import server.signInWithMobilityAccount
import server.sisService
import server.waitFor

/**
 * The cancel of a bought offer's payment in the started app (CancelPaymentFragment, as the payment page and the
 * ticketing error screen open it with the order): the ticketing back end (the local stub) drops the order's open
 * payment, the ticketing flow is told the payment is cancelled and the screen leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class PaymentCancelJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        bindCardSdk(RuntimeEnvironment.getApplication(), online = true)
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** Asks the stub for a payment of [order], as the payment page does; its HTTP status. */
    private fun askPayment(order: String): Int {
        val connection = URL(server.baseUrl() + "sis/payment/ask-payment").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write("""{"extOrderId":"$order"}""".toByteArray()) }
        return connection.responseCode.also { connection.disconnect() }
    }

    @Test
    fun theOrdersOpenPaymentIsCancelledAndTheFlowToldSo() {
        server.signInWithMobilityAccount("connect-ada")
        loadKoinModules(module { single<PaymentService> { server.sisService(PaymentService::class.java) } })
        assertEquals(200, askPayment("ord-7"))
        val activity = AppScreen.launch() as MainCalbeRio
        AppScreen.idle()

        // The ticketing screens' shared SDK view model (the activity's), which the flow listens to.
        val sdk = activity.getViewModel<SdkViewModel>()
        activity.navigationController.navigateTo(CancelPaymentFragment.newInstance("ord-7"))
        val event = waitFor { sdk.actionEvents.value?.peekContent() }
        assertEquals(AppScreen.describe(activity), ActionEvent(ActionType.PAYMENT_CANCELED), event)
        // The payment is gone from the back end: the order can be paid again.
        assertEquals(200, askPayment("ord-7"))
        assertNotNull(waitFor { activity.navigationController.currentFragment().takeIf { it !is CancelPaymentFragment } })
    }
}
