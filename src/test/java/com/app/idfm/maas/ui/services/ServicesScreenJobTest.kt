/*
 * Drives the services-management action through the started app's Koin graph under Robolectric,
 * with the custom server address preference pointed at a StubServer started before each test. The
 * first test builds a minimal ShellActivity with one bottom-bar tab and dispatches a
 * ServicesManagement action through the ActionTracker. It takes the IdfmServicesFragment pushed on
 * the tab and polls its list adapter until a non-empty group appears, then checks the grouping and
 * that names, buttons and group titles do not overlap vertically. The second launches the full
 * main activity, reaches the services screen from the my-space menu and measures the list against
 * the app bar. tearDown stops the server, Koin and Timber so the next test's application can start
 * its own Koin.
 */
package com.app.idfm.maas.ui.services

import analytics2.ActionTracker
import analytics2.NavigationBundle
import android.os.Bundle
import android.view.Menu
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.bottombar.FullNavConfig
import app.bottombar.NavOption
import app.bottombar.NavigationHandler
import app.resources4.StyleIds
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.reflect.KClass
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.action.Action
import app.bottombar.NavigationController
import app.bottombar.TabChangeCallback
import app.bottomsheet.NavListener
import app.config3.AppScreen
import app.config3.MainApplication
import app.menu.MenuIdentifier
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.gson.Gson
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServer
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * The services management action on the started app: the action tracker hands it to its handler, which opens
 * the services screen; the screen lists the network's mobility providers from the MaaS server (the local stub),
 * grouped, the ones not linked to the user under their own group.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ServicesScreenJobTest {

    /** The navigation shell: one tab whose stack the services screen is pushed on. */
    class ShellActivity : AppCompatActivity(), NavigationHandler {
        /**
         * lateinit because the controller needs the bottom bar and container that exist only after
         * onCreate; reading host before then throws.
         */
        override lateinit var host: NavigationController
        /**
         * The FrameLayout holding the tab's fragments gets this id, and the controller is given
         * the same id to find it.
         */
        private val containerId = 0x7f7f0004

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so that views created afterwards, including the Material
            // bottom bar, resolve the app's styles.
            setTheme(StyleIds.AppTheme)
            super.onCreate(savedInstanceState)
            val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            // Height 0 with weight 1 makes the container take whatever height the bottom bar
            // leaves.
            root.addView(FrameLayout(this).apply { id = containerId }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            // A single menu item with id 1 is the only tab.
            val bottomBar = BottomNavigationView(this).apply { menu.add(Menu.NONE, 1, 0, "services") }
            root.addView(bottomBar)
            setContentView(root)
            // Only the container id, the bottom bar and a no-op tab callback are given; every
            // other argument is null.
            host = NavigationController(this, containerId, null, null, null, null, null, null, bottomBar, null, null, null, TabChangeCallback { })
            // The tab's root is an empty Fragment. The services screen is pushed above it, so
            // currentFragment later returns that screen.
            host.setRootFragments(listOf(bottomBar.menu.getItem(0) to Fragment()), true)
            host.selectTab(0)
        }

        /**
         * Both are no-ops, because the test follows navigation only through host.
         */
        override fun handleInteractions(interactions: FullNavConfig, animation: Boolean?) = Unit
        override fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>?, animation: Boolean?) = Unit
    }

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer.start(0)
        // commit writes synchronously, so the stub's address is stored before the test asks Koin
        // for anything.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theServicesActionOpensTheProvidersOfTheNetworkNotYetLinked() {
        val koin = KoinJavaComponent.getKoin()
        // Network 1 is set before the activity exists, ahead of anything that reads the current
        // network.
        koin.get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id":1}""", AppNetwork::class.java))
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        AppScreen.idle()
        // The bottom-sheet controller is a proxy that answers null to every call. Location
        // permission, QR scan and fragment are left null.
        val navigation = NavigationBundle(
            lifecycleCoroutineScope = activity.lifecycleScope,
            navController = activity.host,
            bottomSheetController = Proxy.newProxyInstance(
                NavListener::class.java.classLoader, arrayOf(NavListener::class.java),
            ) { _, _, _ -> null } as NavListener,
            activity = activity,
            context = activity,
            locationPermission = null,
            qrCodeScan = null,
            fragment = null,
        )
        val manage = Action.Feature.ServicesManagement(Action.ActionType.PRIMARY, true, Action.ActionLabel("MANAGE_SERVICES"), "SERVICES")

        // After the dispatch, idling lets the fragment transaction run so currentFragment is the
        // services screen; the cast fails the test if another screen opened.
        koin.get<ActionTracker>().dispatchAction(manage, activity.lifecycleScope, navigation, null, null, null)
        AppScreen.idle()
        val screen = activity.host.currentFragment() as IdfmServicesFragment

        // Reads the adapter's current items on each call, treating null as empty. Each item is
        // cast to Group, so any other item type fails the test with a ClassCastException.
        fun groups(): List<List<String>> =
            ((screen.binding.list.adapter as AsyncListDifferDelegationAdapter<*>).items ?: emptyList<Any>())
                .map { group -> (group as ServiceListItem.Group).providers.map { it.name } }
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until some group has a provider; if the loop timed out, the
        // assertion after it prints the groups.
        while (groups().none { it.isNotEmpty() } && System.currentTimeMillis() < deadline) {
            AppScreen.idle()
            Thread.sleep(20)
        }
        // One group must hold exactly Cars, Bikes and Taxis, in that order, since lists compare
        // element by element.
        assertTrue(groups().toString(), groups().contains(listOf("Cars", "Bikes", "Taxis")))
        assertEquals(android.view.View.VISIBLE, screen.binding.refresh.visibility)
        assertTrue(AppScreen.describe(activity), AppScreen.findView(activity, "Cars") != null)
        // Each service's name stands above its buttons, and its group's title above the group's services
        // (item_normal_panel_button's and item_normal_panel_recycler's constraints), none drawn over another.
        fun bottom(v: android.view.View) = IntArray(2).also(v::getLocationInWindow)[1] + v.height
        // Positions are window-relative, so views with different parents can be compared directly.
        fun top(v: android.view.View) = IntArray(2).also(v::getLocationInWindow)[1]
        val name = AppScreen.findView(activity, "Cars")!!
        // The name's parent is the service's row, and primary_button is looked up there so it
        // belongs to the same service.
        val button = (name.parent as ViewGroup).findViewById<android.view.View>(app.R.id.primary_button)
        assertTrue("name ${top(name)}-${bottom(name)}, button ${top(button)}", bottom(name) <= top(button))
        // Three parents up from the name is the view that holds the group's subtitle; this relies
        // on how the item layouts nest.
        val group = ((name.parent as ViewGroup).parent as ViewGroup).parent as ViewGroup
        val groupTitle = group.findViewById<android.view.View>(app.R.id.subtitle)
        assertTrue("group title ${top(groupTitle)}-${bottom(groupTitle)}, name ${top(name)}", bottom(groupTitle) <= top(name))
    }

    @Test
    fun fromMySpaceTheListStartsRightUnderTheToolbar() {
        // restore is the undo that pointKoinComposeAtThisApp returns, called as the last step.
        val restore = pointKoinComposeAtThisApp()
        KoinJavaComponent.getKoin().get<AppNetworkManager>().updateCurrentNetwork(Gson().fromJson("""{"id":1}""", AppNetwork::class.java))
        // The real main activity, unlike ShellActivity, so the toolbar and the my-space menu are
        // present.
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.MY_SPACE)
        // "Discover services" is found as a Compose node, while "My services" is found as a view.
        idleUntil { AppScreen.findNode(activity, "Discover services") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Discover services"))
        idleUntil { AppScreen.findView(activity, "My services") != null }
        // The screen pads itself by the app bar's height (NavFragment.toolbarHeightSet), so its list starts at the bar's
        // bottom, no band between, and its first group's title shows whole.
        fun top(v: android.view.View) = IntArray(2).also(v::getLocationInWindow)[1]
        val bar = activity.findViewById<android.view.View>(com.`is`.android.R.id.appBarLayout)
        val list = AppScreen.findView(activity, "#refresh_list")!!
        // Exact equality: the list's top must be the app bar's bottom in window coordinates.
        assertEquals(AppScreen.describe(activity), top(bar) + bar.height, top(list))
        // >= lets the title sit lower than the list's top, but not start above it and be cut off.
        assertTrue(AppScreen.describe(activity), top(AppScreen.findView(activity, "My services")!!) >= top(list))
        restore()
    }
}
