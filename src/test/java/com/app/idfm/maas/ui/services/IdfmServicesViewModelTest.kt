/*
 * Runs IdfmServicesViewModel under Robolectric against a StubServer, with its provider repository
 * built by hand: a fixed network id feeds a Retrofit MaasService aimed at the stub's maas/api/v1/
 * path, and the dialogs and feature flags are proxies that fail on any call. Each loading test
 * opens the view model with a SavedStateHandle, calls getProviders through loadUntil, and pumps
 * the main looper until the LiveData it checks is set or ten seconds pass. It then asserts
 * loading, services, error or selectedProvider. The last test loads nothing and records the
 * ActionContext an action is handed with for each callContext value.
 */
package com.app.idfm.maas.ui.services

import analytics.FeedbackTracker
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.action.Action
import app.alerts3.AlertDialogs
import app.bottombar.NavFragment
import app.context.ActionContext
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagService
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.maas.api.MaasService
import com.google.gson.Gson
import handlers.ActionHandler
import kotlinx.coroutines.Dispatchers
import network.json.GsonFactory
import network.json.ResponseBodyConverterFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.remote.DefaultProviderRepository
import provider.remote.ProviderRemoteDataSource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import server.StubServer
import java.lang.reflect.Proxy

/**
 * The pro-services screen's view model over the stub server's services, on the dispatchers the
 * program's AppModule gives (io = Dispatchers.IO).
 */
@RunWith(RobolectricTestRunner::class)
class IdfmServicesViewModelTest {

    /**
     * Started when the instance is built, and JUnit builds a new instance for each test, so each
     * test gets its own server; tearDown stops it.
     */
    private val server = StubServer.start(0)

    @After
    fun tearDown() = server.stop()

    /**
     * The network id is all the manager reports: the tests use 1 for a list that loads and 99 for
     * one that ends in an error.
     */
    private fun repository(networkId: Int) = DefaultProviderRepository(
        ProviderRemoteDataSource(
            object : AppNetworkManager() {
                // Parsed once from a JSON literal with only the id set; updateCurrentNetwork does
                // nothing, so the id cannot change during a test.
                private val current = Gson().fromJson("""{"id":$networkId}""", AppNetwork::class.java)
                override fun getNetwork(): AppNetwork = current
                override fun updateCurrentNetwork(network: AppNetwork) = Unit
            },
            Retrofit.Builder()
                .baseUrl(server.baseUrl() + "maas/api/v1/")
                .addConverterFactory(ResponseBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.createGson()))
                .build()
                .create(MaasService::class.java),
        )
    )

    /** The dialogs and flags this screen's list never reaches. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("${m.name} not expected") } as T

    /**
     * networkId defaults to 1 and handler to null. FeedbackTracker gets null for all eight
     * arguments. The io dispatcher is Dispatchers.IO, so the network call runs off the main looper
     * that loadUntil pumps.
     */
    private fun viewModel(state: SavedStateHandle, networkId: Int = 1, handler: ActionHandler? = null) = IdfmServicesViewModel(
        state,
        FeedbackTracker(null, null, null, null, null, null, null, null),
        unused<AlertDialogs>(),
        handler,
        GetIdfmProvidersUseCase(repository(networkId)),
        CoroutinesDispatcherProvider(Dispatchers.Main, Dispatchers.Default, Dispatchers.IO),
        unused<FeatureFlagService>(),
    )

    /**
     * Starts the load, then alternates idling Robolectric's main looper with 20 ms sleeps so
     * IO-thread work can post back, until done holds or 10 s pass. On timeout it returns silently
     * and leaves failing to the test's assertions.
     */
    private fun IdfmServicesViewModel.loadUntil(done: IdfmServicesViewModel.() -> Boolean) {
        getProviders()
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theProviderTheScreenWasOpenedForIsPublishedOnceTheListLoads() {
        // The saved "provider" key names the provider to select: lowercase "bike" against the id
        // BIKE exercises the case-insensitive match.
        val handle = SavedStateHandle(mapOf("provider" to "bike"))
        val viewModel = viewModel(handle)
        viewModel.loadUntil { services.value != null }

        assertEquals(false, viewModel.loading.value)
        // Matched case-insensitively among the grouped providers, then forgotten.
        assertEquals("BIKE", viewModel.selectedProvider.value!!.peekContent().id)
        // The view model removes the key once it has been matched, which this line checks.
        assertNull(handle.get<String>("provider"))
        assertNull(viewModel.error.value)
    }

    @Test
    fun aProviderNoLongerListedSelectsNothing() {
        val thrown = mutableListOf<Throwable>()
        // The previous default handler is kept so that finally can put it back; otherwise the
        // collecting handler would stay installed for later tests in the same JVM.
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // What the list's coroutine throws is kept here (on a phone it ends the app).
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(thrown) { thrown += e } }
        try {
            val viewModel = viewModel(SavedStateHandle(mapOf("provider" to "removed")))
            viewModel.loadUntil { services.value != null && synchronized(thrown) { thrown.isNotEmpty() } }
            assertNull(viewModel.selectedProvider.value)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        // Checked after the handler is restored, so a failure here still leaves the process's
        // handler as it was; the message lists whatever was thrown.
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aFailedListEndsLoadingWithAnError() {
        // With network 99 the provider request fails, so getProviders ends in the error state.
        val viewModel = viewModel(SavedStateHandle(), networkId = 99)
        viewModel.loadUntil { error.value != null }

        assertNotNull(viewModel.error.value)
        // loading must be false after a failure too, and services stays null rather than becoming
        // an empty list.
        assertFalse(viewModel.loading.value!!)
        assertNull(viewModel.services.value)
    }

    @Test
    fun anActionRunsWithTheContextItsCallContextNames() {
        val contexts = mutableListOf<ActionContext?>()
        val handler = object : ActionHandler {
            override fun handleAction(
                action: Action, fragment: NavFragment, context: ActionContext?,
                loader: MutableLiveData<Boolean>?, successBlock: (suspend () -> Unit)?,
            ) {
                contexts += context
            }
        }
        // Any action would do here, since only the context passed with it is recorded.
        val action = Action.Feature.DisplayBookings(Action.ActionType.PRIMARY, true, Action.ActionLabel("bookings"))
        for (callContext in listOf("ROCKET", "AROUND", "ROADMAP", null)) {
            // A new view model for each callContext shares the same handler, so contexts gets one
            // entry per value, in order; ROCKET, for example, yields BUY. The bare NavFragment is
            // never used by this handler.
            viewModel(SavedStateHandle(mapOf("callContext" to callContext)), handler = handler).onServiceAction(action, NavFragment())
        }
        // ROADMAP maps to no context and, like a missing one, falls back to SERVICES.
        assertEquals(listOf(ActionContext.BUY, ActionContext.AROUND, ActionContext.SERVICES, ActionContext.SERVICES), contexts)
    }
}
