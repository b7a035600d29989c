/*
 * Runs DefaultMobilityAccountRepository against StubServer. MobilityAccountService is built by
 * sisService on the server's SIS path, and everything else comes from the Koin graph
 * MainApplication starts. Each test must call repository() before its first call, because it loads
 * into Koin the card and companion-session bindings the SIS client needs. The first test reads
 * bills through GetNlBillsUseCase and GetNlBillUseCase, whose Store flows answer reduces to their
 * first data or error. The second test checks getCardStatus for a linked card, a card on another
 * account, a free card and an unknown one. tearDown stops the server and Koin.
 */
package ticketing3

import app.bills.ui.GetNlBillUseCase
import app.bills.ui.GetNlBillsUseCase
import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.nfc.support.NfcSupportManager
import app.services.contracts.NfcSupportRepository
import app.services.contracts.SubscriptionRepository
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import billing.BillStatus
import billing.BillStoreRequest
import billing.BillType
import card.CardLinkStatus
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.ConnectIdProvider
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService

/**
 * The mobility account (BilletiqueModuleKt's MobilityAccountRepository, DefaultMobilityAccountRepository over
 * MobilityAccountService) through the started app's SIS client, against the stub server: the NL bills screens'
 * use cases and the card's link to the account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MobilityAccountRepositoryJobTest {

    /**
     * Started on port 0 in setUp, so it takes a free port. baseUrl gives the address the
     * repository's guid is built from.
     */
    private lateinit var server: StubServer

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

    /**
     * Builds a new repository each time and adds bindings to the running graph, so each test calls
     * it only once.
     */
    private fun repository(): DefaultMobilityAccountRepository {
        val koin = KoinJavaComponent.getKoin()
        val context = RuntimeEnvironment.getApplication()
        // BilletiqueModuleKt, which binds the card repository and the companion session, is out: both are given
        // here so that sisModule's SIS client resolves. The contract store is not read by these jobs.
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "getInfo") Result.Error(Exception("no card")) else null
        } as NfcSupportRepository
        // Added to the graph the application already started. The proxy answers getInfo with a
        // no-card error and every other method with null.
        loadKoinModules(module {
            single { support }
            single<WatchCompanionSession> {
                NfcSupportManager(context, NfcWalletChecker(context), PassRepositoryHolder(support), CardSupportUseCase(support))
            }
        })
        // Each method throws UnsupportedOperationException carrying its name, so any contract call
        // reached from these jobs fails the test at once.
        val contracts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SubscriptionRepository::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as SubscriptionRepository
        // The service as the module builds it, on the stub server's SIS path instead of the fixed sis_url port.
        val service = server.sisService(MobilityAccountService::class.java)
        // The two Unconfined dispatchers let the repository's coroutines start on the caller's
        // runBlocking thread instead of hopping to another one.
        return DefaultMobilityAccountRepository(
            mobilityAccountService = service,
            subscriptionService = contracts,
            ticketingLogger = EventLoggerImpl(koin.get()),
            gson = GsonFactory.createGson(),
            coroutinesDispatcherProvider = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.IO),
            guid = server.baseUrl() + "sis/",
        )
    }

    /**
     * A ConnectIdProvider whose user flow emits one signed-in user with the given connectId. The
     * use cases take the account from it, so cid-bob asks for an account the server does not know.
     */
    private fun signedIn(connectId: String) = ConnectIdProvider(UserFlowSource {
        flowOf(
            IdfmUser(
                accountReference = 1, connectId = connectId, civility = null, lastName = "Lovelace", firstName = "Ada",
                birthDate = null, email = "ada@example.org", address = null, mobileNumber = null, lastModificationDate = null,
                isDead = false, consents = emptyList(), identityDataVerified = true, emailAddressVerified = true,
                infoTrafficEmail = false, elevatorEmail = false, photo = null, sigReference = null,
            )
        )
    })

    /**
     * Skips loading responses and takes the first Data or Error. requireData throws on an Error
     * response, so a failure the use case reports must arrive as Data holding a Result.Error.
     */
    private suspend fun <T> Flow<StoreReadResponse<T>>.answer(): T =
        first { it is StoreReadResponse.Data || it is StoreReadResponse.Error }.requireData()

    @Test
    fun aUsersBillsComeByContractAndOneBillByItsReference() = runBlocking {
        val repository = repository()
        val bills = GetNlBillsUseCase(repository, signedIn("cid-ada"))

        // forceRefresh true asks the use case for the server's answer rather than any stored one.
        val ofContract = bills.getBills(7, forceRefresh = true).answer()
        assertTrue(ofContract.toString(), ofContract is Result.Success)
        val contractBills = (ofContract as Result.Success).data
        // Contract 7 yields two bills. The status list below pairs with these references position
        // by position, so F-2026-11 is the EMITTED one.
        assertEquals(listOf("F-2026-10", "F-2026-11"), contractBills.map { it.invoiceReference })
        assertEquals(listOf(BillStatus.PAYMENT_COMPLETED, BillStatus.EMITTED), contractBills.map { it.status })
        // All of the account's bills; one without a billing period is a one-time bill.
        val all = (bills.getBills(null, forceRefresh = true).answer() as Result.Success).data
        assertEquals(listOf(BillType.MONTHLY, BillType.MONTHLY, BillType.ONE_TIME), all.map { it.billType })
        // A date range reaches the server; none (above) asks for every day.
        val november = repository.getContractTypes().fresh(BillStoreRequest("cid-ada", null, "2026-11-01", "2026-11-30"))
        assertEquals(listOf("F-2026-11", "R-2026-11"), (november as Result.Success).data.map { it.invoiceReference })

        val one = GetNlBillUseCase(signedIn("cid-ada"), repository).getBill("R-2026-11", forceRefresh = true).answer()
        // 250 is the price the repository maps from the server's answer for R-2026-11.
        assertEquals(250, (one as Result.Success).data.priceInclTax)
        // No bill has that reference, and an unknown account's list is refused: both are errors.
        assertTrue(GetNlBillUseCase(signedIn("cid-ada"), repository).getBill("F-1999", true).answer() is Result.Error)
        assertTrue(GetNlBillsUseCase(repository, signedIn("cid-bob")).getBills(null, true).answer() is Result.Error)
    }

    @Test
    fun aCardIsLinkedToThisAccountAnotherOneNoneOrIsUnknown() = runBlocking {
        val repository = repository()
        // getCardStatus is called without the use cases, with the connect id first and the card id
        // second.
        assertEquals(Result.Success(CardLinkStatus.LINKED_CARD), repository.getCardStatus("cid-ada", "card-ada"))
        assertEquals(Result.Success(CardLinkStatus.NOT_LINKED_CARD), repository.getCardStatus("cid-bob", "card-ada"))
        // Not found: only the back end's "known, not linked" code gives NOT_LINKED_CARD.
        assertEquals(Result.Success(CardLinkStatus.NOT_LINKED_CARD), repository.getCardStatus("cid-ada", "card-free"))
        // card-x is not known to the back end at all, which the repository maps to UNKNOWN_CARD.
        assertEquals(Result.Success(CardLinkStatus.UNKNOWN_CARD), repository.getCardStatus("cid-ada", "card-x"))
    }
}
