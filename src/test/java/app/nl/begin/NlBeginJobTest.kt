package app.nl.begin

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * The NL subscription's first step (NlBeginViewModel as the ticketing module binds it), over the SIS client against
 * the stub server: a user whose contract is still in force is told she already holds the subscription.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlBeginJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun aUserWithAContractInForceIsRefusedASecondSubscription() {
        val begin = KoinJavaComponent.getKoin().get<NlBeginViewModel> { parametersOf(SavedStateHandle()) }

        begin.checkEligibility()

        assertEquals(BeginError.NL_ALREADY_ACTIVE, waitFor { begin.cardError.value }?.peekContent())
        assertEquals(true, begin.loading2.value)
    }
}
