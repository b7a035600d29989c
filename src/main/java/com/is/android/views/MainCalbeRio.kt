package com.`is`.android.views

import android.content.Intent
import android.graphics.drawable.StateListDrawable
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.main.MainActivityViewModel
import app.bottombar.FullNavConfig
import app.bottombar.NavFragment
import app.bottombar.NavOption
import app.bottombar.NavigationController
import app.bottombar.NavigationHandler
import app.bottombar.TabChangeCallback
import app.bottombar.ToolbarConfig
import app.bottombar.TabConfig
import app.bottombar.VisibilityOverride
import app.bottomsheet.NavListener
import app.integration.DeepLinkHandler
import app.journey5.JourneyRequest
import app.bottombar.FabConfig
import app.cardreader2.NfcTagListener
import app.feature.modules.GetSupportStatusUseCase
import app.feature.modules.loadFragmentClass
import app.favorites.repository.FavoriteRepository
import app.favorites.toFavoriteItem
import app.menu.BottomMenuLoader
import app.menu.MenuIdentifier
import app.menu.MenuTarget
import app.menu.MenuTitle
import app.menu.ConfigProvider
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.`is`.android.R
import com.`is`.android.billetique.nfc.ticketing.altetro.cardreader.INfcAdapter
import com.`is`.android.favorites.repository.local.db.entity.FavoritePlace
import com.`is`.android.infrastructure.config.FCMConfig
import com.`is`.android.views.base.BaseActivity
import com.`is`.android.views.favorites.albevex.AlbeVexFragment
import com.calberio.core.util.goTo
import com.calberio.instantbase.model.poi.Poi
import android.app.ProgressDialog
import deeplink.DeepLinkRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nfc.reader.NfcReaderController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

/**
 * The main activity: hosts the navigation shell ([NavigationController]: toolbar, tabs, bottom
 * bar and FAB) and opens the screen of each menu entry. The bottom bar's tabs are the entries of
 * assets/json/bottom_menu.json, each mapped to its title and screen by the [ConfigProvider]
 * (app.menu.nav.MenuItemRouteMapper).
 * It is also the bottom-sheet flow host ([NavListener]): screens open flows of screens in the
 * bottom sheet above the current tab.
 * It holds the NFC reader mode that the card reading screens ask for ([INfcAdapter]) and hands each card it finds to
 * the shown screen when that screen reads cards ([NfcTagListener]).
 */
open class MainCalbeRio : BaseActivity(), NavigationHandler, NavListener, INfcAdapter, NfcAdapter.ReaderCallback {

    internal val viewModel: MainActivityViewModel by viewModel()

    /** The menu's routes: [app.menu.nav.MenuItemRouteMapper], as Koin binds it. */
    private val routeMapper: ConfigProvider by inject()

    lateinit var navigationController: NavigationController
        private set

    override val host: NavigationController
        get() = navigationController

    /**
     * The bottom bar's entries in menu order, with the menu item id each one got.
     */
    val bottomTabs = mutableListOf<Pair<MenuIdentifier, MenuTarget>>()

    private lateinit var bottomNavigationView: BottomNavigationView

    /** The screens of the flow open in the bottom sheet, the shown one last. */
    private val sheetFlow = mutableListOf<Fragment>()

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /** The remote config's checks; a stop cancels its fetches, so the next start takes a new one. */
    private var fcmConfig: FCMConfig? = null

    /** The reader mode while a screen asks for it; null once released. */
    private var nfcReader: NfcReaderController? = null

    private fun fcmConfig(): FCMConfig =
        fcmConfig ?: get<FCMConfig>().also { it.observeLifecycle(this); fcmConfig = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        bottomNavigationView = findViewById(R.id.bottomNavigation)
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<View>(R.id.bottomSheetContainer))
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        navigationController = NavigationController(
            activity = this,
            fragmentContainerId = R.id.fragmentContainer,
            appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout),
            collapsingToolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbarLayout),
            toolbar = toolbar,
            tabLayout = findViewById<TabLayout>(R.id.tabLayout),
            drawerLayout = null,
            bottomActionViews = null,
            bottomNavigationView = bottomNavigationView,
            floatingActionButton = findViewById<FloatingActionButton>(R.id.fab),
            remoteConfigCallback = object : NavFragment.FragmentCallback {
                override fun onAttached(fragment: NavFragment) = fcmConfig().fetchAfterNavigation(fragment)
            },
            fragmentInstantiator = null,
            onTabChange = TabChangeCallback { invalidateOptionsMenu() },
        )
        // The toolbar colours of a screen that names none (the controller's fallback title colour is 0, transparent):
        // the app's toolbar title on its toolbar background, on which the tabs' default colours also show; the navigation
        // icon's tint (its fallback is 0 too) and, for a non-root screen naming no icon, the back icon that pops.
        navigationController.applyDefaultOptions(
            listOf<NavOption>(
                ToolbarConfig(color = getColor(R.color.toolbarTitle), bgColor = getColor(R.color.toolbarBackground),
                    iconColor = getColor(R.color.toolbarIconColor), defaultMenuIcon = R.drawable.ic_back),
                TabConfig(), VisibilityOverride(), FabConfig()
            )
        )
        navigationController.applyNavigationBarTint()

        val rootFragments = buildBottomBar(bottomNavigationView.menu)
        navigationController.setRootFragments(rootFragments, withBottomBarNavigationStrategy = true)
        navigationController.selectTab(0, savedInstanceState, rootFragments.map { it.second })

        viewModel.messageRes.observe(this) { event ->
            event.getContentIfNotHandled()?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        }
        viewModel.onContextAvailable(applicationContext)
        lifecycleScope.launch { viewModel.configureAppStart(applicationContext) }
        fcmConfig().fetchRemoteConfigOnce(this)

        if (savedInstanceState == null) {
            handleNavigationExtra(intent)
            handleWidgetAction(intent)
            handleDeepLink(intent)
        }
    }

    /**
     * A link the activity was opened with (VIEW intent): the Koin-bound [DeepLinkRouter] whose
     * target the link names opens its screen on the current tab; a "searchResults" link searches
     * its journey; an "instantpay" link opens the ticketing tab.
     */
    private fun handleDeepLink(intent: Intent?) {
        if (intent?.data == null) return
        DeepLinkHandler(this).handleIntent(intent, getKoin().getAll<DeepLinkRouter>(), this, deepLinkListener)
    }

    private val deepLinkListener = object : DeepLinkHandler.DeepLinkListener {
        override fun onDeepLinkHandled(success: Boolean) = Unit

        // Posted: the tab's screen starts its own transactions, which cannot run inside the
        // activity's start.
        override fun onInstantPay() {
            bottomNavigationView.post { openMenuItem(MenuIdentifier.TICKETING_IDFM) }
        }

        // The guiding screens are out of the build: nothing to open.
        override fun onWalkingGuidance(isWalkingGuidance: Boolean) = Unit

        override fun onRouteReady(progressDialog: ProgressDialog?, journeyRequest: JourneyRequest) {
            progressDialog?.dismiss()
            val to = journeyRequest.to?.toPlace() ?: return
            // The user's position (mode 12) is left to the search, which locates the user.
            val from = journeyRequest.from?.takeIf { it.mode != 12 }?.toPlace()
            lifecycleScope.launch {
                goTo(
                    fromPlace = from,
                    to = to,
                    date = journeyRequest.getDepartureTime(false),
                    navController = navigationController,
                    fusedClient = get(),
                    routeNavigator = get(),
                )
            }
        }

        override fun onFirebaseDeepLink(fragment: NavFragment, bundle: Bundle) {
            fragment.arguments = (fragment.arguments ?: Bundle()).apply { putAll(bundle) }
            navigationController.navigateTo(fragment)
        }
    }

    private fun Poi.toPlace(): transit.schedule.Place? = data?.let {
        transit.schedule.Place(address = it.addressString, type = "ADDRESS", latLng = maps.LatLng(it.latitude, it.longitude))
    }

    /**
     * Adds one bottom bar item for each entry of the bottom menu that the mapper knows, and returns
     * the root fragment of each tab, in order.
     */
    private fun buildBottomBar(menu: Menu): List<Pair<MenuItem, Fragment>> {
        val items = get<BottomMenuLoader>().loadBottomMenu()?.items.orEmpty()
        val roots = mutableListOf<Pair<MenuItem, Fragment>>()
        items.forEachIndexed { index, item ->
            val identifier = item.id?.let { id -> MenuIdentifier.values().firstOrNull { it.name == id } }
                ?: return@forEachIndexed
            val target = routeMapper.resolve(identifier) ?: return@forEachIndexed
            val fragment = createFragment(target) ?: return@forEachIndexed
            val itemId = target.bottomNavId ?: View.generateViewId()
            val menuItem = menu.add(Menu.NONE, itemId, index, target.trackingTitle?.resolve(this) ?: identifier.name)
            // The target's icon; a pair shows its selected icon while its tab is checked.
            when (val title = target.title) {
                is MenuTitle.Resource -> menuItem.setIcon(title.icon)
                is MenuTitle.Pair -> menuItem.icon = StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_checked), AppCompatResources.getDrawable(this@MainCalbeRio, title.selectedIcon))
                    addState(intArrayOf(), AppCompatResources.getDrawable(this@MainCalbeRio, title.icon))
                }
                null -> Unit
            }
            bottomTabs.add(identifier to target)
            roots.add(menuItem to fragment)
        }
        return roots
    }

    /**
     * The screen of a menu entry: its fixed route, or the one its resolver picks now.
     */
    fun createFragment(target: MenuTarget): Fragment? {
        target.routeInformation?.let { return it.fragmentClass.java.newInstance() }
        target.dynamicRouteProvider?.let { resolver ->
            val result = resolver.resolve(applicationContext)
            return loadFragmentClass(result.path).newInstance().apply {
                result.extras?.let { arguments = it }
            }
        }
        return null
    }

    /**
     * Opens a menu entry: its tab when it is one of the bottom bar's, else its screen on top of the
     * current tab.
     */
    fun openMenuItem(identifier: MenuIdentifier) {
        val tabIndex = bottomTabs.indexOfFirst { it.first == identifier }
        if (tabIndex >= 0) {
            bottomNavigationView.selectedItemId = bottomNavigationView.menu.getItem(tabIndex).itemId
            return
        }
        val target = routeMapper.resolve(identifier) ?: return
        createFragment(target)?.let { navigationController.navigateTo(it) }
    }

    fun <T : Fragment> openScreen(fragmentClass: KClass<T>, args: Bundle? = null) {
        navigationController.navigateToClassWithArgs(fragmentClass, args)
    }

    /**
     * Push notifications and widgets name a menu entry in the "MainCalbeRio.fragment.navigation"
     * extra.
     */
    private fun handleNavigationExtra(intent: Intent?) {
        val name = intent?.getStringExtra(EXTRA_FRAGMENT_NAVIGATION) ?: return
        MenuIdentifier.values().firstOrNull { it.name.equals(name, ignoreCase = true) }?.let { openMenuItem(it) }
    }

    /**
     * The favourites widget (com.calberio.widget) opens the schedules tab, or the next departures of
     * one favourite, named in the "INTENT_FAVORITE_SCHEDULE_ID" extra. The route search widget opens
     * the trip search (origin, then destination), or a trip to the home or work favourite.
     */
    private fun handleWidgetAction(intent: Intent?) {
        when (intent?.action) {
            "WIDGET_OPEN_SCHEDULES" -> openMenuItem(MenuIdentifier.SCHEDULES)
            "WIDGET_OPEN_NEXT_DEPARTURES" ->
                intent.getStringExtra("INTENT_FAVORITE_SCHEDULE_ID")?.let { viewModel.openFavoriteSchedule(it, this) }
            "WIDGET_OPEN_SEARCH_ROUTE" -> openTrip { GetSupportStatusUseCase.searchAt(this, null) }
            "WIDGET_FAVORITE_SEARCH_ICON_HOME" -> openTripToFavorite(FavoritePlace.Picto.HOME, FavoritePlace.Mode.HOME)
            "WIDGET_FAVORITE_SEARCH_ICON_WORK" -> openTripToFavorite(FavoritePlace.Picto.WORK, FavoritePlace.Mode.WORK)
        }
    }

    /**
     * A trip to the saved favourite of [picto], from the user's position, as the home's favourites
     * open it; with none saved, its creation screen (as the home's "add" favourite does).
     */
    private fun openTripToFavorite(picto: FavoritePlace.Picto, mode: FavoritePlace.Mode) = openTrip {
        val favorite = withContext(Dispatchers.IO) { get<FavoriteRepository>().getLocalFavoritePlaces() }
            .firstOrNull { it.picto == picto }
        if (favorite == null) navigationController.navigateTo(AlbeVexFragment.newInstance(selectedMode = mode))
        favorite?.let { null to it.toFavoriteItem() }
    }

    /** Searches the journey between the (origin, destination) that [places] gives; a null origin is the user's position. */
    private fun openTrip(places: suspend () -> Pair<transit.schedule.Place?, transit.schedule.Place>?) {
        // Posted, as the links' screens: the search screen's transaction cannot run inside the activity's start.
        bottomNavigationView.post {
            lifecycleScope.launch {
                val (from, to) = places() ?: return@launch
                goTo(fromPlace = from, to = to, navController = navigationController, fusedClient = get(), routeNavigator = get())
            }
        }
    }

    override fun onStart() {
        super.onStart()
        fcmConfig().fetchAndNavigate(this)
    }

    override fun onStop() {
        super.onStop()
        fcmConfig = null
    }

    /** Reader mode is the foreground's: the reading screen asks for it again when it resumes. */
    override fun onPause() {
        super.onPause()
        releaseAdapter()
    }

    override fun recreateAdapter() {
        releaseAdapter()
        nfcReader = NfcReaderController(this, this).also { it.startReader() }
    }

    override fun releaseAdapter() {
        nfcReader?.stopReader()
        nfcReader = null
    }

    override fun onTagDiscovered(tag: Tag) {
        (navigationController.currentFragment() as? NfcTagListener)?.onTagDiscovered(tag)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleNavigationExtra(intent)
        handleWidgetAction(intent)
        handleDeepLink(intent)
    }

    override fun handleInteractions(interactions: FullNavConfig, animation: Boolean?) {
        navigate(interactions, animation)
    }

    /**
     * Shows the toolbar, tabs, bottom bar and FAB that the shown screen asks for.
     */
    open fun navigate(interactions: FullNavConfig, animation: Boolean?) {
        navigationController.applyInteractions(interactions, animation)
    }

    override fun updateNavComponent(option: NavOption, clazz: KClass<out NavOption>?, animation: Boolean?) {
        navigationController.applyOptions(option, clazz, animation)
    }

    override fun start(fragments: List<Fragment>) {
        close()
        showFragments(fragments)
    }

    override fun startFlow(fragments: List<Fragment>) = start(fragments)

    override fun one(fragments: List<Fragment>) = start(fragments)

    override fun navigate(fragments: List<Fragment>) {
        if (sheetFlow.isEmpty()) start(fragments) else fragments.forEach { push(it) }
    }

    override fun showFragments(fragments: List<Fragment>) {
        if (fragments.isEmpty()) return
        sheetFlow.addAll(fragments)
        showSheetTop()
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun push(fragment: Fragment) {
        if (sheetFlow.isEmpty()) {
            showFragments(listOf(fragment))
        } else {
            sheetFlow.add(fragment)
            showSheetTop()
        }
    }

    override fun addToCurrentFlow(fragment: Fragment) = push(fragment)

    override fun replaceListToCurrentFlow(fragments: List<Fragment>) {
        sheetFlow.removeLastOrNull()
        if (sheetFlow.isEmpty()) showFragments(fragments) else fragments.forEach { push(it) }
    }

    override fun displayInBottomSheet(fragment: Fragment) = start(listOf(fragment))

    override fun close() {
        sheetFlow.clear()
        supportFragmentManager.findFragmentById(R.id.bottomSheetContainer)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /** Shows the flow's last screen in the bottom sheet. */
    private fun showSheetTop() {
        supportFragmentManager.beginTransaction().replace(R.id.bottomSheetContainer, sheetFlow.last()).commit()
    }

    /** Back in an open flow returns to its previous screen, or closes the sheet on its first. */
    private fun popSheetFlow(): Boolean {
        if (sheetFlow.isEmpty()) return false
        sheetFlow.removeAt(sheetFlow.lastIndex)
        if (sheetFlow.isEmpty()) close() else showSheetTop()
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (popSheetFlow()) return
        // true: the screen lets back go on, so the tab pops; with nothing left to pop, the app leaves.
        if (navigationController.handleBackPressed() && !navigationController.navigateBack()) {
            super.onBackPressed()
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        navigationController.handleKeyUp(keyCode, event) || super.onKeyUp(keyCode, event)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::navigationController.isInitialized) {
            navigationController.saveState(outState)
        }
    }

    companion object {
        const val EXTRA_FRAGMENT_NAVIGATION = "MainCalbeRio.fragment.navigation"
    }
}
