/*
 * Runs requests through IdfmHeadersInjector in a one-off OkHttp client whose last interceptor
 * records the outgoing request and answers 204 without any network. Most dependencies come from
 * the started app's Koin. Two are built here: the NfcSupportRepository is a reflection proxy whose
 * getInfo returns the outcome given for each request, and the session is an NfcSupportManager set
 * up with "REMOTE_ESE" as the selected support and a fixed device model. The tests check the
 * X-IDFM headers, that a registration id is added only to a tagged request whose getInfo succeeds,
 * and how the Accept header's version is set.
 */
package interceptors

import app.companion.WatchCompanionSession
import app.config3.MainApplication
import app.nfc.support.NfcSupportManager
import app.preferences.AppPreferences
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import com.cysafen.sdk.ugap.common.entrypoint.Info
import com.`is`.android.billetique.nfc.dal.api.RegistrationIdTag
import environment.Env
import environment.EnvironmentLabelProvider
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import nfc.ugapdomain.usecases.CardSupportUseCase
import nfc.ugapdomain.usecases.PassRepositoryHolder
import nfc.wallet.NfcWalletChecker
import org.robolectric.shadows.ShadowBuild

/**
 * The SIS client's header interceptor (sisModule's IdfmHeadersInjector) on the started app's token store, SIS
 * environment and API key provider, with the app's companion session (NfcSupportManager) on a watch chosen as
 * the support.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class IdfmHeadersInjectorTest {

    @After
    fun stopTheApplicationsKoin() {
        // Koin and the Timber trees are global, so both are cleared for the next test's
        // application.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /** The app's SIS API key for PROD, the started app's environment (the secrets stand-in answers it empty). */
    private var apiKey: String? = null

    /**
     * Builds a JDK dynamic proxy for interface T that passes each call's method name to answer and
     * returns the result. The call arguments are ignored.
     */
    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name)
        } as T

    /** Sends [request] through the injector; returns the request as it left the injector. */
    private fun send(request: Request, info: Result<Info>): Request {
        val koin = KoinJavaComponent.getKoin()
        val context = RuntimeEnvironment.getApplication()
        // A proxy answers getInfo with the given outcome (DefaultUgapRepositoryJobTest reads it from the card SDK).
        val repository = answering<NfcSupportRepository> { if (it == "getInfo") info else null }
        // This selected support and the device model set on the next line are what the first test
        // expects to see as X-IDFM-Target "WATCH" and as X-IDFM-DeviceName.
        AppPreferences.preferences(context).edit().putString("selected_support", "REMOTE_ESE").commit()
        ShadowBuild.setModel("Pixel 9")
        val session: WatchCompanionSession = NfcSupportManager(
            context, NfcWalletChecker(context), PassRepositoryHolder(repository), CardSupportUseCase(repository)
        )
        val injector = IdfmHeadersInjector(koin.get(), repository, context, session, koin.get(), koin.get())
        // The key is read from the same provider the injector is given, and the test compares the
        // header to it whatever its value.
        apiKey = koin.get<EnvironmentLabelProvider>().provideLabel(Env.PROD)
        var sent: Request? = null
        // The second interceptor never calls proceed, so nothing leaves the process. It keeps the
        // request as the injector changed it and returns an empty 204 response, which is then
        // closed.
        OkHttpClient.Builder()
            .addInterceptor(injector)
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                    .body("".toResponseBody()).build()
            }
            .build().newCall(request).execute().close()
        // execute runs the interceptor chain synchronously on this thread, so sent has been set
        // here unless an interceptor threw.
        return sent!!
    }

    /**
     * Builds a successful getInfo outcome whose Info carries the given registration id.
     */
    private fun registered(id: String) = Result.Success(Info(false).apply { registrationId = id })

    @Test
    fun aTaggedRequestCarriesTheAppsHeadersTheRegistrationIdAndTheV3AcceptVersion() {
        val request = Request.Builder().url("http://localhost:8089/sis/users")
            .header("Accept", "application/json")
            .tag(RegistrationIdTag::class.java, RegistrationIdTag.REGISTRATION_ID).build()

        val sent = send(request, registered("reg-42"))

        assertEquals("reg-42", sent.header("X-IDFM-RegistrationId"))
        assertEquals(apiKey, sent.header("X-IDFM-ApiKey"))
        assertEquals("Pixel 9", sent.header("X-IDFM-DeviceName"))
        assertEquals("WATCH", sent.header("X-IDFM-Target"))
        // The expected application id is the package name with its dots replaced by hyphens; for
        // example, "a.b.c" becomes "a-b-c".
        val packageId = RuntimeEnvironment.getApplication().packageName.replace(".", "-")
        assertEquals(packageId, sent.header("X-IDFM-ApplicationId"))
        // Signed out: no identification header.
        assertNull(sent.header("X-IDFM-Identification"))
        // An unversioned "application/json" comes out as a single Accept value with "; version=3"
        // appended, and no separate X-IDFM-Apiversion header is sent.
        assertEquals(listOf("application/json; version=3"), sent.headers("Accept"))
        assertNull(sent.header("X-IDFM-Apiversion"))
    }

    @Test
    fun anUntaggedOrFailedRegistrationSendsNoIdAndAVersionedAcceptStaysAsItIs() {
        // The Accept header already carries a version and the request has no RegistrationIdTag.
        // The injector is expected to leave the Accept value unchanged and to add no id, even
        // though getInfo succeeds.
        val untagged = Request.Builder().url("http://localhost:8089/sis/users")
            .header("Accept", "application/json; version=2").build()
        val sent = send(untagged, registered("reg-42"))
        assertNull(sent.header("X-IDFM-RegistrationId"))
        assertEquals(listOf("application/json; version=2"), sent.headers("Accept"))

        val tagged = untagged.newBuilder().tag(RegistrationIdTag::class.java, RegistrationIdTag.REGISTRATION_ID).build()
        // The same request with the tag but a failed getInfo is also expected to get no
        // registration id header.
        assertNull(send(tagged, Result.Error(Exception("no card"))).header("X-IDFM-RegistrationId"))
    }
}
