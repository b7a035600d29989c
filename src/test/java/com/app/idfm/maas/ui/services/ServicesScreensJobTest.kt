/*
 * Gets the services screens' view models from the started app's Koin, passing a SavedStateHandle
 * through parametersOf, and runs them against a StubServer stored as the custom server address.
 * setUp also selects network 1 and plants a Timber tree that collects every logged message, which
 * the click test searches to see that navigation reached the provider's form. await pumps the main
 * looper until a condition holds and fails after 400 tries. Tests that need a linked provider
 * first call the stub's oauth token URL for BIKE. They then check the list's groups, the refused
 * list on network 99, and the details view model for an unlinked, a linked and an unknown
 * provider.
 */
package com.app.idfm.maas.ui.services

import android.os.Bundle
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.preference.PreferenceManager
import app.bottombar.FullNavConfig
import app.bottombar.NavFragment
import app.bottombar.NavOption
import app.bottombar.NavigationController
import app.bottombar.NavigationHandler
import app.bottombar.TabChangeCallback
import app.bottomsheet.NavListener
import app.config3.MainApplication
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import java.net.URL
import kotlin.reflect.KClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import strings.Title
import timber.log.Timber

/**
 * The mobility services screens' view models as the started app's Koin builds them (dataModule):
 * the services list and a pro service's details from the stub server's providers, a click handed to
 * the server actions' handlers, and the error state when the back end refuses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ServicesScreensJobTest {

    /** The navigation shell's part a screen's click reaches: its navigation controller and bottom-sheet flow. */
    class ShellActivity : AppCompatActivity(), NavigationHandler, NavListener {
        /**
         * Public so the test can add its NavFragment to this container.
         */
        val containerId = 0x7f7f0003
        /**
         * lazy, so the controller is built on first use, after onCreate. Every argument except the
         * container id and the tab callback is null.
         */
        override val host by lazy {
            NavigationController(this, containerId, null, null, null, null, null, null, null, null, null, null, TabChangeCallback { })
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate: a Material theme without an action bar.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = containerId })
        }

        override fun handleInteractions(interactions: FullNavConfig, animation: Boolean?) = Unit
        override fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>?, animation: Boolean?) = Unit
        /**
         * All the NavListener methods do nothing; the test observes navigation through the log,
         * not through these calls.
         */
        override fun start(fragments: List<Fragment>) = Unit
        override fun startFlow(fragments: List<Fragment>) = Unit
        override fun one(fragments: List<Fragment>) = Unit
        override fun navigate(fragments: List<Fragment>) = Unit
        override fun showFragments(fragments: List<Fragment>) = Unit
        override fun push(fragment: Fragment) = Unit
        override fun addToCurrentFlow(fragment: Fragment) = Unit
        override fun replaceListToCurrentFlow(fragments: List<Fragment>) = Unit
        override fun displayInBottomSheet(fragment: Fragment) = Unit
        override fun close() = Unit
    }

    private lateinit var server: StubServer
    /**
     * Timber's tree may add to this from other threads, so both adding and reading synchronize on
     * the list.
     */
    private val logged = mutableListOf<String>()

    @Before
    fun setUp() {
        // Removes every planted tree so that the one planted at the end of setUp is the only
        // collector.
        Timber.uprootAll()
        server = StubServer.start(0)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // Network 1 is the one whose BIKE provider the tests link through the networks/1 URL.
        network(1)
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logged) { logged += message }
            }
        })
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        Timber.uprootAll()
    }

    /**
     * The JSON sets the id and an empty brands object; other fields are whatever Gson gives
     * missing ones.
     */
    private fun network(id: Int) = KoinJavaComponent.getKoin().get<AppNetworkManager>()
        .updateCurrentNetwork(Gson().fromJson("""{"id":$id,"brands":{}}""", AppNetwork::class.java))

    /**
     * Idles first and checks after, so a condition that is already true returns after one idle.
     * 400 tries with 25 ms sleeps give about ten seconds, plus idle time, before the
     * AssertionError.
     */
    private fun await(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("not reached")
    }

    /**
     * The parameter lambda hands the SavedStateHandle to the view model's Koin definition; here
     * the state is empty.
     */
    private fun servicesViewModel(): IdfmServicesViewModel =
        KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle()) }

    @Test
    fun theServicesListGroupsTheServersProvidersByLinkAndAClickRunsTheProvidersAction() {
        // The user links BIKE with the provider's sign-in code: it moves to "my services".
        URL(server.baseUrl() + "networks/1/providers/BIKE/oauth/token?code=c1&verifierCode=v").readText()
        // readText performs the GET and waits for the reply, so BIKE is linked before the list is
        // requested.
        val viewModel = servicesViewModel()
        viewModel.getProviders()
        await { viewModel.services.value != null }

        val groups = viewModel.services.value!!.filterIsInstance<ServiceListItem.Group>()
        // Only the first three group titles are checked; the fourth group, holding COMPANY, is not
        // part of this assertion.
        assertEquals(
            listOf(Title.MyServices, Title.UnAssociatedProServices, Title.OtherServices),
            groups.take(3).map { it.title },
        )
        // Four groups in order: the linked BIKE, the unlinked pro services CAR and TAXI, then
        // PARKING, then COMPANY.
        assertEquals(
            listOf(listOf("BIKE"), listOf("CAR", "TAXI"), listOf("PARKING"), listOf("COMPANY")),
            groups.map { group -> group.providers.map { it.id } },
        )
        assertFalse(viewModel.loading.value!!)

        // A click on CAR's button: its link action reaches the server actions' handler, which opens the provider's login form.
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so it is in the activity when the action
        // runs.
        val screen = NavFragment()
        activity.supportFragmentManager.beginTransaction().add(activity.containerId, screen).commitNow()
        // groups[1] is the unlinked pro group, whose first provider is CAR; the cast fails if it
        // is not a Basic item.
        val car = groups[1].providers.first() as ServiceListItem.ProviderItem.Basic
        viewModel.onServiceAction(car.actions.primary!!, screen)
        // The handler's navigation is seen only through its log line naming FormFragment, matched
        // as a substring.
        await { synchronized(logged) { logged.any { it.contains("navigate to fragment com.calberio.maas.ui.form.FormFragment") } } }
    }

    @Test
    fun aRefusedListEndsLoadingWithAnErrorAndNoList() {
        // Switches from setUp's network 1 to 99 before the view model is built.
        network(99)
        val viewModel = servicesViewModel()
        viewModel.getProviders()
        await { viewModel.error.value != null }

        assertFalse(viewModel.loading.value!!)
        assertNull(viewModel.services.value)
    }

    @Test
    fun aProServicesDetailsShowTheUnlinkedServiceHandOnALinkedOneAndFailForAnUnknownOne() {
        URL(server.baseUrl() + "networks/1/providers/BIKE/oauth/token?code=c1&verifierCode=v").readText()
        // "intent-msp-id" is the saved-state key that carries the provider id to the details view
        // model.
        fun details(id: String): ProServiceDetailsViewModel =
            KoinJavaComponent.getKoin().get { parametersOf(SavedStateHandle(mapOf("intent-msp-id" to id))) }

        val taxi = details("TAXI")
        // For the unlinked TAXI, uiState gets an item with that id and loading turns off.
        await { taxi.uiState.value.item != null }
        assertEquals("TAXI", taxi.uiState.value.item!!.id)
        assertFalse(taxi.uiState.value.loading)

        // A linked service is not shown: its id is handed on, and the screen stays loading.
        val bike = details("BIKE")
        // The linked id arrives on proService and is read through peekContent.
        await { bike.proService.value != null }
        assertEquals("BIKE", bike.proService.value!!.peekContent())
        assertTrue(bike.uiState.value.loading)

        val unknown = details("NOPE")
        // Waits on the error flag itself; an unknown id sets error and leaves the item null.
        await { unknown.uiState.value.error }
        assertNull(unknown.uiState.value.item)
    }
}
