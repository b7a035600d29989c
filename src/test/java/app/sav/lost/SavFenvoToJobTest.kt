package app.sav.lost

import app.config3.MainApplication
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
 * The lost phone screen's check for the user's NL contract (its view model as the ticketing module binds it, through
 * the contracts of the stub server): Ada's active contract is the one the lost phone is declared with.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavFenvoToJobTest {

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
    fun theSignedInUsersActiveContractIsFound() {
        val koin = KoinJavaComponent.getKoin()
        val lost = koin.get<SavFenvoToViewModel>()

        lost.fetchNlActiveContract()
        assertEquals(31, waitFor { lost.contractResult.value }?.contractId)
    }
}
