package com.app.idfm.maas.ui.enterprise.support

import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.fragment.app.DialogFragment
import com.app.idfm.maas.ui.enterprise.support.receipts.webview.ReceiptsWebViewFragment
import receipts.ReceiptsFragment
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.params.EnterpriseSupportDetailsFragment
import com.app.idfm.maas.ui.services.IdfmServicesFragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.startServerWithAdasAccount
import server.pointKoinComposeAtThisApp

/**
 * Enterprise support in the started app: my space's "Discover services" opens the services screen, where the
 * employer's service offers its support (its second button, then the action sheet's entry). The support screen lists
 * the employer's incentives from the stub server; a tap on one opens its detail with the button that starts a request.
 * Signed in, that request lists the user's delivered purchases; the checked one is sent to the employer, whose page for
 * it opens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class, qualifiers = "w360dp-h2400dp")
class EnterpriseSupportScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        koin.get<SharedPreferences>().edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theEmployersSupportListsItsIncentivesAndOneOpensItsDetail() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "MY_SPACE" })
        openTheEmployersSupport(activity)

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is EnterpriseSupportFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Sample Employer"))
        // The logo (the stub serves it) keeps to its own width: the name's column holds its longest word.
        val nameFits = {
            val name = AppScreen.findNode(activity, "Sample Employer")!!
            val text = mutableListOf<TextLayoutResult>().also { name.config[SemanticsActions.GetTextLayoutResult].action!!(it) }[0]
            name.size.width >= text.multiParagraph.intrinsics.minIntrinsicWidth
        }
        idleUntil(nameFits)
        assertTrue(AppScreen.describe(activity), nameFits())
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Bike allowance"))

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Transit pass"))
        idleUntil { AppScreen.findNode(activity, "Enterprise support initiate") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is EnterpriseSupportDetailsFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Half of your monthly pass is paid back"))
    }

    @Test
    fun aRequestSendsTheCheckedReceiptAndOpensTheEmployersPageForIt() {
        server.stop()
        server = startServerWithAdasAccount()
        val activity = openSignInFromMySpace()
        AppScreen.type(activity, "#email_input", "ada@example.org")
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        idleUntil { AppScreen.findNode(activity, "Discover services") != null }
        // The ticketing back end (purchase history) on this run's stub, not sis_url's fixed port.
        loadKoinModules(module { single(named("SIS_ENV_URL")) { server.baseUrl() + "sis/" } })
        openTheEmployersSupport(activity)
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Transit pass"))
        idleUntil { AppScreen.findNode(activity, "Enterprise support initiate") != null }

        // Transit pass is the employer's own incentive: its request lists Ada's delivered purchases to join.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Enterprise support initiate"))
        idleUntil { AppScreen.findNode(activity, "Weekly pass") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is ReceiptsFragment)
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Monthly pass"))
        // With a purchase listed, the empty-history line is not shown.
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Enterprise support receipts empty"))
        val check = AppScreen.semanticsNodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        assertNotNull(AppScreen.describe(activity), check)
        check!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Enterprise support receipts done cta"))
        idleUntil { activity.navigationController.currentFragment() is ReceiptsWebViewFragment }

        val page = activity.navigationController.currentFragment() as ReceiptsWebViewFragment
        assertEquals("https://employer.example/subscriptions/transit-pass?receipts=1&amount=860", page.requireArguments().getString("INTENT_URL"))
    }

    /** From the MY_SPACE tab to the employer's support screen. */
    private fun openTheEmployersSupport(activity: MainCalbeRio) {
        idleUntil { AppScreen.findNode(activity, "Discover services") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Discover services"))
        idleUntil { AppScreen.findView(activity, "My employer") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is IdfmServicesFragment)

        // The employer's second button: with two actions, it opens the sheet of both.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Enterprise support"))
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetMenuDialogFragment") as DialogFragment
        val sheetView = sheet.dialog!!.window!!.decorView
        // The sheet's rows are Compose views in the dialog's own window, which the activity's screen walk doesn't see.
        idleUntil { layOut(sheetView, activity.window.decorView); sheetNode(sheetView, "Enterprise support") != null }
        val entry = sheetNode(sheetView, "Enterprise support")
        assertNotNull(AppScreen.describe(activity), entry)
        var c: SemanticsNode? = entry
        while (c != null && c.config.getOrNull(SemanticsActions.OnClick) == null) c = c.parent
        c!!.config[SemanticsActions.OnClick].action!!.invoke()
        AppScreen.idle()
        idleUntil { AppScreen.findNode(activity, "Transit pass") != null }
    }

    /** The sheet's Compose node whose text is [text]. */
    private fun sheetNode(root: View, text: String): SemanticsNode? {
        fun views(v: View): List<View> =
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::walk)
        return views(root).filterIsInstance<ViewRootForTest>().flatMap {
            it.measureAndLayoutForTest()
            walk(it.semanticsOwner.unmergedRootSemanticsNode)
        }.firstOrNull { AppScreen.nodeText(it).equals(text, ignoreCase = true) }
    }

    /** Lays the sheet's window out at the screen's size (its list makes its rows at layout). */
    private fun layOut(view: View, screen: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(screen.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(screen.height, View.MeasureSpec.AT_MOST),
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
