/*
 * Puts favourites into FavoriteRepository, opens my space's FAVORITES entry in the main activity
 * and polls until the rows appear in the favourites tab. Each row is then removed through its
 * card's popup menu, and the test checks both the screen and the repository's local store.
 * waitUntil advances Robolectric's main looper in steps of fake time and also sleeps in real time,
 * so repository work off the main thread can finish. Its 15-second limit is measured in real time.
 * A StubServer is created with each test instance, its URL is stored as the custom address, and
 * tearDown stops it and Koin.
 */
package com.`is`.android.views.favorites

import android.os.Looper
import app.config3.AppScreen
import app.config3.MainApplication
import app.config3.NetworkConfig
import app.favorites.FavoritesRepository
import app.favorites.repository.FavoriteRepository
import app.menu.MenuIdentifier
import app.transit3.Place
import app.transit3.PlaceAddress
import app.transit3.TransportLine
import app.line3.TransportMode
import favorites.request.LineSyncItem
import com.`is`.android.R
import com.`is`.android.views.MainCalbeRio
import favorites.request.PlaceMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import server.StubServer
import server.pointKoinComposeAtThisApp
import java.time.Duration

/**
 * My space's FAVORITES entry opens the favourites tab (FavoriteTabFragment); its places page lists
 * the saved favourite place, and its card menu's Remove deletes it, and its toolbar's back icon pops; its lines page (page 1) does the same for a saved line.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class FavoriteTabJobTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, which
     * tearDown stops.
     */
    private val server = StubServer.start(0)
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun koinComposeReadsThisApp() {
        // The undo function is kept for tearDown, which calls it first.
        restoreKoinCompose = pointKoinComposeAtThisApp()
        NetworkConfig.getPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("KEY_ADDRESS_IP_CUSTOM_2", server.baseUrl()).commit()
        // The lines page reads through FavoritesRepository's process-wide instance: one per app, as at a real start.
        FavoritesRepository.instance = null
    }

    @After
    fun tearDown() {
        restoreKoinCompose()
        FavoritesRepository.instance = null
        server.stop()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    /**
     * Returns once done() holds or after 15 s of real time without failing; the assertions that
     * follow decide the test.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Each round advances the main looper by 100 ms of fake time and then sleeps 20 ms, so
            // background threads can post results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** Opens a row's menu and picks Remove. */
    private fun removeThroughMenu(menuButton: android.view.View) {
        // performClick is true only when the button has a click listener, so this also checks that
        // the menu is wired.
        assertTrue(menuButton.performClick())
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // single fails unless exactly one item's title equals the app's Remove string.
        val remove = (0 until menu.menu.size()).map { menu.menu.getItem(it) }
            .single { it.title == RuntimeEnvironment.getApplication().getString(R.string.remove) }
        // The item is picked through the menu's listener, since the popup is not shown as views
        // that could be clicked.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(remove)
    }

    @Test
    fun theFavouritesTabListsASavedPlaceAndItsMenuRemovesIt() {
        val repository = KoinJavaComponent.getKoin().get<FavoriteRepository>()
        // Saved through the repository before the activity launches, so the tab finds it on its
        // first load.
        runBlocking(Dispatchers.IO) {
            repository.addFavoritePlace(PlaceMapper().apply {
                id = "ADDRESS|45.76,4.83"
                type = Place.PlaceType.ADDRESS
                label = "Gym"
                address = PlaceAddress().apply {
                    name = "12 Main Street"
                    city = "Lyon"
                    lat = 45.76
                    lon = 4.83
                }
            })
        }
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.FAVORITES)

        // Waits for the label of the place saved above to appear.
        waitUntil { AppScreen.findView(activity, "Gym") != null }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is FavoriteTabFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findView(activity, "Gym"))
        // The second line combines the address name and city as "12 Main Street, 12 Main Street
        // (Lyon)".
        assertNotNull(AppScreen.describe(activity), AppScreen.findView(activity, "12 Main Street, 12 Main Street (Lyon)"))
        // The shell's toolbar title and selected tab are drawn in colours other than the app bar's.
        val bar = ((activity.findViewById<android.view.View>(R.id.appBarLayout).background as android.graphics.drawable.TransitionDrawable)
            .getDrawable(1) as android.graphics.drawable.ColorDrawable).color
        val title = activity.findViewById<android.widget.TextView>(R.id.nav_toolbar_title)
        val selectedTab = activity.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).tabTextColors!!
            .getColorForState(intArrayOf(android.R.attr.state_selected), 0)
        // A non-zero alpha means the title is not transparent, and differing from the bar colour
        // means it stands out against the bar.
        assertTrue(title.text.isNotEmpty() && android.graphics.Color.alpha(title.currentTextColor) > 0 && title.currentTextColor != bar && selectedTab != bar)
        // Opened in a tab and naming no icon, it shows the shell's back icon in a visible tint, which pops.
        val icon = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).navigationIcon!!
        // The tint is read by reflection from the icon's constant state field "mTint".
        val tint = org.robolectric.util.ReflectionHelpers.getField<android.content.res.ColorStateList>(icon.constantState, "mTint").defaultColor
        assertTrue(android.graphics.Color.alpha(tint) > 0 && tint != bar)

        // The card is the label's parent, and its image view is the menu button.
        val card = AppScreen.findView(activity, "Gym")!!.parent as android.view.View
        removeThroughMenu(card.findViewById(R.id.cardImage))
        waitUntil { AppScreen.findView(activity, "Gym") == null }
        // Removal must also empty the repository's local places, not only the list.
        assertEquals(emptyList<Any>(), runBlocking(Dispatchers.IO) { repository.getLocalFavoritePlaces() })
        // The view found by the text "Close" is clicked; afterwards the favourites tab must no
        // longer be current.
        assertTrue(AppScreen.findView(activity, "Close")!!.performClick())
        waitUntil { activity.navigationController.currentFragment() !is FavoriteTabFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() !is FavoriteTabFragment)
    }

    @Test
    fun theLinesPageListsASavedLineAndItsMenuRemovesIt() {
        val repository = KoinJavaComponent.getKoin().get<FavoriteRepository>()
        runBlocking(Dispatchers.IO) {
            repository.addFavoriteLine(LineSyncItem<TransportLine>().apply {
                id = "line:M7"
                item = TransportLine().apply {
                    setId("line:M7"); setMode(TransportMode.BUS); setShortName("M7")
                }
            })
        }
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.FAVORITES)
        waitUntil { activity.navigationController.currentFragment() is FavoriteTabFragment }
        (activity.navigationController.currentFragment() as FavoriteTabFragment).pager.currentItem = 1

        // The row shows the mode and short name, "BUS M7", of the line saved above.
        waitUntil { AppScreen.findView(activity, "BUS M7") != null }
        val row = AppScreen.findView(activity, "BUS M7")
        assertNotNull(AppScreen.describe(activity), row)
        // The row's menu button is looked up in the label's parent.
        removeThroughMenu((row!!.parent as android.view.View).findViewById(R.id.menuButton))
        waitUntil { AppScreen.findView(activity, "BUS M7") == null }
        // Removal must also empty the repository's local lines.
        assertEquals(emptyList<Any>(), runBlocking(Dispatchers.IO) { repository.getLocalFavoriteLines() })
    }
}
