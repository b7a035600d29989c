/*
 * Wires NlConfirmSubscriptionViewModel to real repositories built on the stub server's SIS
 * services, and overrides the Koin bindings for the connect, subscription and contract
 * repositories and for the connect id. Before the view model is resolved, a token is stored for
 * the account. Each test calls signContract, polls the view model's result or error through
 * waitFor while the main looper is idled, and reads the stored retention back from the same
 * accounts repository. Finally it checks whether the download service was started on the shadow
 * application.
 */
package nl.tallalix

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionContractRepository
import app.services.contracts.SubscriptionRepository
import app.token.CachedUser
import app.token.TokenDataSource
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import app.welsaren.repository.WelsaRenRepositoryImpl
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ticketing.nl.confirm.WelsaRenDownloaderService
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.SubscriptionService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import contract.nl.ConsentDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import nfc.ugapdomain.usecases.ConnectIdProvider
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
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.signIn
import server.sisService
import ticketing3.DefaultMobilityAccountRepository
import ticketing3.DefaultSubscriptionRepository

/**
 * The subscription's confirmation (NlConfirmSubscriptionViewModel as the ticketing module binds it), over the started
 * app's SIS client against the stub server: the data retention the user chose stored on the contract being subscribed,
 * that contract signed and its download started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlConfirmSubscriptionJobTest {

    private lateinit var server: StubServer
    /**
     * Assigned by confirmationOf and read by retentionOf, so retentionOf works only after
     * confirmationOf has run.
     */
    private lateinit var accounts: DefaultMobilityAccountRepository

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The module's view model, with the account's repositories on the stub server's SIS path, for [connectId]. */
    private fun confirmationOf(connectId: String, token: String, contractId: Int): NlConfirmSubscriptionViewModel {
        val koin = KoinJavaComponent.getKoin()
        val contracts = WelsaRenRepositoryImpl(server.sisService(WelsaRenService::class.java), EventLoggerImpl(koin.get()))
        // Drops any cached subscription for the contract under test before the view model reads
        // it.
        contracts.clearSubscriptionCache(contractId)
        // The account repository points at the stub server's SIS path; the last dispatcher given
        // is IO, the first two are Unconfined.
        accounts = DefaultMobilityAccountRepository(
            mobilityAccountService = server.sisService(MobilityAccountService::class.java),
            subscriptionService = contracts,
            ticketingLogger = EventLoggerImpl(koin.get()),
            gson = GsonFactory.createGson(),
            coroutinesDispatcherProvider = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.IO),
            guid = server.baseUrl() + "sis/",
        )
        // Positional arguments: connectId is the second, and the names and email follow it.
        val user = IdfmUser(
            null, connectId, null, "Hopper", "Grace", null, "grace@example.org", null, null, null, false, emptyList(),
            true, true, false, false, sigReference = null,
        )
        // Overrides the bindings so that the view model resolved below talks to these repositories
        // and sees this user.
        loadKoinModules(module {
            single<ConnectRepository> { accounts }
            single<SubscriptionRepository> { contracts }
            single<SubscriptionContractRepository> {
                DefaultSubscriptionRepository(server.sisService(SubscriptionService::class.java), EventLoggerImpl(koin.get()))
            }
            // factory, not single: each lookup builds a new provider over the same one-user flow.
            factory { ConnectIdProvider(UserFlowSource { flowOf(user) }) }
        })
        runBlocking {
            // The token expires 3,600,000 ms (one hour) from now, so it stays valid for the whole
            // test.
            koin.get<TokenDataSource>().storeUserToken(CachedUser(token, "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
        }
        // Resolved last, after the bindings and the token are in place.
        return koin.get()
    }

    /**
     * Polls for up to 20 s, idling the main looper and sleeping 20 ms between tries. It returns
     * the last read, which can still be null on a timeout.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 20_000
        while (read() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return read()
    }

    /**
     * A failed lookup makes the cast throw, which fails the test.
     */
    private fun retentionOf(connectId: String, contractId: Int) = runBlocking {
        (accounts.getConsentAndDataRetention(connectId, contractId.toString()) as Result.Success).data
    }

    @Test
    fun theLongRetentionIsStoredAndTheContractBeingSubscribedSigned() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The token comes from signing in as the stub server's user with this email; contract 41
        // is the one expected to be mid-subscription.
        val viewModel = confirmationOf("connect-grace", server.signIn("grace@example.org"), 41)

        // true is the long-retention choice, as the LONG assertion below confirms.
        viewModel.signContract(true, app)

        // !! fails the test if no result arrives before the timeout.
        waitFor { viewModel.result.value }!!
        assertNull(viewModel.error.value)
        assertEquals(ConsentDuration.LONG, retentionOf("connect-grace", 41))
        // The signed contract's download is started.
        val started = shadowOf(app).nextStartedService
        assertEquals(WelsaRenDownloaderService::class.java.name, started.component!!.className)
    }

    @Test
    fun withNoContractBeingSubscribedNothingIsSignedNorStored() {
        // Ada's contracts are past their subscription: there is nothing to sign.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Signed in without an email; contract 31 is one of Ada's contracts that is already past
        // its subscription.
        val viewModel = confirmationOf("connect-ada", server.signIn(), 31)

        viewModel.signContract(true, app)

        // The error is expected to be an IllegalStateException, with no result set alongside it.
        assertTrue(waitFor { viewModel.error.value } is IllegalStateException)
        assertNull(viewModel.result.value)
        // The long retention was never stored: the contract keeps the default.
        assertEquals(ConsentDuration.SHORT, retentionOf("connect-ada", 31))
        // No service start was recorded: there was nothing to download.
        assertNull(shadowOf(app).nextStartedService)
    }
}
