/*
 * Covers LanriNorContractToSupportViewModel, resolved from Koin, in two setups. The first uses the
 * stub mobility account server with a card that only answers its support key, and binds the
 * contract twice. The second has no server: a proxied card repository whose offers fail with a
 * pending-operation error until asked again, and which records every operation id it executes. The
 * view model's state flow is polled with waitFor after each call. The tests check the event type,
 * the operation id, and how many times the card was written.
 */
package nl.ralnodor.supportattach

import app.config3.MainApplication
import app.offer.Offer
import app.offer.OffersStoreKey
import app.pending.PendingOperation
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus as DeliveryStatus
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails
import com.`is`.android.billetique.nfc.models.operations.PendingType
import com.`is`.android.billetique.nfc.models.status.CauseCode
import com.`is`.android.billetique.nfc.models.status.FailureCode
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import com.`is`.android.billetique.nfc.ticketing.nl.contract.supportattach.LanriNorContractToSupportViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.answering
import server.bindCardSdk
import server.signInWithMobilityAccount
import server.waitFor
import java.lang.reflect.Proxy

/**
 * Binding the user's NL contract to the phone's card (LanriNorContractToSupportViewModel as the ticketing module binds
 * it): the mobility account server (the local stub) orders the contract written on the card and the screen gets that
 * operation; asked again, the contract is already bound, and the screen is told so with the contract's activation date.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LanriNorContractToSupportJobTest {

    /**
     * Only the first test assigns this.
     */
    private lateinit var server: StubServer

    @After
    fun tearDown() {
        // The second test never starts a server, and reading an unset lateinit property would
        // throw.
        if (::server.isInitialized) server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theContractIsBoundToThePhonesCardOnceThenReportedAlreadyBound() {
        bindCardSdk(RuntimeEnvironment.getApplication())
        server = StubServer.start(0)
        server.signInWithMobilityAccount("connect-ada")
        // This phone's card.
        loadKoinModules(module { single { answering<NfcSupportRepository> { if (it == "getSupportKey") "0A1B2C3D" else null } } })
        // Resolved after the module is loaded, so the view model gets the card proxy.
        val viewModel = KoinJavaComponent.getKoin().get<LanriNorContractToSupportViewModel>()

        viewModel.attachContract()
        // The expected operation id is built from the contract id (31) and the card's support key.
        val done = waitFor { viewModel.state.value as? EligibilityEvent.RequestSuccess }
        // Ada's first contract (31) on this card.
        assertEquals(EligibilityEvent.RequestSuccess("BIND-31-0A1B2C3D"), done)

        viewModel.attachContract()
        // The second attach on the same card is expected to be reported as already attached, not
        // as a new operation.
        val bound = waitFor { viewModel.state.value as? EligibilityEvent.AccountNlResult.AccountNlAlreadyAttached }
        // The state's string is the failure message, so a timeout shows which state was reached
        // instead.
        assertNotNull(viewModel.state.value.toString(), bound?.contractActivationDate)
    }

    @Test
    fun aPendingOperationFoundAtTheFirstCheckIsWrittenThenTheOffersAreCheckedAgain() {
        // The card's offers can't be had while a sale waits on it; once written, it has none of the NL offer.
        var offersAsked = 0
        // Only SALES_AND_SUBSCRIPTION keys increment the counter, because && short-circuits. First
        // ask: 0 > 0 is false, so the pending-operation error is returned and the counter becomes
        // 1. Second ask: 1 > 0, so an empty list is returned. Other offer types always get the
        // error.
        val offers = StoreBuilder.from(
            Fetcher.of<OffersStoreKey, Result<List<Offer>>> { key ->
                if (key.offerType == OfferType.SALES_AND_SUBSCRIPTION && offersAsked++ > 0) Result.Success(emptyList())
                else Result.Error(UgapException(FailureCode.BACKEND_PENDING_OPERATION, CauseCode.NO_CAUSE))
            }
        ).build()
        // Receives the second argument of each executeOperation call, the id of the operation
        // written.
        val written = mutableListOf<String>()
        // The card always reports the pending sale nl-op-3, and executing any operation reports it
        // delivered.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, args ->
            when (method.name) {
                "observeSupportedCards" -> offers
                "readCardData" -> Result.Success(PendingOperation.Pending("nl-op-3", listOf(PendingType.Sale), null))
                "executeOperation" -> Result.Success(StifOperationDetails("card-1", emptyList(), DeliveryStatus.DELIVERED))
                    .also { written += args[1] as String }
                else -> null
            }
        } as NfcSupportRepository
        // Loaded before the view model is resolved, so the view model uses this card.
        loadKoinModules(module { single { card } })
        val viewModel = KoinJavaComponent.getKoin().get<LanriNorContractToSupportViewModel>()

        // Expected path: offers fail as pending, the card's operation is read and executed, the
        // offers are asked again and come back empty, and the result is AccountNlUnknown.
        viewModel.getOffers()
        val checked = waitFor { viewModel.state.value as? EligibilityEvent.AccountNlResult.AccountNlUnknown }
        assertEquals(viewModel.state.value.toString(), EligibilityEvent.AccountNlResult.AccountNlUnknown, checked)
        // The operation was written exactly once.
        assertEquals(listOf("nl-op-3"), written)
    }
}
