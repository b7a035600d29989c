package welnonia.tabs

import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.config3.MainApplication
import app.cyririo.datasource.ProductDistributionRemoteDataSource
import app.services.contracts.ConnectRepository
import app.services.contracts.NfcSupportRepository
import app.services.contracts.PassRepository
import app.userinfo.consent.UserFlowSource
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState
import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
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
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServer
import server.sisService
import server.signedInUser
import server.waitFor
import ticket.items.DeviceItem
import ticket.items.WatchLinkState
import ticketing3.DefaultProductDistributionRepository

/**
 * The account's devices tab (DrasaTiaViewModel as the ticketing module binds it) over the started app's SIS
 * client against the stub server: the passes become device items with the backup count, and with no
 * registered card in the phone neither link is known.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class DrasaTiaJobTest {

    private lateinit var server: StubServer

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theDevicesTabShowsTheAccountsPassesAndTheBackupCount() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        val koin = KoinJavaComponent.getKoin()
        val logger = EventLoggerImpl(koin.get<ISLoggerRepository>())
        val support = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(NfcSupportRepository::class.java)) { _, method, _ ->
            if (method.name == "getInfo" || method.name == "fetchContractSnapshot") Result.Error(Exception("no card")) else null
        } as NfcSupportRepository
        val connect = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConnectRepository::class.java)) { _, _, _ -> null } as ConnectRepository
        val passes = DefaultProductDistributionRepository(
            ProductDistributionRemoteDataSource(server.sisService(ProductDistributionService::class.java), logger, GsonFactory.createGson()),
            support, connect, logger, koin.get()
        )
        // A paired watch that is not connected.
        val watch = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CompanionDataSource::class.java)) { _, method, _ ->
            when (method.name) {
                "fetchWatchId" -> Result.Success("0E4F5A6B")
                "isWatchConnected" -> false
                else -> null
            }
        } as CompanionDataSource
        val user = signedInUser()
        loadKoinModules(module {
            single<PassRepository> { passes }
            single { watch }
            factory { ConnectIdProvider(UserFlowSource { flowOf(user) }) }
        })

        val viewModel = koin.get<DrasaTiaViewModel>()
        var shown: TabState = TabState.Loading
        viewModel.viewModelScope.launch { viewModel.getStateFlow().collect { shown = it } }

        val data = waitFor { shown as? TabState.Data }!!
        assertEquals(DrasaTiaTab.DEVICES, data.currentTab)
        assertEquals(listOf("0A1B2C3D"), data.items.map { it.id })
        assertEquals(listOf(false), data.items.map { (it as DeviceItem).isCurrentDevice })
        assertEquals(1, data.backupCount)
        assertEquals(DeviceLinkState.NOT_INIT, data.isCurrentDeviceLinked)
        assertEquals(WatchLinkState.NOT_FOUND, data.isCurrentWatchLinked)
    }
}
