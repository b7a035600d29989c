package server

import android.content.SharedPreferences
import app.core.result.CoroutinesDispatcherProvider
import app.crypto.DeviceKeyStore
import app.crypto2.KeystoreCipher
import app.services.contracts.ConnectRepository
import app.services.contracts.SubscriptionRepository
import app.token.CachedUser
import app.token.TokenDataSource
import app.userinfo.consent.UserFlowSource
import app.userinfo2.IdfmUser
import app.welsaren.repository.WelsaRenRepositoryImpl
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import com.`is`.android.stif.authentication.dal.network.request.StifRegisterUserRequest
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import network.json.GsonFactory
import nfc.reader.impl.EventLoggerImpl
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.shadows.ShadowLooper

/** The signed-in user Ada under the given connect id, as the account's user source gives her. */
fun signedInUser(connectId: String = "connect-ada", birthDate: Date? = null) = IdfmUser(
    null, connectId, null, "Lovelace", "Ada", birthDate, "ada@example.org", null, null, null, false, emptyList(),
    true, true, false, false, sigReference = null,
)

/** A valid access token in the started app's token store, as a sign-in leaves it. */
fun storeSignedInToken() = runBlocking {
    KoinJavaComponent.getKoin().get<TokenDataSource>()
        .storeUserToken(CachedUser("token-ada", "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
}

/**
 * Ada signed in with her mobility account: the account's and contracts' repositories on this stub server's SIS path
 * (not the fixed sis_url), her user source and her token. Gives the contracts repository.
 */
fun StubServer.signInWithMobilityAccount(connectId: String): WelsaRenRepositoryImpl {
    val koin = KoinJavaComponent.getKoin()
    val contracts = WelsaRenRepositoryImpl(sisService(WelsaRenService::class.java), EventLoggerImpl(koin.get()))
    val accounts = ticketing3.DefaultMobilityAccountRepository(
        mobilityAccountService = sisService(MobilityAccountService::class.java),
        subscriptionService = contracts,
        ticketingLogger = EventLoggerImpl(koin.get()),
        gson = GsonFactory.createGson(),
        coroutinesDispatcherProvider = CoroutinesDispatcherProvider(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.IO),
        guid = baseUrl() + "sis/",
    )
    val user = signedInUser(connectId)
    loadKoinModules(module {
        single<ConnectRepository> { accounts }
        single<SubscriptionRepository> { contracts }
        factory<UserFlowSource> { UserFlowSource { flowOf(user) } }
    })
    storeSignedInToken()
    return contracts
}

/** Runs the main looper until [read] gives a value, for 10 seconds at most. */
fun <T> waitFor(read: () -> T?): T? {
    val end = System.currentTimeMillis() + 10_000
    while (read() == null && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
    return read()
}

/**
 * A stub server that holds Ada's account (ada@example.org, s3cret-pass), made by the app's own sign-up call, with the
 * started app pointed at it: the user service's address (UrlResolver reads it from the preferences) and a current
 * network. The device keystore holds the key the saved profile is encrypted with, made here and not by the two
 * profile fetches that race at sign-in.
 */
fun startServerWithAdasAccount(): StubServer = runBlocking {
    DeviceKeyStore.install()
    KeystoreCipher.getOrCreateKey("UGAP")
    val server = StubServer.start(0)
    val koin = KoinJavaComponent.getKoin()
    koin.get<SharedPreferences>().edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id": 1, "brands": {}}""", AppNetwork::class.java))
    val signUp = koin.get<AuthenticationRepository>()
        .register(StifRegisterUserRequest("Ada", "Lovelace", "ada@example.org", "s3cret-pass"))
    check(signUp is Result.Success) { signUp.toString() }
    server
}

/**
 * Runs the main looper until [condition] holds, for 20 seconds at most. Its clock moves on too: the sign-in's
 * repository waits before it broadcasts the signed-in user.
 */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition() && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper()
}
