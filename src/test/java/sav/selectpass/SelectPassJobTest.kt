package sav.selectpass

import androidx.lifecycle.SavedStateHandle
import app.card.model.Operation
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.answering
import server.bindPassesAndWatch
import server.waitFor
import ticket.items.DeviceItem

/**
 * The pass choice of the watch's lost-pass declaration (SavSelectPassFragment with Operation.LorriRen, its view model
 * as the ticketing module binds it): of the account's passes on the stub server, only the personalised one held on
 * another device is offered, and the backed-up one is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SelectPassJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun onlyTheActivePassOfAnotherDeviceIsOfferedForTheDeclaration() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        server.bindPassesAndWatch(
            answering<NfcSupportRepository> { if (it == "getInfo" || it == "fetchContractSnapshot") Result.Error(Exception("no card")) else null },
            answering<CompanionDataSource> { if (it == "fetchWatchId") Result.Error(Exception("no watch")) else null },
        )
        val choice = KoinJavaComponent.getKoin()
            .get<SelectPassViewModel> { parametersOf(SavedStateHandle(mapOf("media_type_filter" to Operation.LorriRen))) }

        val offered = waitFor { choice.stateFlow.value as? SelectPassState.Data } ?: throw AssertionError(choice.stateFlow.value.toString())
        assertEquals(listOf("0A1B2C3D"), offered.items.map { (it as DeviceItem).id })
        assertEquals(listOf(true), offered.items.map { (it as DeviceItem).showInfoAlert })
    }
}
