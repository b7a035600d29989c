package passes.recovery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.cyririo.datasource.ProductDistributionRemoteDataSource
import app.pending.PendingOperation
import app.services.contracts.ConnectRepository
import app.services.contracts.NfcSupportRepository
import app.services.contracts.PassRepository
import app.userinfo.consent.UserFlowSource
import com.`is`.android.billetique.nfc.ugapdata.services.ProductDistributionService
import com.`is`.android.logger.repositories.ISLoggerRepository
import com.calberio.core.utilities.result.Result
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import nfc.ugapdomain.usecases.ConnectIdProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService
import server.signedInUser
import server.waitFor
import ticketing3.DefaultProductDistributionRepository

/**
 * The contracts of another device offered for recovery onto this phone (ContractsRecoveryViewModel as the
 * ticketing module binds it), over the started app's SIS client against the stub server: with nothing pending
 * on the phone's card, the device's pass is read back and shown for confirmation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ContractsRecoveryJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theOtherDevicesPassIsOfferedForRecovery() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        val logger = EventLoggerImpl(koin.get<ISLoggerRepository>())
        // The phone's card: nothing pending, its serial number readable.
        val card = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "readCardData" -> Result.Success(PendingOperation.NoPending)
                "readSerialNumber" -> Result.Success("{}")
                "getSupportKey" -> "0A1B2C3D"
                "observeSupportedCards" -> StoreBuilder.from(Fetcher.of { _: Any -> Result.Success(emptyList<Any>()) }).build()
                "getInfo", "fetchContractSnapshot" -> Result.Error(Exception("no card"))
                else -> null
            }
        } as NfcSupportRepository
        loadKoinModules(module { single { card } })
        val connect = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectRepository::class.java)) { _, _, _ -> null } as ConnectRepository
        val passes = DefaultProductDistributionRepository(
            ProductDistributionRemoteDataSource(server.sisService(ProductDistributionService::class.java), logger, GsonFactory.createGson()),
            card, connect, logger, koin.get()
        )
        val watch = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CompanionDataSource::class.java)) { _, method, _ ->
            if (method.name == "fetchWatchId") Result.Success("0E4F5A6B") else null
        } as CompanionDataSource
        val user = signedInUser()
        loadKoinModules(module {
            single<PassRepository> { passes }
            single { watch }
            factory { ConnectIdProvider(UserFlowSource { flowOf(user) }) }
        })

        val viewModel = koin.get<ContractsRecoveryViewModel> { parametersOf(SavedStateHandle(mapOf("device_id" to "0A1B2C3D"))) }
        var shown: ContractsRecoveryState = ContractsRecoveryState.Unknown
        viewModel.viewModelScope.launch { viewModel.state.collect { shown = it } }

        val offered = waitFor { shown as? ContractsRecoveryState.WaitingConfirmation } ?: throw AssertionError(shown.toString())
        assertEquals("0A1B2C3D", offered.data.passe.id)
        assertEquals(true, offered.data.isCurrentSupportEmpty)
    }
}
