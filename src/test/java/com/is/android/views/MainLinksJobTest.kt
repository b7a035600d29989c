/*
 * Starts the main activity under Robolectric with one link or widget intent per test, then polls
 * until the navigation controller's current fragment is the expected screen and checks that
 * fragment's arguments. Before each test, setUp clears shared state (Timber trees and the
 * FavoritesRepository singleton). It points Koin compose at this app, starts a StubServer, stores
 * its base URL as the custom address preference and selects network 1. tearDown undoes this, and
 * its finally block still stops Koin if restoring or stopping the server throws. The widget tests
 * write a favourite into the Room database before start, so the intent's id or picto finds it.
 */
package com.`is`.android.views

import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import androidx.core.os.BundleCompat
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.extra.JourneyRequest
import app.favorites.FavoritesRepository
import app.favorites.getVelvoVik
import app.favorites.mapper.LookupType
import app.repository.contract.IdProvider
import app.transit3.Destination
import app.transit3.DirectionRef
import app.transit3.Place as FavoritePlaceData
import app.transit3.StopArea
import app.transit3.TransportLine
import com.app.idfm.feature.myspace.menu.ui.MySpaceFragment
import com.app.idfm.feature.schedules.ui.PellaBexV3Fragment
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.pribevio.ui.home.HomeFragment
import com.calberio.routev2.ui.RouteV2Fragment
import com.calberio.search.v2.SearchPoiFragment
import com.google.gson.Gson
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import com.`is`.android.favorites.repository.local.db.FavoritesDatabase
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.favorites.repository.local.db.entity.FavoriteSchedule
import com.`is`.android.views.disruptions.GeneralNetworkTrafficTabFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import model.ScheduleData
import onboarding.OnBoardingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.StubServer
import server.bindCardSdkThatTheAppStarts
import server.idleUntil
import server.pointKoinComposeAtThisApp

/**
 * What the main activity opens when it is started with a link (a VIEW intent, through
 * app.integration.DeepLinkHandler) or by the favourites widget: a link naming a screen's target
 * opens that screen (the ticketing's first, behind its onboarding, once), a searchResults link
 * searches the journey between its two positions, the
 * favourites widget's favourite opens its next departures from its stop area, and the route search
 * widget opens the trip search or a trip to the home favourite.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainLinksJobTest {

    /**
     * Created fresh in setUp and stopped in tearDown; its baseUrl is the address the app's network
     * calls are pointed at.
     */
    private lateinit var server: StubServer
    /**
     * The undo function returned by pointKoinComposeAtThisApp, kept so tearDown can call it.
     */
    private lateinit var restoreKoinCompose: () -> Unit
    /**
     * A getter, so every use reads the application Robolectric built for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Removes trees planted by an earlier test in the same process so they don't log into this
        // one.
        timber.log.Timber.uprootAll()
        // Cleared so that no instance left by an earlier test's app is reused by this one.
        FavoritesRepository.instance = null
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = StubServer.start(0)
        // commit() writes synchronously, so the address is stored before the activity starts and
        // reads it.
        NetworkConfig.getPreferences(app).edit().putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // Gson fills only id 1 and leaves every other field of the network at its default.
        KoinJavaComponent.getKoin().get<AppNetworkManager>()
            .updateCurrentNetwork(Gson().fromJson("""{"id": 1}""", AppNetwork::class.java))
    }

    @After
    fun tearDown() {
        // The finally block runs even if restoring compose or stopping the server throws, so Koin
        // and Timber are reset for the next test.
        try {
            restoreKoinCompose()
            server.stop()
        } finally {
            FavoritesRepository.instance = null
            stopKoin()
            timber.log.Timber.uprootAll()
        }
    }

    /**
     * Set by start; the search-journeys test reuses it to deliver a second intent to the running
     * activity.
     */
    private lateinit var controller: ActivityController<MainCalbeRio>

    /**
     * Whatever action, data and extras the intent carries, it is retargeted at MainCalbeRio, and
     * the activity is returned after the screen has idled.
     */
    private fun start(intent: Intent): MainCalbeRio {
        // Providers are started before the activity is built, so they are running when setup()
        // drives its creation.
        AppScreen.startProviders()
        // setClass only sets the component, so the link's action, data and extras reach the
        // activity unchanged.
        controller = Robolectric.buildActivity(MainCalbeRio::class.java, intent.setClass(app, MainCalbeRio::class.java))
        // setup() takes the activity through create, start, post-create, resume and visible before
        // it is returned.
        val activity = controller.setup().get()
        AppScreen.idle()
        return activity
    }

    @Test
    fun aLinkNamingTheTrafficScreenOpensIt() {
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/traffic")))

        // idleUntil waits for the screen; the assertion that follows is what fails the test, with
        // AppScreen.describe's dump as its message.
        idleUntil { activity.navigationController.currentFragment() is GeneralNetworkTrafficTabFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is GeneralNetworkTrafficTabFragment)
    }

    @Test
    fun anInstantpayLinkNamingMySpaceOpensMySpaceNotTheTicketing() {
        // A link in the instantpay scheme whose path names my space.
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("instantpay://open/mySpace")))

        idleUntil { activity.navigationController.currentFragment() is MySpaceFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is MySpaceFragment)
    }

    @Test
    fun aFirstUgapTicketingLinkShowsTheTicketingsOnboardingOnceBeforeItsHome() {
        // The ticketing never opened: neither its onboarding's date nor its first launch stored.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("shown_onboarding_ticketing_date").commit()
        // Binds the card SDK against the stub server before the activity starts.
        bindCardSdkThatTheAppStarts(app, server)
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("instantpay://open/ugapTicketing")))

        idleUntil { activity.navigationController.currentFragment() is OnBoardingFragment }
        // click returns whether a view matching "ONBOARDING SKIP" was found and clicked; only
        // after the skip does the ticketing home appear.
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "ONBOARDING SKIP"))
        idleUntil { activity.navigationController.currentFragment() is NorreTroFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is NorreTroFragment)
    }

    @Test
    fun aSearchJourneysLinkHandsTheHomeItsSearchAlsoWhenTheHomeIsShown() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/searchJourneys"))
        // A copy is started, so the untouched link can be sent again below as a new intent.
        val activity = start(Intent(link))

        // The home is the itinerary tab's root: the tab is shown with the link's arguments, and the home opens the search.
        idleUntil { activity.navigationController.currentFragment() is SearchPoiFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is SearchPoiFragment)

        // Back on the shown home, the same link reaches it too.
        @Suppress("DEPRECATION") activity.onBackPressed()
        idleUntil { activity.navigationController.currentFragment() is HomeFragment }
        // newIntent delivers the link to the running activity through onNewIntent rather than
        // creating a new one.
        controller.newIntent(Intent(link).setClass(app, MainCalbeRio::class.java))
        idleUntil { activity.navigationController.currentFragment() is SearchPoiFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is SearchPoiFragment)
    }

    @Test
    fun aSearchResultsLinkSearchesTheJourneyBetweenItsPositions() {
        // from and to are "latitude,longitude" pairs: the origin 48.8462,2.3444 and the
        // destination 48.8799,2.3555.
        val link = "https://app.example/search?featureName=searchResults&from=48.8462,2.3444&to=48.8799,2.3555"
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse(link)))

        idleUntil { activity.navigationController.currentFragment() is RouteV2Fragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is RouteV2Fragment)
        val request = BundleCompat.getParcelable(
            activity.navigationController.currentFragment()!!.requireArguments(),
            "com.calberio.route.ui.RouteFragment.intent-param", JourneyRequest::class.java,
        )!!
        // The origin's latitude (48.8462) and the destination's longitude (2.3555) are checked to
        // within 1e-9, one coordinate from each end of the link.
        assertEquals(48.8462, request.from!!.poi.latLng.latitude, 1e-9)
        assertEquals(2.3555, request.to!!.poi.latLng.longitude, 1e-9)
    }

    @Test
    fun theWidgetsFavouriteOpensTheNextDeparturesFromItsStopArea() {
        // No user is signed in: the favourites' sync asks for no id.
        loadKoinModules(module {
            // The signed-in id is null, so the favourites' sync runs without a user.
            single<IdProvider> { object : IdProvider { override suspend fun fetchId(): String? = null } }
        })
        // Tram T3 at University, outward (towards Market Square), saved as a favourite schedule.
        val schedule = ScheduleData()
        // Line, stop area and direction are built from JSON and constructors, and only the fields
        // the next-departures screen is checked on are set.
        schedule.line = Gson().fromJson(
            """{"id": "L:T3", "sName": "T3", "mode": "TRAMWAY", "color": "6E1E78", "textColor": "FFFFFF"}""",
            TransportLine::class.java,
        )
        schedule.stopArea = Gson().fromJson("""{"id": "SA:4", "name": "University"}""", StopArea::class.java)
        schedule.direction = DirectionRef(Destination.Direction.OUTWARD, "Market Square")
        // The favourite's id "FS:1" is the one the widget intent names in its extra below.
        val favorite = FavoriteSchedule().apply {
            setFavoriteId("FS:1")
            setFavoriteType(LookupType.LINE_STOPAREA_DIRECTION)
            setData(schedule)
        }
        // The insert runs on the IO dispatcher and runBlocking waits for it, so the row exists
        // before the activity reads it.
        runBlocking(Dispatchers.IO) {
            KoinJavaComponent.get<FavoritesDatabase>(FavoritesDatabase::class.java).scheduleFavoriteDao().insert(favorite)
        }

        val activity = start(
            Intent("WIDGET_OPEN_NEXT_DEPARTURES").putExtra("INTENT_FAVORITE_SCHEDULE_ID", "FS:1")
        )

        idleUntil { activity.navigationController.currentFragment() is PellaBexV3Fragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PellaBexV3Fragment)
        val args = activity.navigationController.currentFragment()!!.requireArguments()
        // The stop area "SA:4" and the line "L:T3" come from the stored favourite.
        assertEquals("SA:4", args.getString("ARG_SCHEDULES_ND3_STOP_AREA_ID"))
        assertEquals("L:T3", args.getString("ARG_SCHEDULES_ND3_LINE_ID"))
        // No stop point id is passed, so the screen opens for the whole stop area; the type
        // argument is only the failure message.
        assertTrue(args.getString("ARG_SCHEDULES_ND3_TYPE"), args.getString("ARG_SCHEDULES_ND3_STOP_POINT_ID") == null)
    }

    @Test
    fun theRouteSearchWidgetsBarOpensTheTripsOriginSearch() {
        val activity = start(Intent("WIDGET_OPEN_SEARCH_ROUTE"))

        idleUntil { activity.navigationController.currentFragment() is SearchPoiFragment }
        val search = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), search is SearchPoiFragment)
        // The search opened by the widget's bar is in "ORIGIN" mode.
        assertEquals("ORIGIN", search!!.requireArguments().getString("intent-search-mode"))
    }

    @Test
    fun theRouteSearchWidgetsHomeSearchesATripToTheSavedHome() {
        // The HOME picto marks this place as the home favourite the widget's home icon looks up.
        val home = FavoritePlace().apply {
            favoriteId = "FP:1"
            label = "Home"
            picto = FavoritePlace.Picto.HOME
            data = Gson().fromJson(
                """{"lat": 48.85, "lon": 2.35, "address": {"name": "12 Garden Street", "lat": 48.85, "lon": 2.35}}""",
                FavoritePlaceData::class.java,
            )
        }
        // Inserted and awaited before start, so the home exists when the widget intent is handled.
        runBlocking(Dispatchers.IO) {
            KoinJavaComponent.get<FavoritesDatabase>(FavoritesDatabase::class.java).favoritePlaceDao().insert(home)
        }

        val activity = start(Intent("WIDGET_FAVORITE_SEARCH_ICON_HOME"))

        // No position here: the trip asks for its origin, towards the home.
        idleUntil { activity.navigationController.currentFragment() is SearchPoiFragment }
        val search = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), search is SearchPoiFragment)
        // The destination passed to the search carries the home's coordinates 48.85, 2.35.
        val to = BundleCompat.getParcelable(search!!.requireArguments(), "intent-destination-poi", transit.schedule.Place::class.java)!!
        assertEquals(48.85, to.latLng.latitude, 1e-9)
        assertEquals(2.35, to.latLng.longitude, 1e-9)
    }
}
