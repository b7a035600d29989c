package app.mellero

import app.config3.MainApplication
import contract.nl.SubscriptionState
import nl.dortazo.state.LanlaLinState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.waitFor

/**
 * The NL subscription entry's contract check (MelleRoViewModel as BilletiqueModuleKt binds it): for a signed-in user
 * it reads the user's NL contracts on the stub server and tells the screen which subscription state they give.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MelleRoJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun aSignedInUserWithTwoContractsIsToldSheHasSeveral() {
        server.signInWithMobilityAccount("connect-ada")

        val viewModel = KoinJavaComponent.getKoin().get<MelleRoViewModel>()

        val state = waitFor { viewModel.contractInfoFlow.value as? LanlaLinState.Data }
        assertEquals(LanlaLinState.Data(isUserConnected = true, lanlaLinState = SubscriptionState.MultipleNl), state)
    }
}
