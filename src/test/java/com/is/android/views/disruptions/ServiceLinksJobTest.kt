/*
 * Builds a bare shell activity holding a NavigationController with one blank root tab, wraps it in
 * a NavigationBundle, and dispatches a service detail action through the ActionTracker from Koin.
 * It then reads the fragment the controller shows. setUp starts a StubServer, stores its URL as
 * the custom address preference and selects network 1 before any dispatch. tearDown restores
 * compose and stops the server, and a finally block stops Koin and uproots Timber even if those
 * throw.
 */
package com.`is`.android.views.disruptions

import analytics2.ActionTracker
import analytics2.NavigationBundle
import android.os.Bundle
import android.view.Menu
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.action.Action
import app.bottombar.NavigationController
import app.bottombar.TabChangeCallback
import app.bottomsheet.NavListener
import app.config3.MainApplication
import app.config3.NetworkConfig
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import java.lang.reflect.Proxy
import org.junit.After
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
import org.robolectric.shadows.ShadowLooper
import server.StubServer
import server.pointKoinComposeAtThisApp

/**
 * The traffic and schedules deep links: a service detail action whose id is "traffic" (or "schedules") reaches
 * TrafficFragmentProvider (or SchedulesDeepLinkHandler) among the started app's deep-link routers, and the traffic
 * screen (GeneralNetworkTrafficTabFragment; or the schedules tab, SchedulesTabFragmentCompose) is pushed on the
 * navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ServiceLinksJobTest {

    /**
     * Only a themed container: its FrameLayout is where the navigation controller places
     * fragments.
     */
    class ShellActivity : AppCompatActivity() {
        /**
         * Given both to the FrameLayout and to the NavigationController, so pushed fragments land
         * in this view.
         */
        val containerId = 0x7f7f0006

        override fun onCreate(savedInstanceState: Bundle?) {
            // Themes are set before super.onCreate so views created afterwards use them.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            // The app's style is applied over the Material base with force true, so its attributes
            // override the base's.
            theme.applyStyle(app.resources4.StyleIds.AppTheme, true)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = containerId })
        }
    }

    private lateinit var server: StubServer
    private lateinit var restoreCompose: () -> Unit

    @Before
    fun setUp() {
        server = StubServer.start(0)
        restoreCompose = pointKoinComposeAtThisApp()
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        try {
            restoreCompose()
            server.stop()
        } finally {
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    /** Dispatches a service detail action with [id] in a shell with the app's navigation; the screen it pushed. */
    private fun openLink(id: String): Fragment? {
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        // Every optional collaborator is null, and the tab change callback does nothing.
        val navController = NavigationController(
            activity, activity.containerId, null, null, null, null, null, null, null, null, null, null,
            TabChangeCallback { },
        )
        // A menu item from a throwaway BottomNavigationView, used only as the key of the single
        // tab.
        val tab = BottomNavigationView(activity).menu.add(Menu.NONE, 1, 0, "tab")
        // A blank root fragment gives the controller a current tab, so the action's screen is
        // pushed on top of it.
        navController.setRootFragments(listOf(tab to Fragment()))
        navController.selectTab(0)
        // Runs pending main-thread work, including the fragment transactions from selecting the
        // tab, before the dispatch.
        ShadowLooper.idleMainLooper()
        val navigation = NavigationBundle(
            lifecycleCoroutineScope = activity.lifecycleScope,
            navController = navController,
            bottomSheetController = Proxy.newProxyInstance(
                NavListener::class.java.classLoader, arrayOf(NavListener::class.java),
            ) { _, _, _ -> null } as NavListener,
            activity = activity,
            context = activity,
            locationPermission = null,
            qrCodeScan = null,
            fragment = null,
        )

        // The action's id ("traffic" or "schedules") is the only thing that differs between the
        // tests.
        KoinJavaComponent.getKoin().get<ActionTracker>().dispatchAction(
            Action.SheetOptions.ServiceDetail(Action.ActionType.PRIMARY, true, Action.ActionLabel("SERVICE_DETAIL"), id),
            activity.lifecycleScope, navigation, null, null, null,
        )
        // Lets the posted navigation run before the current fragment is read.
        ShadowLooper.idleMainLooper()
        return navController.currentFragment()
    }

    @Test
    fun theTrafficLinkOpensTheTrafficScreen() {
        val shown = openLink("traffic")
        assertTrue(shown?.javaClass?.name, shown is GeneralNetworkTrafficTabFragment)
        // The traffic screen must also have added its disruptions board as a child fragment.
        assertTrue(shown!!.childFragmentManager.fragments.any { it is app.di.favorites.DisruptionsBoardsFragment })
    }

    @Test
    fun theSchedulesLinkOpensTheSchedulesTab() {
        val shown = openLink("schedules")
        assertTrue(shown?.javaClass?.name, shown is com.`is`.android.views.schedules.SchedulesTabFragmentCompose)
    }
}
