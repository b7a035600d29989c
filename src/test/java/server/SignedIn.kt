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
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.`is`.android.billetique.nfc.ugapdata.services.MobilityAccountService
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import java.net.HttpURLConnection
import java.net.URL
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
fun storeSignedInToken(token: String = "token-ada") = runBlocking {
    KoinJavaComponent.getKoin().get<TokenDataSource>()
        .storeUserToken(CachedUser(token, "r", System.currentTimeMillis() + 3_600_000L, "local", "bearer"))
}

/** The access token this stub server's account back end gives a sign-in of its account [email]. */
fun StubServer.signIn(email: String = "ada@example.org", password: String = "s3cret-pass"): String {
    val answer = post("InstantUser/v1/login", """{"username": "$email", "password": "$password"}""")
    return Regex("\"access_token\"\\s*:\\s*\"([^\"]+)\"").find(answer)!!.groupValues[1]
}

/** An account made on this stub server's account back end, as the app's sign-up call makes it. */
fun StubServer.signUp(email: String, password: String = "s3cret-pass") {
    post("InstantUser/v1/users", """{"firstname": "Mary", "lastname": "Somerville", "email": "$email", "password": "$password"}""")
}

private fun StubServer.post(path: String, json: String): String {
    val request = URL(baseUrl() + path).openConnection() as HttpURLConnection
    request.requestMethod = "POST"
    request.doOutput = true
    request.setRequestProperty("Content-Type", "application/json")
    request.outputStream.use { it.write(json.toByteArray()) }
    return request.inputStream.readBytes().decodeToString()
}

/**
 * Ada (or the account of [email]) signed in with her mobility account: the account's and contracts' repositories on this stub server's SIS path
 * (not the fixed sis_url), her user source and her token. Gives the contracts repository.
 */
fun StubServer.signInWithMobilityAccount(connectId: String): WelsaRenRepositoryImpl =
    signInWithMobilityAccount(connectId, if (connectId == "connect-grace") "grace@example.org" else "ada@example.org")

/** The account of [email], with the mobility account [connectId], signed in as above. */
fun StubServer.signInWithMobilityAccount(connectId: String, email: String): WelsaRenRepositoryImpl {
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
    storeSignedInToken(signIn(email))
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
 * A stub server, which holds Ada's account (ada@example.org, s3cret-pass) in its data set, with the started app pointed at it: the user service's address (UrlResolver reads it from the preferences) and a current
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
