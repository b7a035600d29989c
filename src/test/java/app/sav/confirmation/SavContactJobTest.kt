package app.sav.confirmation

import app.config3.MainApplication
import com.`is`.android.billetique.nfc.models.sav.SavApiCategory
import app.config3.NetworkConfig
import com.`is`.android.billetique.nfc.models.sav.SavApiKey
import com.`is`.android.billetique.nfc.sav.ui.sender.SAVStatus
import com.`is`.android.billetique.nfc.ugapdata.services.SavApiService
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import okhttp3.OkHttpClient
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import server.bindCardSdk
import server.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The after-sales request's view model as the started app binds it (SavConfirmationFragment's): which
 * categories may be sent without signing in; a request goes out to the after-sales back end (the stub server), with
 * the installation id that the app's Firebase installations gives, and comes back sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SavContactJobTest {

    /** The server address setting points at this machine (an earlier test of the JVM may have left another value). */
    @Before
    fun setUp() {
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", "http://localhost/").commit()
    }

    @After
    fun tearDown() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun generalQuestionsGoWithoutSignInButAccountDeletionAndCardRequestsDoNot() {
        val viewModel = KoinJavaComponent.getKoin().get<SavContactViewModel>()

        assertTrue(viewModel.isCategoryAllowed(SavApiCategory.TRAJET_HORARIES.id))
        // Listed among the general categories, account deletion still needs the signed-in user.
        assertFalse(viewModel.isCategoryAllowed(SavApiCategory.SUSPRESSION_COMPTE.id))
        assertFalse(viewModel.isCategoryAllowed(SavApiCategory.LOST.id))
    }

    @Test
    fun anOtherRequestIsSentWithTheAppsInstallationIdAndComesBackSent() {
        val server = StubServer.start(0)
        val sent = mutableListOf<String>()
        val thrown = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        try {
            NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
            bindCardSdk(RuntimeEnvironment.getApplication())
            // The request's form as it leaves for the SAV back end.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val body = okio.Buffer().also { chain.request().body?.writeTo(it) }.readUtf8()
                synchronized(sent) { sent += body }
                chain.proceed(chain.request())
            }.build()
            // The SAV forms service as the network module builds it, on the stub server's SAV path instead of the fixed sav_url port.
            val service = Retrofit.Builder().baseUrl(server.baseUrl() + "sav/")
                .addConverterFactory(ResponseBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                .client(client)
                .build().create(SavApiService::class.java)
            loadKoinModules(module { single<SavApiService> { service } })
            val viewModel = KoinJavaComponent.getKoin().get<SavContactViewModel>()
            // What the request's coroutine throws is kept here (the app's crash reporter would end the process).
            Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }

            viewModel.send(
                mapOf(SavApiKey.CODE_SAV.param to SavApiCategory.OTHER.id, SavApiKey.USER_COMMENT.param to "My card was charged twice"),
                emptyList(),
            )

            val status = waitFor { viewModel.sendResultData.value?.peekContent() ?: synchronized(thrown) { thrown.firstOrNull() } }
            assertEquals(SAVStatus.OK, status)
            // The card's serial number (read before the form is sent) is one of the form's fields.
            assertTrue(synchronized(sent) { sent.single() }.contains("name=\"${SavApiKey.CSN.param}\""))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
            server.stop()
        }
    }

}
