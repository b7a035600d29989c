package soltevo

import androidx.lifecycle.viewModelScope
import app.config3.MainApplication
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.signInWithMobilityAccount
import supportcheck.SupportCheckState

/**
 * The NL subscription on an external card (NlSolteVoFragment, PaymentFlow.createCardFlow), its view model as the
 * ticketing module binds it, over the SIS client against the stub server: of Ada's cards, the one of type 1_2 is
 * offered for the subscription, while this phone's support is not set up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlSolteVoJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theAccountsNavigoCardIsOfferedForTheSubscription() {
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
        val viewModel = KoinJavaComponent.getKoin().get<NlSolteVoViewModel>()

        var shown: SupportCheckState = SupportCheckState.Loading
        val screen = viewModel.viewModelScope.launch { viewModel.state.collect { shown = it } }
        val until = System.currentTimeMillis() + 20_000
        while (shown == SupportCheckState.Loading && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        screen.cancel()

        val result = shown as? SupportCheckState.Outcome.Result ?: throw AssertionError(shown.toString())
        assertEquals(result.toString(), "card-ada", result.altetroPassCalypsoId)
        assertEquals(false, result.isSmartPhoneEligible)
        assertEquals(false, result.apiError)
    }
}
