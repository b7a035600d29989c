package nl.ralnodor.resign

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.nfc.NfcAdapter
import android.provider.Settings
import androidx.lifecycle.SavedStateHandle
import com.cysafen.sdk.ugap.common.application.ContextProvider
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.cysafen.sdk.ugap.configure.model.Config as SdkConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.config3.MainApplication
import app.core.result.CoroutinesDispatcherProvider
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.token.CachedUser
import app.token.TokenDataSource
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import app.welsaren.repository.WelsaRenRepositoryImpl
import com.calberio.core.utilities.result.Result
import contract.nl.SingleContractRequest
import contract.nl.SubscriptionStatus
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.sisService
import ticketing3.DefaultMobilityAccountRepository

/**
 * Ending an NL contract (NlTerminateContractViewModel as contractModule binds it), over the SIS client against the
 * stub server: the contract to end is shown, then the termination.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class NlTerminateContractJobTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        timber.log.Timber.uprootAll()
        server = StubServer.start(0)
        // The card SDK's service, bound as the manifest declares it, on a phone with NFC on and no network of its own.
        val context: Context = RuntimeEnvironment.getApplication()
        ContextProvider.applicationContext = context
        com.cysafen.sdk.ugap.events.sdk.config.Config.context = context
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        SdkConfig.configMap[SdkConfig.ConfigName.SERVICE_NFC_ID] = "1"
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(context, ServiceEntryPoint::class.java),
            Robolectric.buildService(ServiceEntryPoint::class.java).create().get().onBind(Intent()),
        )
        val koin = KoinJavaComponent.getKoin()
        val contracts = WelsaRenRepositoryImpl(server.sisService(WelsaRenService::class.java), EventLoggerImpl(koin.get()))
        val accounts = DefaultMobilityAccountRepository(
            mobilityAccountService = server.sisService(MobilityAccountService::class.java),
            subscriptionService = contracts,
            ticketingLogger = EventLoggerImpl(koin.get()),
            gson = GsonFactory.createGson(),
            coroutinesDispatcherProvider = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.IO),
            guid = server.baseUrl() + "sis/",
        )
        val user = IdfmUser(
            null, "connect-ada", null, "Lovelace", "Ada", null, "ada@example.org", null, null, null, false, emptyList(),
            true, true, false, false, sigReference = null,
        )
        loadKoinModules(module {
            single<ConnectRepository> { accounts }
            single<SubscriptionRepository> { contracts }
            factory<UserFlowSource> { UserFlowSource { flowOf(user) } }
        })
        runBlocking {
            koin.get<TokenDataSource>()
                .storeUserToken(CachedUser("token-ada", "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
        }
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    private fun <T> waitFor(read: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        while (read() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return read()
    }

    private fun statusOf(contractId: Int) = runBlocking {
        KoinJavaComponent.getKoin().get<SubscriptionRepository>().observeSubscriptions()
            .fresh(SingleContractRequest("connect-ada", contractId))
    }.let { (it as Result.Success).data.status.status }

    @Test
    fun theContractIsShownThenEndedOnTheServer() {
        val resign = KoinJavaComponent.getKoin()
            .get<NlTerminateContractViewModel> { parametersOf(SavedStateHandle(mapOf("contractId" to 31))) }

        assertEquals(31, waitFor { resign.state.value as? ResignState.Contract }?.contractId)

        // The support's offers come first: the card SDK, without a network, cannot give them, so nothing is ended yet.
        resign.terminateContract()
        assertEquals(ResignState.TerminationError, waitFor { resign.state.value.takeIf { it == ResignState.TerminationError } })
        assertEquals(SubscriptionStatus.ACTIVE, statusOf(31))

        // The termination itself: the server ends the contract, then the support's pending operation is looked for.
        resign.terminate()
        assertEquals(SubscriptionStatus.CANCELLED, waitFor { statusOf(31).takeIf { it == SubscriptionStatus.CANCELLED } })
    }
}
