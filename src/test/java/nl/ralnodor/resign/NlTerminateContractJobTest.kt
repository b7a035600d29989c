package nl.ralnodor.resign

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.services.contracts.SubscriptionRepository
import com.calberio.core.utilities.result.Result
import contract.nl.SingleContractRequest
import contract.nl.SubscriptionStatus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdk
import server.signInWithMobilityAccount
import server.waitFor

/**
 * Ending an NL contract (NlTerminateContractViewModel as contractModule binds it), over the SIS client against the
 * stub server and the card SDK: the contract to end is shown; the support's offers come before any termination.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlTerminateContractJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        bindCardSdk(RuntimeEnvironment.getApplication())
        server.signInWithMobilityAccount("connect-ada")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun statusOf(contractId: Int) = runBlocking {
        KoinJavaComponent.getKoin().get<SubscriptionRepository>().observeSubscriptions()
            .fresh(SingleContractRequest("connect-ada", contractId))
    }.let { (it as Result.Success).data.status.status }

    @Test
    fun theContractIsShownThenEndedOnTheServer() {
        val resign = KoinJavaComponent.getKoin()
            .get<NlTerminateContractViewModel> { parametersOf(SavedStateHandle(mapOf("contractId" to 31))) }

        assertEquals(31, waitFor { resign.state.value as? ResignState.Contract }?.contractId)

        // The support's offers come first: the card SDK, without a network, cannot give them, so nothing is ended yet.
        resign.terminateContract()
        assertEquals(ResignState.TerminationError, waitFor { resign.state.value.takeIf { it == ResignState.TerminationError } })
        assertEquals(SubscriptionStatus.ACTIVE, statusOf(31))

        // The termination itself: the server ends the contract, then the support's pending operation is looked for.
        resign.terminate()
        assertEquals(SubscriptionStatus.CANCELLED, waitFor { statusOf(31).takeIf { it == SubscriptionStatus.CANCELLED } })
    }
}
