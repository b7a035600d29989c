package purchasehistory2

import android.graphics.Rect
import android.widget.TextView
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.resources3.ResourceIds2
import app.resources3.ResourceIds
import app.services.contracts.NfcSupportRepository
import app.services.contracts.OfferInvoiceRepository
import app.userinfo.consent.UserFlowSource
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.views.MainCalbeRio
import galmero.SavRequestInvoiceFragment
import kotlinx.coroutines.flow.flowOf
import nfc.reader.TicketingLogger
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import server.bindCardSdkThatTheAppStarts
import server.pointKoinComposeAtThisApp
import server.sisService
import server.signIn
import server.signUp
import server.signedInUser
import server.storeSignedInToken
import ticketing3.DefaultTicketingRepository

/**
 * The purchase history on the started app, as the invoice request's history button opens it: the signed-in user's
 * orders from the ticketing back end (the stub server) are its rows, under the certificate's button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class, qualifiers = "w411dp-h891dp")
class PurchaseHistoryScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // Online with the stub server: the card SDK's init file describes the products the orders name.
        bindCardSdkThatTheAppStarts(RuntimeEnvironment.getApplication(), server)
        val koin = KoinJavaComponent.getKoin()
        // The orders' repository as the ticketing module builds it, on the stub server's SIS path instead of the fixed sis_url.
        val orders = DefaultTicketingRepository(
            server.sisService(PaymentService::class.java), koin.get<NfcSupportRepository>(), koin.get<TicketingLogger>(),
        )
        loadKoinModules(module {
            single<OfferInvoiceRepository> { orders }
            factory<UserFlowSource> { UserFlowSource { flowOf(signedInUser()) } }
        })
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun openHistory(token: String): MainCalbeRio {
        storeSignedInToken(token)
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(SavRequestInvoiceFragment.newInstance(isPass = true))
        AppScreen.idle()
        AppScreen.clickView(activity.findViewById(ResourceIds.header_button))
        AppScreen.wait(activity, 3_000)
        return activity
    }

    @Test
    fun theInvoiceRequestsHistoryButtonListsTheSignedInUsersOrders() {
        val activity = openHistory(server.signIn())
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PurchaseHistoryFragment2)
        // A row for each of Ada's orders (its reference and its product's name), the newest first, under the certificate's button.
        val texts = AppScreen.viewTexts(activity)
        assertEquals(listOf("ord-7", "ord-5"), texts.filter { it.startsWith("AppCompatTextView#label_three: ") }.map { it.substringAfter(": ") })
        assertEquals(listOf("Weekly pass", "Monthly pass"), texts.filter { it.startsWith("AppCompatTextView#label_five: ") }.map { it.substringAfter(": ") })
        assertTrue(texts.toString(), "MaterialButton#bottomButton: " + activity.getString(ResourceIds2.downloadCertificateTitle) in texts)
        // Laid out: the button and each text of the rows in its own place, none over another.
        val rects = AppScreen.views(activity.window.decorView)
            .filter { v -> v.isShown && AppScreen.idName(v).let { it == "bottomButton" || it?.startsWith("label_") == true } }
            .map { v -> IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        assertEquals(11, rects.size)
        assertTrue(rects.toString(), rects.indices.all { i -> (0 until i).none { Rect.intersects(rects[i], rects[it]) } })
    }

    @Test
    fun withNoPdfViewerOnThePhoneADownloadedInvoiceIsToldUnopenable() {
        val activity = openHistory(server.signIn())
        // No app on the phone shows a PDF: starting the viewer finds no activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)

        AppScreen.clickView(AppScreen.views(activity.window.decorView).first { it.isShown && AppScreen.idName(it) == "button" })
        AppScreen.wait(activity, 3_000)

        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { AppScreen.views(it) }.orEmpty()
        val body = activity.getString(app.resources6.R.string.art_impossible_error_body)
        assertTrue(dialog.toString(), dialog.any { (it as? TextView)?.text?.toString() == body })
    }

    @Test
    fun anAccountWithoutOrdersIsToldSo() {
        server.signUp("mary@example.org")
        val activity = openHistory(server.signIn("mary@example.org"))
        val texts = AppScreen.viewTexts(activity)
        assertTrue(texts.toString(), "AppCompatTextView#emptyText: " + activity.getString(com.`is`.android.R.string.msgErrorNoPurchases) in texts)
    }
}
