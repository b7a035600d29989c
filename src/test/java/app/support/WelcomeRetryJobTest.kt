/*
 * Resolves InitialisationViewModel from Koin with the NFC support repository swapped for a proxy
 * whose getNfcDevices answer the test can change between calls. The route is set to SAV on the
 * WatchCompanionSession before the view model is fetched; each restartInit is followed by
 * awaitResult, which drains the main looper until a one-shot result appears. The first answer is
 * an error and the second a single initialised eSE, and the session's pending request is checked
 * after the second.
 */
package app.support

import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.mobility.route.NlRoute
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
import ticketing.initialisation.InitialisationViewModel

/**
 * The after-sales welcome screen's retry (its view model as the ticketing module binds it): on the after-sales route a
 * card that refuses the initialisation is reported as failed with an after-sales error; once the card answers with an
 * initialised eSE the retry succeeds and that eSE becomes the selected support.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WelcomeRetryJobTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun aRefusedRetryIsAnAfterSalesErrorThenAnInitialisedSupportSucceeds() {
        // A var captured by the proxy, which reads it on each call, so reassigning it below
        // changes what the next initialisation sees.
        var devices: Result<List<SupportStatus>> = Result.Error(IllegalStateException("card refused"))
        // activateSupport succeeds with Unit; any other method returns null.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getNfcDevices" -> devices
                "activateSupport" -> Result.Success(Unit)
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { support } })
        val koin = KoinJavaComponent.getKoin()
        // The last assertion reads this session's pending request, so the test relies on the view
        // model receiving this same instance.
        val session = koin.get<WatchCompanionSession>()
        // Set before the view model is resolved, so it starts on the after-sales route.
        session.setRoute(NlRoute.SAV)
        val welcome = koin.get<InitialisationViewModel>()

        welcome.restartInit()
        assertEquals(false, awaitResult(welcome))
        // Checked only after the result arrives, so the failed attempt has finished.
        assertEquals(true, welcome.hasSavError())

        devices = Result.Success(listOf(SupportStatus(SupportType.ESE, InitState.INITIALIZED_ESE, CauseCode.NO_CAUSE, InitState.ELIGIBLE)))
        welcome.restartInit()
        assertEquals(true, awaitResult(welcome))
        assertEquals(SupportType.ESE, session.pendingRequest.type)
    }

    /**
     * Polls for up to 10 000 ms: each pass drains the main looper, takes the event's content, and
     * sleeps 20 ms when none is ready; it returns null on timeout, which then fails the equality
     * checks.
     */
    private fun awaitResult(welcome: InitialisationViewModel): Boolean? {
        val deadline = System.currentTimeMillis() + 10_000
        var result: Boolean? = null
        while (result == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            // getContentIfNotHandled hands the content out once, so each result is consumed here
            // and the second restartInit must produce a new event.
            result = welcome.results.value?.getContentIfNotHandled()
            if (result == null) Thread.sleep(20)
        }
        return result
    }
}
