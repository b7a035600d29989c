/*
 * Drives the subscription's payment step view model against a local stub server, end to end. Each
 * test starts the stub, has paymentStepOf build the contract and account repositories on the
 * stub's SIS path, bind them in Koin with a fixed user, store that user's token, and only then
 * take the view model from Koin. The test then calls loadPaymentMeans, selectSoldeNix and
 * validateSoldeNix in that order and polls the main looper until the LiveData answers arrive.
 * Contract statuses are read back through the same contracts repository the view model was given.
 */
package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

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
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.SubscriptionService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import contract.nl.SubscriptionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import nfc.ugapdomain.usecases.ConnectIdProvider
import nl.contracts.fetchContracts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.signIn
import server.sisService
import ticketing3.DefaultMobilityAccountRepository
import ticketing3.DefaultSubscriptionRepository

/**
 * The subscription's payment step (NLSubcriptionPaymentViewModel as the ticketing module binds it), over the started
 * app's SIS client against the stub server: the account's payment means listed, one chosen, linked to the contract being
 * subscribed and that contract sealed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlSubscriptionPaymentJobTest {

    private lateinit var server: StubServer
    /**
     * Set by paymentStepOf and read by statusOf, so statusOf can only run after paymentStepOf in
     * the same test.
     */
    private lateinit var contracts: WelsaRenRepositoryImpl

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
    }

    @After
    fun tearDown() {
        // Koin is stopped after the server so the next test starts a fresh container with none of
        // this test's bindings.
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The module's view model, with the account's repositories on the stub server's SIS path, for the user subscribing [contractId]. */
    private fun paymentStepOf(connectId: String, token: String, contractId: Int): NLSubcriptionPaymentViewModel {
        val koin = KoinJavaComponent.getKoin()
        contracts = WelsaRenRepositoryImpl(server.sisService(WelsaRenService::class.java), EventLoggerImpl(koin.get()))
        contracts.clearSubscriptionCache(contractId)
        val accounts = DefaultMobilityAccountRepository(
            mobilityAccountService = server.sisService(MobilityAccountService::class.java),
            subscriptionService = contracts,
            ticketingLogger = EventLoggerImpl(koin.get()),
            gson = GsonFactory.createGson(),
            coroutinesDispatcherProvider = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.IO),
            guid = server.baseUrl() + "sis/",
        )
        val user = IdfmUser(
            null, connectId, null, "Hopper", "Grace", null, "grace@example.org", null, null, null, false, emptyList(),
            true, true, false, false, sigReference = null,
        )
        // Loaded after the app has started, these definitions are what the view model fetched at
        // the end resolves for the three repository types and the ConnectIdProvider.
        loadKoinModules(module {
            single<ConnectRepository> { accounts }
            single<SubscriptionRepository> { contracts }
            single<SubscriptionContractRepository> {
                DefaultSubscriptionRepository(server.sisService(SubscriptionService::class.java), EventLoggerImpl(koin.get()))
            }
            // The provider's flow emits only the user built above, so the view model works for the
            // given connectId whatever account the app holds.
            factory { ConnectIdProvider(UserFlowSource { flowOf(user) }) }
        })
        runBlocking {
            // The token comes from the stub's sign-in and is stored as valid for an hour
            // (3_600_000 ms from now).
            koin.get<TokenDataSource>().storeUserToken(CachedUser(token, "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
        }
        return koin.get()
    }

    /**
     * Polls every 20 ms for up to 20 s, idling the main looper each time; gives null on timeout,
     * which the callers' !! turns into a test failure.
     */
    private fun <T> waitFor(read: () -> T?): T? {
        // The seal waits five seconds after the link.
        val end = System.currentTimeMillis() + 20_000
        while (read() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Read once more after the loop, so a value that arrives right at the deadline is still
        // returned.
        return read()
    }

    /**
     * The cast fails if the fetch was not a success, and single fails unless exactly one contract
     * has the given id.
     */
    private fun statusOf(connectId: String, contractId: Int) = runBlocking {
        (contracts.getSubscriptionPlans().fetchContracts(connectId) as Result.Success).data.single { it.contractId == contractId }.status.status
    }

    @Test
    fun theChosenPaymentMeanIsLinkedAndTheSubscribedContractSealed() {
        val viewModel = paymentStepOf("connect-grace", server.signIn("grace@example.org"), 41)
        viewModel.loadPaymentMeans()
        val means = waitFor { viewModel.paymentMeans.value }!!
        // The stub holds a single payment mean, 410, for this account.
        assertEquals(listOf(410), means.map { it.id })
        // Before payment the contract is only initialised; the test later checks that paying moves
        // it to VALIDATED.
        assertEquals(SubscriptionStatus.INITIALIZED, statusOf("connect-grace", 41))

        // Choosing it enables the payment; paying links it to contract 41, then seals that contract.
        viewModel.selectSoldeNix(means.single())
        assertEquals(true, viewModel.paymentMeansLoading.value)
        viewModel.validateSoldeNix()

        waitFor { viewModel.sealContractResult.value }!!
        assertNull(viewModel.errorEventLive.value)
        assertEquals(SubscriptionStatus.VALIDATED, statusOf("connect-grace", 41))
    }

    @Test
    fun withNoContractBeingSubscribedThePaymentFails() {
        // Ada's contracts are past their subscription: none is left to seal.
        val viewModel = paymentStepOf("connect-ada", server.signIn(), 31)
        viewModel.loadPaymentMeans()
        val means = waitFor { viewModel.paymentMeans.value }!!
        viewModel.selectSoldeNix(means.first())
        viewModel.validateSoldeNix()

        // The failure arrives as an error event and no seal result is ever posted.
        assertEquals(PaymentMeansError.VALIDATE_PAYMENT_MEAN, waitFor { viewModel.errorEventLive.value }!!.peekContent())
        assertNull(viewModel.sealContractResult.value)
        // The refreshing flag is back to false after the failure, so the screen does not stay
        // busy.
        assertEquals(false, viewModel.refreshingLive.value)
    }
}
