/*
 * Drives ChangeSelectedSupportViewModel, resolved from Koin, over a proxied NfcSupportRepository
 * and the Koin-held WatchCompanionSession. The session is seeded with two initialised supports,
 * and then the SIM is removed from it. The test calls loadInitSupports and polls the main looper
 * until the supports list is published, then checks the rows' order and error flags. Selecting and
 * confirming the eSE is then expected to make it the type of the session's pending request.
 */
package support.ui

import app.calypso.ContractEventsInfo
import app.calypso.SupportContent
import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.mobility.state.CauseCode
import app.mobility.state.InitState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Choosing the ticketing support (the view model as the ticketing module binds it): each initialised support is
 * listed with its contracts (a support that cannot be read is flagged), and the one confirmed becomes the session's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ChangeSelectedSupportJobTest {

    @After
    fun tearDown() {
        // stopKoin tears down the global Koin context that loadKoinModules added to, so the proxy
        // bound in one test does not reach the next.
        stopKoin()
    }

    @Test
    fun theInitialisedSupportsAreListedAndTheConfirmedOneIsKept() {
        // A dynamic proxy implements the repository and answers only fetchContractWithRetry, keyed
        // on the support type in args[0]: SIM gets Result.Error and any other type gets an empty
        // content. Every other method returns null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                // The SIM card cannot be read; the eSE holds no contract.
                "fetchContractWithRetry" -> if (args[0] == SupportType.SIM) Result.Error(Exception("no card"))
                else Result.Success(SupportContent("ese-1", ContractEventsInfo(emptyList(), emptyList(), emptyList())))
                else -> null
            }
        } as NfcSupportRepository
        // loadKoinModules adds this binding to the running context, so the session and view model
        // resolved below read cards through the proxy.
        loadKoinModules(module { single { support } })
        val koin = KoinJavaComponent.getKoin()
        val session = koin.get<WatchCompanionSession>()
        session.setSupportedTypes(listOf(
            SupportStatus(SupportType.SIM, InitState.INITIALIZED_UICC, CauseCode.NO_CAUSE, InitState.ELIGIBLE),
            SupportStatus(SupportType.ESE, InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.ELIGIBLE),
        ))
        // Removing the SIM after seeding does not drop it from the listed rows: the assertion
        // below still expects it, with onError set because its contract read fails.
        session.removeSupport(SupportType.SIM)
        val choice = koin.get<ChangeSelectedSupportViewModel>()

        choice.loadInitSupports()
        // One 10-second deadline serves both polling loops. Each pass runs pending main-looper
        // tasks and then sleeps 20 ms so work on other threads can finish.
        val deadline = System.currentTimeMillis() + 10_000
        while (choice.supports.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Only ListItem.Support rows are compared, and other row kinds are ignored. SIM maps to
        // true because its read returned Result.Error; ESE maps to false because its read
        // succeeded.
        val rows = choice.supports.value!!.filterIsInstance<ListItem.Support>()
        assertEquals(listOf(SupportType.SIM to true, SupportType.ESE to false), rows.map { it.type to it.onError })

        // Selecting the eSE is expected to post a true success event once the main looper has run;
        // peekContent reads it.
        choice.selectSupport(SupportType.ESE)
        ShadowLooper.idleMainLooper()
        assertEquals(true, choice.success.value?.peekContent())
        choice.confirmSelectedSupport()
        // The loop waits for pendingRequest.type to become ESE because confirmation may finish
        // after confirmSelectedSupport returns; if the shared deadline runs out first, the
        // assertion below reports it.
        while (session.pendingRequest.type != SupportType.ESE && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(SupportType.ESE, session.pendingRequest.type)
    }
}
