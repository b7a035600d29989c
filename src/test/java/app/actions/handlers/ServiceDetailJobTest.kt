/*
 * Runs one Robolectric test of dispatching the service-detail action without the app's main
 * activity. It builds a minimal shell activity, a NavigationController on the shell's single
 * container with one root tab, and a NavigationBundle whose bottom-sheet listener is a proxy
 * answering every call with null. The action goes through the ActionTracker from Koin, and after
 * the main looper idles the test checks the class name of the fragment on top.
 */
package app.actions.handlers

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
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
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
import server.bindCardSdk
import server.pointKoinComposeAtThisApp

/**
 * A service's detail action (ServiceDetailActionHandler, as the started app's action tracker holds it): its id names
 * a deep link, and the screen of the router registered for that link is pushed on the navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ServiceDetailJobTest {

    class ShellActivity : AppCompatActivity() {
        /**
         * Id given to the container view in onCreate and passed to NavigationController as the
         * place for its fragments.
         */
        val containerId = 0x7f7f0006

        override fun onCreate(savedInstanceState: Bundle?) {
            // The Material theme is set before super.onCreate and the app style applied over it,
            // so later inflated views find attributes from both.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            theme.applyStyle(app.resources4.StyleIds.AppTheme, true)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = containerId })
        }
    }

    private lateinit var restoreCompose: () -> Unit

    @Before
    fun setUp() {
        // Only Koin's Compose lookups are redirected here; this test starts no stub server.
        restoreCompose = pointKoinComposeAtThisApp()
    }

    @After
    fun tearDown() {
        restoreCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theAfterSalesTicketingLinkOpensTheAfterSalesHome() {
        // The after-sales home reads the card SDK's service.
        bindCardSdk(RuntimeEnvironment.getApplication())
        // setup drives the shell through its lifecycle up to resumed, so the container exists
        // before the controller uses it.
        val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
        // Only the activity, container id and tab callback are supplied; every other collaborator
        // is null.
        val navController = NavigationController(
            activity, activity.containerId, null, null, null, null, null, null, null, null, null, null,
            TabChangeCallback { },
        )
        // A menu item from a throwaway BottomNavigationView keys the single tab; its root is a
        // plain Fragment, so a different fragment on top can only come from the action.
        val tab = BottomNavigationView(activity).menu.add(Menu.NONE, 1, 0, "tab")
        navController.setRootFragments(listOf(tab to Fragment()))
        navController.selectTab(0)
        // Runs pending fragment work so the root tab is in place before the action pushes onto it.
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
        val label = Action.ActionLabel("SERVICE_DETAIL")

        KoinJavaComponent.getKoin().get<ActionTracker>().dispatchAction(
            Action.SheetOptions.ServiceDetail(Action.ActionType.PRIMARY, true, label, "savTicketing"),
            activity.lifecycleScope, navigation, null, null, null,
        )
        // Idles the main looper so work posted by the dispatch runs before the top fragment is
        // read.
        ShadowLooper.idleMainLooper()

        // Compares the simple class name only, so the test needs no reference to that fragment's
        // class.
        assertEquals("GalriTiaFragment", navController.currentFragment()?.javaClass?.simpleName)
    }
}
