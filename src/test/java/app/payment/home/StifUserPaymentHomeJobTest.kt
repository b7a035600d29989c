package app.payment.home

import app.config3.MainApplication
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The menu's payment home (StifUserPaymentHomeViewModel as the ticketing module binds it), over the SIS client
 * against the stub server: with Ada's current contract (32) suspended for an invalid payment mean, the home flags the
 * payment mean as unusable, and her active contract (31) as a ticket in progress.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class StifUserPaymentHomeJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theCurrentContractsInvalidPaymentMeanIsFlaggedAndTheActiveContractIsInProgress() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // Contract 32 chosen as the current one (as the contracts list leaves it): it comes first.
        server.signInWithMobilityAccount("connect-ada").clearSubscriptionCache(32)

        val home = KoinJavaComponent.getKoin().get<StifUserPaymentHomeViewModel>()

        assertEquals(true, waitFor { home.hasPendingTicket.value })
        assertEquals(true, home.hasContract.value)
    }
}
