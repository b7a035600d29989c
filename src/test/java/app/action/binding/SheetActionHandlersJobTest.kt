/*
 * Runs inside the full MainApplication on the main activity launched by AppScreen, with the
 * ActionTracker taken from the app's global Koin. setUp points the compose-side Koin at this app
 * and keeps the function that undoes this. tearDown calls that function, stops the global Koin and
 * removes Timber trees, so the next test starts fresh. One test dispatches an external web action
 * and reads the VIEW intent. The other dispatches the bookings action and checks the shown
 * fragment and the follow-up callback.
 */
package app.action.binding

import analytics2.ActionTracker
import analytics2.NavigationBundle
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.action.Action
import app.action.ActionResponse
import app.action.createActions
import app.bottomsheet.NavListener
import app.config3.AppScreen
import app.config3.MainApplication
import com.`is`.android.views.MainCalbeRio
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Proxy
import maps.LatLng
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.pointKoinComposeAtThisApp
import transit.schedule.Place

/**
 * The place sheet's server actions as the started app's Koin assembles their tracker, on the main activity: the sheet's
 * "open in the browser" option opens the place's link outside the app, and the bookings action opens the
 * bookings screen in the navigation shell, then runs the caller's follow-up.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SheetActionHandlersJobTest {

    private lateinit var restoreKoinCompose: () -> Unit
    private lateinit var activity: MainCalbeRio
    private lateinit var navigation: NavigationBundle

    @Before
    fun setUp() {
        // The returned function reverses the change; it is kept for tearDown.
        restoreKoinCompose = pointKoinComposeAtThisApp()
        activity = AppScreen.launch() as MainCalbeRio
        // Uses the activity's own navigationController, so navigation happens in the real shell
        // rather than a controller built for the test.
        navigation = NavigationBundle(
            lifecycleCoroutineScope = activity.lifecycleScope,
            navController = activity.navigationController,
            bottomSheetController = Proxy.newProxyInstance(
                NavListener::class.java.classLoader, arrayOf(NavListener::class.java),
            ) { _, _, _ -> null } as NavListener,
            activity = activity,
            context = activity,
            locationPermission = null,
            qrCodeScan = null,
            fragment = null,
        )
    }

    /**
     * A getter rather than a stored field, so each use resolves the tracker from the global Koin
     * as it stands at that moment.
     */
    private val tracker get() = KoinJavaComponent.getKoin().get<ActionTracker>()

    @After
    fun tearDown() {
        restoreKoinCompose()
        // The compose-side Koin is restored before the global Koin is stopped.
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Sheet actions only get a place; the destination is always null here.
     */
    private fun serverAction(json: String, poi: Place?): Action =
        Gson().fromJson<List<ActionResponse>>(json, object : TypeToken<List<ActionResponse>>() {}.type)
            .createActions(poi = poi, destinationPoi = null)
            .single()

    @Test
    fun thePlaceSheetsBrowserOptionOpensThePlacesLinkOutsideTheApp() {
        val museum = Place(name = "Museum", latLng = LatLng(48.8606, 2.3376))
        val action = serverAction(
            """[{"actionType":"WebExternalDisplayAction","elementType":"SECONDARY_ACTION","enabled":true,
                 "labelKey":"OPEN_WEBSITE","uri":"https://museum.example.org/visit"}]""",
            museum,
        )

        // The external web action opens its uri with ACTION_VIEW; the intent carries the uri, not
        // the place's details.
        tracker.dispatchAction(action, activity.lifecycleScope, navigation, null, null, null)

        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://museum.example.org/visit", browser.dataString)
    }

    @Test
    fun theBookingsActionOpensTheBookingsScreenThenRunsTheFollowUp() {
        val action = serverAction(
            """[{"actionType":"DisplayBookingsAction","elementType":"PRIMARY_ACTION","enabled":true,"labelKey":"BOOKINGS"}]""",
            null,
        )
        var followedUp = false

        // The last argument is the follow-up callback, which the bookings handler runs after
        // navigating.
        tracker.dispatchAction(action, activity.lifecycleScope, navigation, null, null) { followedUp = true }
        // Lets pending main-thread work, including the fragment transaction, finish before the
        // current fragment is read.
        AppScreen.idle()

        assertEquals(
            "com.app.idfm.maas.ui.bookings.IdfmBookingsFragment",
            activity.navigationController.currentFragment()!!.javaClass.name,
        )
        assertTrue(followedUp)
    }
}
