package com.`is`.android.billetique.nfc.ticketing.nl.paymentmeans

import androidx.lifecycle.SavedStateHandle
import app.config3.MainApplication
import app.payment.InvalidationReason
import app.payment.SoldeNixStatus
import app.services.contracts.SubscriptionContractRepository
import app.soldenix.detail.DeleteResult
import app.soldenix.detail.SoldeNixDetailViewModel
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.ugapdata.services.SubscriptionService
import kotlinx.coroutines.runBlocking
import nfc.reader.impl.EventLoggerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.signInWithMobilityAccount
import server.sisService
import server.waitFor
import ticketing3.DefaultSubscriptionRepository

/**
 * The payment means list of the payment home and one payment mean's detail (NLPaymentMeansViewModel and
 * SoldeNixDetailViewModel as the ticketing back end's module binds them), over the started app's SIS client against
 * the stub server: the account's payment means, the one the selected contract uses marked active; deleting one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlPaymentMeansJobTest {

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

    /** The module's bindings, with the account's repositories on the stub server's SIS path (not the fixed port). */
    private fun signInAs(connectId: String, contractId: Int = 31): Koin {
        val koin = KoinJavaComponent.getKoin()
        // The contract the user works on (the payment home's subscription).
        server.signInWithMobilityAccount(connectId).clearSubscriptionCache(contractId)
        loadKoinModules(module {
            single<SubscriptionContractRepository> {
                DefaultSubscriptionRepository(server.sisService(SubscriptionService::class.java), EventLoggerImpl(koin.get()))
            }
        })
        return koin
    }

    private fun paymentMeansOf(connectId: String): NLPaymentMeansViewModel = signInAs(connectId).get()

    private fun detailOf(connectId: String, paymentId: Int, name: String, contractId: Int = 31): SoldeNixDetailViewModel =
        signInAs(connectId, contractId).get { parametersOf(SavedStateHandle(mapOf("paymentId" to paymentId, "paymentName" to name))) }

    private fun activeMeans() = runBlocking {
        (KoinJavaComponent.getKoin().get<GetPaymentMeansUseCase>()(forceRefresh = true) as Result.Success).data.map { it.isActive }
    }

    @Test
    fun theAccountsPaymentMeansAreListedWithTheContractsOneActive() {
        val viewModel = paymentMeansOf("connect-ada")
        viewModel.loadPaymentMeans()

        val means = waitFor { viewModel.paymentMeans.value }!!
        assertEquals(listOf(310, 320, 330), means.map { it.id })
        assertEquals(listOf("FR76 **** 0031", "FR76 **** 0032", "FR76 **** 0033"), means.map { it.code })
        assertEquals(listOf(true, false, false), means.map { it.isActive })
        // An unusable status makes the mean invalid, with the back end's reason.
        assertEquals(listOf(false, true, false), means.map { it.isInvalid })
        assertEquals(InvalidationReason.INSUFFICIENT_FUNDS, means[1].invalidationReason)
        assertEquals(SoldeNixStatus.VERIFIED, means[2].status)
        // The active mean is the selected one and names its contract.
        val selected = waitFor { viewModel.selectedSoldeNix.value }!!
        assertEquals(310, selected.id)
        assertTrue(selected.contractReference, selected.contractReference!!.startsWith("31 - "))
        assertNull(means[2].contractReference)
    }

    @Test
    fun anAccountTheBackEndLacksIsAnErrorAndNoList() {
        val viewModel = paymentMeansOf("connect-nobody")
        viewModel.loadPaymentMeans()

        assertTrue(waitFor { viewModel.error.value } != null)
        assertNull(viewModel.paymentMeans.value)
        assertEquals(false, waitFor { viewModel.loading.value?.takeIf { !it } })
    }

    @Test
    fun aPaymentMeansDetailComesFromTheAccountAndDeletingItTakesItOff() {
        val detail = detailOf("connect-ada", 330, "Savings")

        val (mean, _) = waitFor { detail.paymentMeans.value }!!
        assertEquals("Savings", mean!!.name)
        assertEquals(false, mean.isActive)

        detail.deleteSoldeNix()
        assertTrue(waitFor { detail.deleteResult.value } != null)
        val left = runBlocking { KoinJavaComponent.getKoin().get<GetPaymentMeansUseCase>()(forceRefresh = true) }
        assertEquals(listOf(310, 320), (left as Result.Success).data.map { it.id })

        // Opened again, the detail finds no such payment mean any more.
        val again = detailOf("connect-ada", 330, "Savings")
        assertNull(waitFor { again.paymentMeans.value }!!.first)
    }

    @Test
    fun choosingAPaymentMeanForTheContractWarnsOfTheUnpaidBillCancellingKeepsTheOldOneAndAContractNotTheUsersIsAnError() {
        val detail = detailOf("connect-ada", 330, "Savings")
        waitFor { detail.paymentMeans.value }

        // Chosen from a date on: the account has a failed bill, so the user learns the new payment mean will settle
        // it; the contract is active, not suspended.
        detail.linkPaymentToSubscription("2026-12-20T00:00:00.0+0100")
        assertEquals(DeleteResult.SuccessWithUnpaidBill("Savings", false), waitFor { detail.paymentEvents.value }!!.peekContent())
        assertEquals(listOf(false, false, true), activeMeans())

        // Cancelled before that date: the contract keeps its earlier payment mean.
        detail.cancelAttachment()
        waitFor { detail.paymentEvents.value?.peekContent()?.takeIf { it == DeleteResult.SuccessUnschedule } }
        assertEquals(DeleteResult.SuccessUnschedule, detail.paymentEvents.value!!.peekContent())
        assertEquals(listOf(true, false, false), activeMeans())

        // The back end refuses a contract the user does not hold.
        val other = detailOf("connect-ada", 330, "Savings", contractId = 7)
        waitFor { other.paymentMeans.value }
        other.linkPaymentToSubscription()
        assertEquals(DeleteResult.Error, waitFor { other.paymentEvents.value }!!.peekContent())
    }
}
