/*
 * Exercises DefaultUgapRepository through a UgapDataSource bound to the card SDK by bindCardSdk,
 * wired from the Koin graph that MainApplication starts. Every suspend call goes through run,
 * which executes it on Dispatchers.IO while the test thread idles the Robolectric main looper.
 * That way anything the call posts to the main thread can still run. The tests check three things:
 * IdfmHeadersInjector writes the SDK's registration id into the outgoing header, getInfo keeps its
 * answer until asked to refresh, and TicketingLogger emits the same sdk_ keys as SdkLogger.
 * tearDown stops Koin and uproots Timber trees so the next test's app start begins clean.
 */
package ticketing3

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.preference.PreferenceManager
import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.cyririo.datasource.SourceContentRegistry
import app.cyririo.datasource.UgapDataSource
import app.mapping2.toDeviceInfo
import app.nfc.support.NfcSupportManager
import app.preferences.AppPreferences
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag
import com.`is`.android.billetique.nfc.dal.loggers.SdkLogger
import com.`is`.android.billetique.nfc.models.status.CommandType
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.ServiceEntryPoint
import com.google.gson.Gson
import command.CommandId
import interceptors.IdfmHeadersInjector
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import nfc.reader.EventLogger
import nfc.reader.TicketingLogger
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RobolectricConfig
import server.bindCardSdk
import ugap.watch.WatchDelegateImpl

/**
 * The card repository the SIS client's header injector reads (DefaultUgapRepository, as the ticketing module builds it):
 * its UgapDataSource binds the card SDK's ServiceEntryPoint (declared in the manifest), with the started app's
 * SDK environment and key, the watch link and the SDK logger. Its event logger is not used by these calls.
 */
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = MainApplication::class)
class DefaultUgapRepositoryJobTest {

    /**
     * A getter, so each use reads the application Robolectric created for the current test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private lateinit var repository: DefaultUgapRepository

    @Before
    fun setUp() {
        // Runs before the data source is built, so any bind the data source makes finds the SDK's
        // ServiceEntryPoint.
        bindCardSdk(context)
        // The graph MainApplication started. Its bindings fill every constructor argument resolved
        // with get() below.
        val koin = KoinJavaComponent.getKoin()
        val gson = Gson()
        val dataSource = UgapDataSource(
            context, gson, TicketingLogger(context, koin.get()), PreferenceManager.getDefaultSharedPreferences(context),
            koin.get(), koin.get(), WatchDelegateImpl(context, koin.get(), gson)
        )
        // A dynamic proxy whose every method returns null, handed to the repository as its event
        // logger.
        val logger = Proxy.newProxyInstance(EventLogger::class.java.classLoader, arrayOf(EventLogger::class.java)) { _, _, _ -> null } as EventLogger
        repository = DefaultUgapRepository(dataSource, SourceContentRegistry(), context, logger)
    }

    @After
    fun tearDown() {
        // Stops the graph the application started, so the next test's MainApplication can start
        // its own.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The SDK's registration id of this device: its Android id twice and the SDK version, hashed. */
    private fun registrationIdOf(androidId: String) = java.security.MessageDigest.getInstance("MD5")
        .digest("$androidId$androidId-5.3.5".toByteArray()).joinToString("") { "%02x".format(it) }

    @Test
    fun theSisClientsRegistrationHeaderIsTheCardSdksIdReadThroughTheCardRepository() {
        val koin = KoinJavaComponent.getKoin()
        // Sets the selected support to SIM in AppPreferences before the session and the injector
        // are used.
        AppPreferences.preferences(context).edit().putString("selected_support", "SIM").commit()
        val session: WatchCompanionSession = NfcSupportManager(
            context, NfcWalletChecker(context), PassRepositoryHolder(repository), CardSupportUseCase(repository)
        )
        val injector = IdfmHeadersInjector(koin.get(), repository, context, session, koin.get(), koin.get())
        // The RegistrationIdTag marks this request for the registration id header. The URL is
        // never contacted, because the last interceptor answers in place of the network.
        val request = Request.Builder().url("http://localhost:8089/sis/users")
            .tag(RegistrationIdTag::class.java, RegistrationIdTag.REGISTRATION_ID).build()
        var sent: Request? = null
        // Interceptors run in order. The injector edits the request first, then the last one
        // records what reached it and answers 204 with an empty body, so no socket is opened.
        val client = OkHttpClient.Builder()
            .addInterceptor(injector)
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                    .body("".toResponseBody()).build()
            }
            .build()

        // execute blocks while the injector reads the card info, so it goes through run to keep
        // the main looper moving.
        run { client.newCall(request).execute().close() }

        // The header must equal the MD5 form built from the Android id this environment reports,
        // a1b2c3.
        assertEquals(registrationIdOf("a1b2c3"), sent!!.header("X-IDFM-RegistrationId"))
    }

    @Test
    fun theCardInfoIsKeptUntilARefreshAsksTheSdkAgain() {
        // The first getInfo asks the SDK, and its registration id follows from Android id a1b2c3.
        val first = (run { repository.getInfo() } as Result.Success).data
        assertEquals(registrationIdOf("a1b2c3"), first.registrationId)

        // The SDK would now answer another id; without refresh the data source does not ask it again.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "d4e5f6")
        // assertSame rather than assertEquals: the very object from the first call comes back,
        // even though the Android id has changed.
        assertSame(first, (run { repository.getInfo() } as Result.Success).data)

        // A refresh is a second command on the same binding: its setup gets an answer and the SDK's new id comes back.
        assertEquals(registrationIdOf("d4e5f6"), (run { repository.getInfo(refresh = true) } as Result.Success).data.registrationId)
    }

    @Test
    fun theCardSdkLoggerReportsTheDeviceInfoUnderTheSameKeysAsTheOlderSdkLogger() {
        val koin = KoinJavaComponent.getKoin()
        // apply sets four fields to known values so their sdk_ keys appear with the same content
        // in both events.
        val info = (run { repository.getInfo() } as Result.Success).data.apply {
            melrodexAgentVersion = "agent-7"; uiccId = "uicc-1"; eseId = "ese-2"; deviceId = "device-3"
        }

        val event = TicketingLogger(context, koin.get()).createCommandEvent(CommandId.CONFIG, info.toDeviceInfo())
        val older = SdkLogger(context, koin.get()).createEventForCommand(CommandType.CONFIG, info)

        assertEquals("UGAP-SDK-CONFIG", event.serviceName)
        // Only the sdk_-prefixed entries must match; the two events may differ in any other key.
        assertEquals(older.data.filterKeys { it.startsWith("sdk_") }, event.data.filterKeys { it.startsWith("sdk_") })
        assertEquals("agent-7", event.data["sdk_melrodexAgentVersion"])
        assertEquals("TicketingNFCUseCase", event.logger)
    }

    /**
     * Launches the suspend command on Dispatchers.IO and waits on the test thread, idling the main
     * looper every 20 ms so main-thread work the command depends on can progress.
     */
    private fun <T> run(command: suspend () -> T): T {
        val answer = CoroutineScope(Dispatchers.IO).async { command() }
        // The wait gives up after 10 seconds. getCompleted then throws because the deferred is
        // still active, and it also rethrows any exception the command ended with.
        val deadline = System.currentTimeMillis() + 10_000
        while (!answer.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("OPT_IN_USAGE")
        return answer.getCompleted()
    }
}
