/*
 * Drives the provider link form's view model against a stub server under Robolectric, with no
 * screen. Each test builds the view model from the app's Koin with a form name and provider id. It
 * polls the view model's values with await while idling the main looper, fills fields and presses
 * the main button. It then checks the result either by asking the stub server's service details
 * directly (linked) or by asking the services use case for a fresh network answer (listedLinked).
 * setUp must first point the app's preferences and current network at the stub server, and
 * tearDown undoes this in order.
 */
package app.maas.form

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.config3.MainApplication
import app.config3.NetworkConfig
import com.app.idfm.maas.ui.services.GetIdfmProvidersUseCase
import com.app.idfm.maas.ui.services.ServiceListItem
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin
import server.StubServer
import viewinfo.ViewInfo
import java.net.URL

/**
 * An operator's link form (the form screen's view model, as the LINK action of a provider's details opens it:
 * form "basic-login-form" of provider CAR): it loads the provider's login form from the network, shows its
 * fields and its button, and sending it with the user's name and password links the provider; a required field
 * left empty is refused before anything is sent; the services list asked again after the link shows it linked. The form screen itself (FormFragment) is not in the build yet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FormLinkJobTest {

    private lateinit var server: StubServer
    /**
     * Owns the view models linkForm makes during one test; tearDown clears it so each test starts
     * with new ones.
     */
    private val viewModels = ViewModelStore()

    @Before
    fun setUp() {
        server = StubServer.start(0)
        NetworkConfig.preferences = null
        // The stub server's address is written with commit, which writes synchronously, so it is
        // stored before any network client reads it.
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // Network id 1 is the one whose service details linked reads under /networks/1/.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":1,"brands":{}}""", AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        // View models are cleared before the server stops, so work tied to their scope is
        // cancelled while the server is still up.
        viewModels.clear()
        server.stop()
        stopKoin()
        // Removes every Timber tree planted during this test so later tests do not log through
        // them.
        timber.log.Timber.uprootAll()
    }

    /** The view model the LINK action's arguments give (ServicesLoginHandler), from the program's Koin. */
    private fun linkForm(providerId: String): FormViewModel {
        val koin = KoinJavaComponent.getKoin()
        val factory = viewModelFactory {
            initializer {
                // The saved state carries the form name and provider id; each of the eleven
                // koin.get() calls resolves one constructor parameter by its type.
                FormViewModel(
                    SavedStateHandle(mapOf("formName" to "basic-login-form", "providerId" to providerId)),
                    koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
                    koin.get(), koin.get(), koin.get(), koin.get(), koin.get(),
                )
            }
        }
        return ViewModelProvider(viewModels, factory)[FormViewModel::class.java]
    }

    /**
     * Polls read until it gives a non-null value, idling the main looper and pausing 20 ms between
     * tries so values posted on the main thread can land.
     */
    private fun <T> await(what: String, read: () -> T?): T = runBlocking {
        withTimeout(15_000) {
            var value = read()
            while (value == null) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                value = read()
            }
            value
        }
    } ?: error(what)

    /**
     * Reads the stub server's service details over a plain connection, bypassing the app's caches;
     * trimEnd avoids a double slash when the base URL ends with one.
     */
    private fun linked(providerId: String): Boolean =
        URL(server.baseUrl().trimEnd('/') + "/networks/1/services/details/$providerId").readText()
            .contains("\"connected\":true")

    @Test
    fun theProvidersLoginFormShowsItsFieldsAndSendingItLinksTheProvider() {
        val form = linkForm("CAR")

        val views = await("form views") { form.formViews.value }
        assertEquals(
            listOf(
                ViewInfo.GroupInfo(
                    "Your Cars account",
                    listOf(ViewInfo.TextInfo("User name", "username", "email"), ViewInfo.TextInfo("Password", "password", "password")),
                ),
            ),
            views,
        )
        val button = await("main action") { form.mainActionButton.value }
        assertEquals("Link", button.text)
        // The provider is not linked before sending, so the later true comes from the send itself.
        assertFalse(linked("CAR"))

        form.updateFieldValue("username", "ann")
        form.updateFieldValue("password", "secret")
        form.onButtonClick(RuntimeEnvironment.getApplication(), button)

        await("login success") { form.loginSuccess.value }
        assertTrue(linked("CAR"))
    }

    /** Whether the services list (as the services screen asks it on each resume) shows [name] linked. */
    private fun listedLinked(name: String): Boolean = runBlocking {
        withTimeout(15_000) {
            // Only a Data response whose value is a Success and whose origin is the fetcher
            // counts, so a cached answer from before the link cannot satisfy the check; single
            // fails unless exactly one Basic provider has that name.
            KoinJavaComponent.getKoin().get<GetIdfmProvidersUseCase>()().filterIsInstance<StoreReadResponse.Data<Result<List<ServiceListItem>>>>()
                .first { it.value is Result.Success && it.origin == StoreReadResponseOrigin.Fetcher() }
        }.let { data ->
            (data.value as Result.Success).data.filterIsInstance<ServiceListItem.Group>().flatMap { it.providers }
                .filterIsInstance<ServiceListItem.ProviderItem.Basic>().single { it.name == name }.isLinked
        }
    }

    @Test
    fun afterTheLinkTheServicesListAskedAgainShowsTheProviderLinked() {
        assertFalse(listedLinked("Cars"))
        val form = linkForm("CAR")
        val button = await("main action") { form.mainActionButton.value }
        form.updateFieldValue("username", "ann")
        form.updateFieldValue("password", "secret")
        form.onButtonClick(RuntimeEnvironment.getApplication(), button)
        await("login success") { form.loginSuccess.value }
        // The MaaS data is refreshed after the login and before the list is asked again.
        form.refreshMaasData()

        assertTrue(listedLinked("Cars"))
    }

    @Test
    fun aRequiredFieldLeftEmptyIsRefusedBeforeTheFormIsSent() {
        val form = linkForm("CAR")
        val button = await("main action") { form.mainActionButton.value }

        form.updateFieldValue("username", "ann")
        // Only the user name is filled; the password stays empty.
        form.onButtonClick(RuntimeEnvironment.getApplication(), button)

        val error = await("error") { form.errors.value }.peekContent()
        assertEquals("Generic error", error.text.resolve(RuntimeEnvironment.getApplication()).toString())
        // The refusal is a generic error with no bottom sheet, and neither loginSuccess nor the
        // server shows a link.
        assertEquals(null, error.bottomSheet)
        assertEquals(null, form.loginSuccess.value)
        assertFalse(linked("CAR"))
    }
}
