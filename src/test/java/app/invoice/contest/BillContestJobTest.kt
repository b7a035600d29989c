package app.invoice.contest

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.config3.AppScreen
import app.config3.MainApplication
import app.contract2.SupportFetcher
import app.repository.contract.StateSource
import app.resources3.ResourceIds2
import app.user.model.AuthenticatedUser
import com.`is`.android.billetique.nfc.ugapdata.services.SavApiService
import com.`is`.android.views.MainCalbeRio
import kotlinx.coroutines.flow.flowOf
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Duration
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * The contest of a bill (NlGalmeRoContestFragment, opened from a bill of the NL bills list) on the started app: sent
 * with no reason and no comment, the form stays and sends nothing; with a reason picked from its list and a comment,
 * the dispute goes to the after-sales back end (the stub server's SAV forms, which refuse a dispute without its
 * bill or reason), and the success dialog shows while the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class BillContestJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // The SAV forms service as the network module builds it, on the stub server's SAV path instead of the fixed sav_url port.
        val service = Retrofit.Builder().baseUrl(server.baseUrl() + "sav/")
            .addConverterFactory(ResponseBodyConverterFactory())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
            .client(OkHttpClient())
            .build().create(SavApiService::class.java)
        loadKoinModules(module {
            single<SavApiService> { service }
            single<SupportFetcher> { object : SupportFetcher { override suspend fun fetch() = "install-1" } }
            factory<StateSource> {
                object : StateSource {
                    override fun invoke() = flowOf(
                        AuthenticatedUser.StopAreaModel(1, "Lovelace", "Ada", "ada@example.org", null, null, null, null, null, emptySet())
                    )
                }
            }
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

    /** The Compose nodes of every window shown, the list's popup included. */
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

    /**
     * Runs the main looper's tasks due within the next frames, a bounded number: an open list's popup polls its place
     * on every frame and the sending loader repeats for ever, so the looper is never idle while either shows.
     */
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
    fun aDisputeNeedsItsReasonAndCommentThenIsSentAndTheScreenCloses() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.navigateTo(NlGalmeRoContestFragment.newInstance("FAC-2611-0042", "novembre 2026"))
        val form = await { activity.navigationController.currentFragment() as? NlGalmeRoContestFragment }
            ?: throw AssertionError(AppScreen.describe(activity))
        val bill = activity.getString(R.string.nl_sav_invoice_contest_bill_label, "FAC-2611-0042", "Novembre 2026")
        assertTrue(AppScreen.describe(activity), await { nodes().firstOrNull { AppScreen.nodeText(it) == bill } } != null)

        val send = activity.getString(ResourceIds2.invoice_contest_send)
        tap(send)
        assertNull(form.contestViewModel.state.value.status)
        assertEquals(false, form.contestViewModel.state.value.loading)
        assertEquals(form, activity.navigationController.currentFragment())

        tap(activity.getString(ResourceIds2.invoice_contest_reason_error))
        tap(LineDirection.MONTANT_GLOBAL.getText(activity))
        nodes().mapNotNull { it.config.getOrNull(SemanticsActions.SetText) }.single()
            .action?.invoke(AnnotatedString("The November total counts a week I was abroad"))
        settle()
        tap(send)

        val dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            ?: throw AssertionError(AppScreen.describe(activity))
        val texts = AppScreen.views(dialog.window!!.decorView).mapNotNull { (it as? TextView)?.text?.toString() }
        assertTrue(texts.toString(), activity.getString(R.string.nl_sav_invoice_contest_success_title) in texts)
        assertTrue(activity.navigationController.currentFragment() !is NlGalmeRoContestFragment)
    }
}
