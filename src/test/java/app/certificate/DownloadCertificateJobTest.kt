package app.certificate

import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.resources3.R
import app.services.contracts.NfcSupportRepository
import app.services.contracts.OfferInvoiceRepository
import com.`is`.android.billetique.nfc.ugapdata.services.PaymentService
import com.`is`.android.views.MainCalbeRio
import nfc.reader.TicketingLogger
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowToast
import server.StubServer
import server.bindCardSdk
import server.pointKoinComposeAtThisApp
import server.sisService
import server.signIn
import server.storeSignedInToken
import ticketing3.DefaultTicketingRepository
import java.time.Duration
import java.util.Calendar

/**
 * The purchase certificate on the started app: the certificate form that the purchase history's button opens; the
 * signed-in user picks the current year's certificate and requests it, the ticketing
 * back end (the stub server) answers its PDF, which is saved to Downloads and offered to open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class DownloadCertificateJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        // The orders' repository as the ticketing module builds it, on the stub server's SIS path instead of the fixed sis_url.
        val orders = DefaultTicketingRepository(
            server.sisService(PaymentService::class.java), koin.get<NfcSupportRepository>(), koin.get<TicketingLogger>(),
        )
        loadKoinModules(module { single<OfferInvoiceRepository> { orders } })
        restoreKoinCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The Compose nodes of every window shown, the period list's popup included. */
    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<*>
        return windows.filterIsInstance<View>().flatMap { AppScreen.views(it) }.filterIsInstance<ViewRootForTest>().flatMap { root ->
            root.measureAndLayoutForTest()
            val out = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
            out
        }
    }

    /** Runs the main looper's tasks due within the next frames, a bounded number (an open popup polls every frame). */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(400) {
            val next = looper.nextScheduledTaskTime
            if (next == Duration.ZERO || next.toMillis() > SystemClock.uptimeMillis() + 50) return
            looper.runOneTask()
        }
    }

    private fun <T> await(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < end) {
            settle()
            Thread.sleep(20)
        }
        return read()
    }

    private fun tap(text: String) {
        var node: SemanticsNode? = await { nodes().firstOrNull { AppScreen.nodeText(it) == text } }
            ?: throw AssertionError("no '$text' in ${nodes().mapNotNull(AppScreen::nodeText)}")
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    @Test
    fun theCurrentYearsCertificateIsRequestedSavedAndOfferedToOpen() {
        storeSignedInToken(server.signIn())
        val activity = AppScreen.launch() as MainCalbeRio
        // The purchase history's certificate button (PurchaseHistoryFragment2.navigateToDestination) opens this form.
        activity.navigationController.navigateTo(DownloadCertificateFragment())
        await { activity.navigationController.currentFragment() as? DownloadCertificateFragment }
            ?: throw AssertionError(AppScreen.describe(activity))

        tap(activity.getString(R.string.lblCertificateTypeAnnual))
        tap(activity.getString(R.string.lblCertificateSelectPeriodHint))
        tap(Calendar.getInstance().get(Calendar.YEAR).toString())
        tap(activity.getString(app.resources6.R.string.cLblRequest))

        val download = activity.getString(R.string.lblDownload)
        await { nodes().firstOrNull { AppScreen.nodeText(it) == download } }
            ?: throw AssertionError(nodes().mapNotNull(AppScreen::nodeText).toString())
        // The toast is shown from the loaded branch's LaunchedEffect, which runs after the download button is composed.
        assertEquals(activity.getString(R.string.msgPdfDownloaded), await { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun withNoPdfViewerOnThePhoneOpeningTheCertificateLeavesItsScreen() {
        storeSignedInToken(server.signIn())
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(DownloadCertificateFragment())
        await { activity.navigationController.currentFragment() as? DownloadCertificateFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        tap(activity.getString(R.string.lblCertificateTypeAnnual))
        tap(activity.getString(R.string.lblCertificateSelectPeriodHint))
        tap(Calendar.getInstance().get(Calendar.YEAR).toString())
        tap(activity.getString(app.resources6.R.string.cLblRequest))
        val download = activity.getString(R.string.lblDownload)
        await { nodes().firstOrNull { AppScreen.nodeText(it) == download } }
            ?: throw AssertionError(nodes().mapNotNull(AppScreen::nodeText).toString())

        // No app on the phone shows a PDF: starting the viewer finds no activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        tap(download)

        assertEquals(download, nodes().mapNotNull(AppScreen::nodeText).firstOrNull { it == download })
    }
}
