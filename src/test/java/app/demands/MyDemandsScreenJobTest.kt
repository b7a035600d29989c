package app.demands

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsNode
import app.config3.AppScreen
import app.config3.MainApplication
import app.cyririo.datasource.MyDemandsRemoteDataSource
import app.menu.MenuIdentifier
import app.resources3.ResourceIds2
import app.services.contracts.CaseRepository
import com.`is`.android.billetique.nfc.ugapdata.services.AfterSalesService
import com.`is`.android.views.MainCalbeRio
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import app.userinfo.consent.UserFlowSource
import kotlinx.coroutines.flow.flowOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signedInUser
import server.pointKoinComposeAtThisApp
import server.sisService
import server.signIn
import server.storeSignedInToken
import server.waitFor
import ticketing3.DefaultMyDemandsRepository

/**
 * My demands on the started app's screen: the menu entry MY_DEMANDS lists the signed-in user's open case of the back
 * end (the stub server) with its date and status, and a tap on it opens the case's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MyDemandsScreenJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // The cases' service as sisModule builds it, on the stub server's SIS path instead of the fixed sis_url port.
        val service = server.sisService(AfterSalesService::class.java)
        // The signed-in user as the app holds it: no profile fetch from the README's stub (8089), which knows not this
        // server's token and would end the session the test signed in.
        loadKoinModules(module {
            single<CaseRepository> { DefaultMyDemandsRepository(MyDemandsRemoteDataSource(service)) }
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

    @Test
    fun theMenuEntryListsTheOpenCaseAndATapOpensItsDetails() {
        storeSignedInToken(server.signIn())
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.MY_DEMANDS)
        val screen = waitFor { activity.navigationController.currentFragment() as? MyDemandsFragment }
            ?: throw AssertionError(AppScreen.describe(activity))

        // The screen's own Compose nodes (the menu's screen is read from its view, as the other menu entries' tests do).
        fun nodes(): List<SemanticsNode> = AppScreen.views(screen.requireView()).filterIsInstance<ViewRootForTest>().flatMap { root ->
            root.measureAndLayoutForTest()
            val out = mutableListOf<SemanticsNode>()
            fun walk(n: SemanticsNode) { out += n; n.children.forEach(::walk) }
            walk(root.semanticsOwner.unmergedRootSemanticsNode)
            out
        }
        fun texts() = nodes().mapNotNull(AppScreen::nodeText)

        val status = activity.getString(ResourceIds2.demand_status_new)
        assertEquals(texts().toString(), "02/11/2026", waitFor { texts().firstOrNull { it == "02/11/2026" } })
        assertTrue(texts().toString(), status in texts())

        var row: SemanticsNode? = nodes().first { AppScreen.nodeText(it) == status }
        while (row != null && row.config.getOrNull(SemanticsActions.OnClick) == null) row = row.parent
        row!!.config[SemanticsActions.OnClick].action?.invoke()
        AppScreen.idle()
        val details = waitFor { activity.navigationController.currentFragment() as? DemandDetailsFragment }
        assertEquals(AppScreen.describe(activity), 102, details?.arguments?.getInt("case_number"))
    }
}
