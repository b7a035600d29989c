package app.config3

import app.feature.modules.AppModule
import app.feature.modules.GoogleFeatures
import app.feature.modules.RouteModule
import app.googleservices.GoogleApiHelper
import app.menu.BottomMenuLoader
import app.services.di.CommonServicesDi
import commonservices.ApiAvailabilityProvider
import app.menu.ConfigProvider
import app.menu.MenuIdentifier
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import com.`is`.android.views.MainCalbeRio
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.bindCardSdk
import server.resetCardSdk
import server.waitFor

/** What the main activity takes from the modules that MainApplication loads at start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainActivityModulesTest {

    @After
    fun stopTheApplicationsKoin() {
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun theBottomMenuLoaderGivesTheTabsOfTheMenuAssetInOrder() {
        val json = RuntimeEnvironment.getApplication().assets.open("json/bottom_menu.json")
            .bufferedReader().use { it.readText() }
        val assetIds = Regex("\"id\"\\s*:\\s*\"(\\w+)\"").findAll(json).map { it.groupValues[1] }.toList()

        val items = KoinJavaComponent.getKoin().get<BottomMenuLoader>().loadBottomMenu()!!.items!!

        assertEquals(assetIds, items.map { it.id })
    }

    @Test
    fun theNetworkManagerIsOneInstanceUnderBothItsTypes() {
        val koin = KoinJavaComponent.getKoin()

        assertSame(koin.get<AppNetworkManagerImpl>(), koin.get<AppNetworkManager>())
    }

    @Test
    fun theRouteMapperGivesEachTabOfTheMenuAssetItsTarget() {
        val koin = KoinJavaComponent.getKoin()
        val tabs = koin.get<BottomMenuLoader>().loadBottomMenu()!!.items!!.map { MenuIdentifier.valueOf(it.id!!) }

        val targets = tabs.map { koin.get<ConfigProvider>().resolve(it) }

        assertEquals(tabs.size, targets.filterNotNull().size)
        assertEquals(NorreTroFragment::class, targets[tabs.indexOf(MenuIdentifier.TICKETING_IDFM)]!!.routeInformation?.fragmentClass)
    }

    @Test
    fun theShellOpensTheScreenOfEachMenuEntryThatTheRouteMapperGivesOne() {
        val app = RuntimeEnvironment.getApplication()
        // The ticketing entries' screens bind the card SDK's service, as on a phone with NFC.
        bindCardSdk(app)
        val activity = AppScreen.launch() as MainCalbeRio
        val mapper = KoinJavaComponent.getKoin().get<ConfigProvider>()
        // The bottom bar's tabs have their own tests (AppStartTest, the tabs' job tests; on a fresh phone the ticketing tab
        // shows its onboarding first); LAST_VALIDATION's screen hands on at once to the card's initialisation step
        // (LastValidationJobTest).
        val tabs = activity.bottomTabs.map { it.first }
        val routed = MenuIdentifier.entries.filter { it != MenuIdentifier.LAST_VALIDATION && it !in tabs }
            .mapNotNull { id -> mapper.resolve(id)?.routeInformation?.fragmentClass?.let { id to it.java } }

        val notOpened = routed.filter { (id, screen) ->
            activity.openMenuItem(id)
            waitFor { activity.navigationController.currentFragment()?.takeIf { screen.isInstance(it) && it.isResumed } } == null
        }
        resetCardSdk(app)

        assertTrue(routed.map { it.first }.containsAll(listOf(MenuIdentifier.IA, MenuIdentifier.SAV, MenuIdentifier.DISCOVER_SERVICE)))
        assertEquals(AppScreen.describe(activity), emptyList<MenuIdentifier>(), notOpened.map { it.first })
    }

    @Test
    fun theFeatureRegistryLoadsTheModulesOfTheEnabledFeaturesThatTheAppHolds() {
        val app = RuntimeEnvironment.getApplication()
        // google_commonservices is on (its resource is 2) and names a module class that the app holds.
        assertTrue(KoinJavaComponent.getKoin().get<ApiAvailabilityProvider>() is GoogleApiHelper)
        // google_maps is off; the second entry is on but names a class that the app does not hold.
        val onWithoutItsClass = object : AppModule {
            override val name = GoogleFeatures.GoogleCommonServicesFeature.name
            override val prefKey: String? = null
            override val moduleClassName = "com.calberio.commonservices.huawei.koin.CommonServicesModule"
        }
        val features = listOf(GoogleFeatures.GoogleMapsFeature, onWithoutItsClass, GoogleFeatures.GoogleCommonServicesFeature)

        assertEquals(listOf(CommonServicesDi.module), KoinModuleLoader.featureModules(app, features))
        // route is on; its module class (com.calberio.route.koin.RouteModule) is in the app and binds the route screen.
        assertEquals(1, KoinModuleLoader.featureModules(app, listOf(RouteModule)).size)
    }
}
