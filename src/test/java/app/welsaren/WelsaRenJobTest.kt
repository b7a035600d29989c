package app.welsaren

import app.config3.MainApplication
import app.payment.SoldeNixStatus
import app.subscription.ContractResponse
import app.subscription.toWelsaRen
import app.welsaren.repository.WelsaRenRepositoryImpl
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import com.calberio.core.utilities.result.Result
import contract.nl.ContractReason
import contract.nl.DeliveryStatus
import contract.nl.SingleContractRequest
import contract.nl.isActiveOrValidated
import contract.nl.isSuspendedUnpaid
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import nfc.reader.impl.EventLoggerImpl
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signedInUser
import server.sisService
import server.signIn
import server.storeSignedInToken

/**
 * The user's NL subscription contracts (BilletiqueModuleKt's SubscriptionRepository, WelsaRenRepositoryImpl, read by
 * GetNlContractsUseCase) through the started app's SIS client, against the stub server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WelsaRenJobTest {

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

    private fun repository(): WelsaRenRepositoryImpl {
        val koin = KoinJavaComponent.getKoin()
        // The service as SisServiceModule builds it, on the stub server's SIS path; the logger as the module binds it.
        val service = server.sisService(WelsaRenService::class.java)
        return WelsaRenRepositoryImpl(service, EventLoggerImpl(koin.get()))
    }

    private fun contractsOf(repository: WelsaRenRepositoryImpl, connectId: String) = GetNlContractsUseCase(
        repository,
        ConnectIdProvider { flowOf(signedInUser(connectId)) },
        KoinJavaComponent.getKoin().get(),
    )

    @Test
    fun aSignedInUserGetsTheirContractsWithTheirAccount() = runBlocking {
        val repository = repository()
        storeSignedInToken(server.signIn())

        val contracts = contractsOf(repository, "connect-ada")(forcedToUpdate = true)
        assertTrue(contracts.toString(), contracts is Result.Success)
        val list = (contracts as Result.Success).data
        assertEquals(listOf(31, 32), list.map { it.contractId })
        assertEquals(listOf(true, false), list.map { it.isActiveOrValidated() })
        assertEquals(listOf(false, true), list.map { it.isSuspendedUnpaid() })
        assertEquals(listOf(SoldeNixStatus.ACTIVE, SoldeNixStatus.INVALID), list.map { it.soldeNix?.status })
        assertEquals("Ada", list[0].account?.firstName)
        assertEquals("75010", list[0].address?.postalCode)

        // One contract: its account is required, so an unknown connect id fails the load.
        val one = repository.observeSubscriptions().fresh(SingleContractRequest("connect-ada", 32))
        assertTrue(one.toString(), one is Result.Success && one.data.contractId == 32)
        assertTrue(repository.observeSubscriptions().fresh(SingleContractRequest("connect-nobody", 32)) is Result.Error)
        // A contract the user lacks: the server's refusal is the error.
        assertTrue(repository.observeSubscriptions().fresh(SingleContractRequest("connect-ada", 7)) is Result.Error)
    }

    @Test
    fun theListIsMappedWithoutAnAccountButNotWhenSignedOut() = runBlocking {
        val repository = repository()
        // Signed out: the server refuses the list.
        assertTrue(contractsOf(repository, "connect-ada")(forcedToUpdate = true) is Result.Error)

        storeSignedInToken(server.signIn())
        val contracts = contractsOf(repository, "connect-nobody")(forcedToUpdate = true)
        assertTrue(contracts.toString(), contracts is Result.Success)
        assertNull((contracts as Result.Success).data.first().account)
    }

    @Test
    fun contractMappingRules() {
        val response = ContractResponse(
            contractId = 5, type = "NL", cardType = "CARD", firstName = "A", lastName = "B", status = "CANCELLED",
            statusReasons = listOf("UNPAID", "SOMETHING_NEW"), deliveryStatus = "LOST_IN_POST", targetStatus = "ACTIVE",
            lastSubscriptionStep = "HOLDER_INFO",
        )
        val contract = response.toWelsaRen(null)
        // Unknown reasons and delivery statuses read as UNKNOWN; a target status without its date is dropped.
        assertEquals(listOf(ContractReason.UNPAID, ContractReason.UNKNOWN), contract.status.reasons)
        assertEquals(DeliveryStatus.UNKNOWN, contract.deliveryStatus)
        assertNull(contract.targetContractStatus)
        // A required field that is missing, or a status that names no constant, fails the mapping.
        assertTrue(runCatching { response.copy(lastSubscriptionStep = null).toWelsaRen(null) }.isFailure)
        assertTrue(runCatching { response.copy(status = "GONE").toWelsaRen(null) }.isFailure)
    }
}
