/*
 * Drives a provider's details screen inside a minimal navigation shell under Robolectric, against
 * the stub server the rule starts for each test. Each test builds ShellActivity, whose controller
 * hosts one tab, opens a screen by its fragment class name, then idles the main looper and polls
 * until the expected text appears or ten seconds pass. setUp installs a network whose only brand
 * is CAR, so the id CAR resolves and NONE does not. The third test links CAR on the server with a
 * plain HTTP call before the screen is opened.
 */
package com.calberio.maas.ui.serveractionviews.telveto

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.bottombar.FullNavConfig
import app.bottomsheet.NavListener
import app.bottombar.NavOption
import app.bottombar.NavigationController
import app.bottombar.NavigationHandler
import app.bottombar.TabChangeCallback
import app.resources4.StyleIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.reflect.KClass
import app.config3.AppScreen
import app.config3.MainApplication
import app.feature.modules.navigateToFragment
import androidx.core.os.bundleOf
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StartedAppOnStubServer

/**
 * A provider's details screen: the partner services' card of the operator CAR opens it, and it shows
 * the provider the network's services give (its name, its link action); a provider the network does
 * not know shows the error card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class TelveToJobTest {

    /** The navigation shell, as the main activity gives it: one tab, and the flow listener that server actions look up. */
    class ShellActivity : AppCompatActivity(), NavigationHandler, NavListener {
        /**
         * Set in onCreate; tests read it after setup() to navigate and to check the current
         * fragment, so it cannot be used before the activity is created.
         */
        override lateinit var host: NavigationController

        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is applied before super.onCreate and before any view is built, so the
            // Material bottom bar made below is created under it.
            setTheme(StyleIds.AppTheme)
            super.onCreate(savedInstanceState)
            val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            // The container takes all spare height (height 0, weight 1) and leaves the bar its
            // own; the same id is passed to NavigationController below as the place for fragments.
            root.addView(FrameLayout(this).apply { id = 0x7f7f0004 }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            // A single menu item, id 1, gives the shell its one tab.
            val bottomBar = BottomNavigationView(this).apply { menu.add(Menu.NONE, 1, 0, "services") }
            root.addView(bottomBar)
            setContentView(root)
            // Only the container id, the bar and a callback that does nothing are given; every
            // other slot is null.
            host = NavigationController(this, 0x7f7f0004, null, null, null, null, null, null, bottomBar, null, null, null, TabChangeCallback { })
            // The tab's root is an empty Fragment, so the tab has something to show before a test
            // navigates.
            host.setRootFragments(listOf(bottomBar.menu.getItem(0) to Fragment()), true)
            // Selecting tab 0 shows that root, so later navigation has a current tab to push onto.
            host.selectTab(0)
        }

        /**
         * Every NavigationHandler and NavListener call is a no-op: the tests navigate through host
         * directly, so calls that reach the activity change nothing.
         */
        override fun handleInteractions(interactions: FullNavConfig, animation: Boolean?) = Unit
        override fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>?, animation: Boolean?) = Unit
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

    @get:Rule
    val startedApp = StartedAppOnStubServer()
    /**
     * Read through the rule on each use, so a test always reaches the server the rule started for
     * it.
     */
    private val server get() = startedApp.server

    @Before
    fun setUp() {
        // The network has id 1 and one brand, CAR, named "Cars" with no modes; "Cars" is the text
        // the tests tap and look for.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id":1,"brands":{"CAR":{"id":"CAR","name":"Cars","modes":[]}}}""", AppNetwork::class.java))
    }

    /**
     * Idles the looper and sleeps 20 ms per round until a View showing text exists or 10 000 ms
     * pass; the result comes from one last lookup, so a view that appears right at the deadline
     * still counts.
     */
    private fun waitFor(activity: Activity, text: String): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (AppScreen.findView(activity, text) == null && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        return AppScreen.findView(activity, text) != null
    }

    /**
     * Same polling as waitFor, with AppScreen.findNode as the lookup; the tests use it for the
     * details screen's texts.
     */
    private fun waitForNode(activity: Activity, text: String): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (AppScreen.findNode(activity, text) == null && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        return AppScreen.findNode(activity, text) != null
    }

    @Test
    fun theOperatorsCardOpensItsDetailsWithItsLinkAction() {
        // setup() takes the activity through onCreate to resumed, so host is ready when it
        // returns.
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        AppScreen.idle()
        // The services list is opened by class name; its car-sharing label must show before the
        // card is tapped.
        activity.host.navigateToFragment("com.app.idfm.maas.ui.RocketServicesFragment")
        AppScreen.idle()
        // AppScreen.describe(activity) is the failure message, so a failed check prints the screen
        // as it stood.
        assertTrue(AppScreen.describe(activity), waitFor(activity, activity.getString(rocket.Ids.carSharing)))
        // Tapping the card named after the CAR brand opens that provider's details.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Cars"))
        AppScreen.idle()
        // After the tap's work has run, the controller's current fragment must be the details
        // screen.
        assertTrue(AppScreen.describe(activity), activity.host.currentFragment() is TelveToFragment)
        // The Link action is awaited first; the brand name is then checked at once, since the
        // screen is already shown.
        assertTrue(AppScreen.describe(activity), waitForNode(activity, "Link"))
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Cars") != null)
    }

    @Test
    fun aProviderTheNetworkDoesNotKnowShowsTheErrorCard() {
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        AppScreen.idle()
        // The arguments name a provider id, NONE, that the network from setUp does not hold.
        activity.host.navigateToFragment(
            "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment",
            bundleOf("intent-msp-id" to "NONE", "intent-msp-name" to "Nobody"),
        )
        AppScreen.idle()
        // The error label is expected, and no Link action, since no provider was resolved.
        assertTrue(AppScreen.describe(activity), waitForNode(activity, activity.getString(strings.StringIds.errorLabel)))
        assertTrue(AppScreen.describe(activity), AppScreen.findNode(activity, "Link") == null)
    }

    @Test
    fun aLinkedProvidersSecondaryActionOpensTheServicesManagement() {
        // The user's account with CAR is linked (its sign-in code sent), so CAR offers its bookings and their management.
        java.net.URL(server.baseUrl() + "networks/1/providers/CAR/oauth/token?code=c").readText()
        // The activity is built only after the server has recorded CAR as linked, so the screen
        // reads the linked state.
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        AppScreen.idle()
        activity.host.navigateToFragment(
            "com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment",
            bundleOf("intent-msp-id" to "CAR", "intent-msp-name" to "Cars"),
        )
        AppScreen.idle()
        // The label comes from the app's resources; the test waits for it, then taps it.
        val manage = activity.getString(com.`is`.android.R.string.manage_services)
        assertTrue(AppScreen.describe(activity), waitForNode(activity, manage))
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, manage))
        AppScreen.idle()
        // The tap must make IdfmServicesFragment the current fragment.
        assertTrue(AppScreen.describe(activity), activity.host.currentFragment() is com.app.idfm.maas.ui.services.IdfmServicesFragment)
    }
}
