package nl.ralnodor.supportattach

import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.answering
import server.bindCardSdk
import server.signInWithMobilityAccount
import server.waitFor

/**
 * Binding the user's NL contract to the phone's card (LanriNorContractToSupportViewModel as the ticketing module binds
 * it): the mobility account server (the local stub) orders the contract written on the card and the screen gets that
 * operation; asked again, the contract is already bound, and the screen is told so with the contract's activation date.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LanriNorContractToSupportJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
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
        val viewModel = KoinJavaComponent.getKoin().get<LanriNorContractToSupportViewModel>()

        viewModel.attachContract()
        val done = waitFor { viewModel.state.value as? EligibilityEvent.RequestSuccess }
        // Ada's first contract (31) on this card.
        assertEquals(EligibilityEvent.RequestSuccess("BIND-31-0A1B2C3D"), done)

        viewModel.attachContract()
        val bound = waitFor { viewModel.state.value as? EligibilityEvent.AccountNlResult.AccountNlAlreadyAttached }
        assertNotNull(viewModel.state.value.toString(), bound?.contractActivationDate)
    }
}
