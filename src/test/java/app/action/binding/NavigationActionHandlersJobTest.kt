/*
 * Resolves ActionTracker from a private Koin application instead of building it by hand. The
 * application is assembled from a FeedbackTracker with all-null arguments,
 * navigationActionHandlersModule and repositoryModules. Tests create an OpenMapNavigationAction
 * through serverAction, whose poi and destinationPoi become the start and end. They dispatch it
 * and inspect the chooser that the directions handler starts. The last test reads the handler map
 * the modules registered. The application is closed after each test.
 */
package app.action.binding

import analytics.FeedbackTracker
import analytics2.ActionTracker
import analytics2.NavigationBundle
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.action.Action
import app.action.ActionResponse
import app.action.createActions
import app.action.handlers.FormActionHandler
import app.action.handlers.TodSearchFlexibleHandler
import app.actions.handlers.DirectionsHandler
import app.bottombar.NavigationController
import app.bottombar.TabChangeCallback
import app.bottomsheet.NavListener
import app.di.modules.repositoryModules
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Proxy
import maps.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import transit.schedule.Place

/**
 * Server actions that open a screen, a form or an outside navigation app: built by createActions,
 * handed by the action tracker (as the program's Koin modules assemble it) to the handler
 * registered for the action's class.
 */
@RunWith(RobolectricTestRunner::class)
class NavigationActionHandlersJobTest {

    /**
     * Same host-activity pattern as the other tests, with its own container id for
     * NavigationController.
     */
    class ShellActivity : AppCompatActivity() {
        val containerId = 0x7f7f0003

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = containerId })
        }
    }

    private val activity = Robolectric.buildActivity(ShellActivity::class.java).setup().get()

    private val navigation = NavigationBundle(
        lifecycleCoroutineScope = activity.lifecycleScope,
        navController = NavigationController(
            activity, activity.containerId, null, null, null, null, null, null, null, null, null, null,
            TabChangeCallback { },
        ),
        bottomSheetController = Proxy.newProxyInstance(
            NavListener::class.java.classLoader, arrayOf(NavListener::class.java),
        ) { _, _, _ -> null } as NavListener,
        activity = activity,
        context = activity,
        locationPermission = null,
        qrCodeScan = null,
        fragment = null,
    )

    /**
     * koinApplication builds a container that is not registered as the global Koin instance; the
     * tracker is read from it directly, and tearDown closes it.
     */
    private val app: KoinApplication = koinApplication {
        modules(
            module { single { FeedbackTracker(null, null, null, null, null, null, null, null) } },
            navigationActionHandlersModule,
            repositoryModules,
        )
    }

    private val tracker = app.koin.get<ActionTracker>()

    @After
    fun tearDown() = app.close()

    /**
     * The first place passed becomes the route's start and the second its end.
     */
    private fun serverAction(json: String, poi: Place?, destinationPoi: Place?): Action =
        Gson().fromJson<List<ActionResponse>>(json, object : TypeToken<List<ActionResponse>>() {}.type)
            .createActions(poi = poi, destinationPoi = destinationPoi)
            .single()

    private val navigationJson =
        """[{"actionType":"OpenMapNavigationAction","elementType":"PRIMARY_ACTION","enabled":true,
             "labelKey":"OPEN_MAP_NAVIGATION"}]"""

    private val station = Place(name = "Station", latLng = LatLng(48.8443, 2.3744))
    private val museum = Place(name = "Museum", latLng = LatLng(48.8606, 2.3376))

    @Test
    fun aMapNavigationActionOffersTheNavigationAppsFromTheFirstPlaceToTheSecond() {
        val action = serverAction(navigationJson, station, museum)

        // The handler wraps the directions intent in a chooser, so the started activity is
        // ACTION_CHOOSER and the map intent sits in EXTRA_INTENT.
        tracker.dispatchAction(action, activity.lifecycleScope, navigation, null, null, null)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val maps = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Each place is written as latitude,longitude: saddr holds the station, daddr the museum,
        // and driving mode is requested.
        assertEquals(
            "http://maps.google.com/maps?saddr=48.8443,2.3744&daddr=48.8606,2.3376&mode=driving&dirflg=d",
            maps.dataString,
        )
    }

    @Test
    fun aPlaceWithoutCoordinatesOrAMissingEndStartsNoNavigation() {
        // A place at 0,0 counts as having no coordinates.
        val nowhere = Place(name = "Unknown", latLng = LatLng(0.0, 0.0))

        // The first action has an end without coordinates and the second has no start. One check
        // after both dispatches covers both, since any started activity would still be pending.
        tracker.dispatchAction(serverAction(navigationJson, station, nowhere), activity.lifecycleScope, navigation, null, null, null)
        tracker.dispatchAction(serverAction(navigationJson, null, museum), activity.lifecycleScope, navigation, null, null, null)

        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theFormAndOnDemandSearchActionsReachTheirHandlers() {
        assertTrue(tracker.handlers[Action.SheetOptions.OpenMapNavigation::class] is DirectionsHandler)
        assertTrue(tracker.handlers[Action.Feature.CarSharingForm::class] is FormActionHandler)
        assertTrue(tracker.handlers[Action.Feature.TodReturnSearch::class] is TodSearchFlexibleHandler)
        // The modules are expected to register exactly 16 handlers, so adding or removing a
        // binding changes this count.
        assertEquals(16, tracker.handlers.size)
    }
}
