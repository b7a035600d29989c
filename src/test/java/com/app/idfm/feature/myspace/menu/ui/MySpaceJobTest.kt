package com.app.idfm.feature.myspace.menu.ui

import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import app.config3.AppScreen
import app.config3.ClosedAddressApplication
import app.evdenex.EvdeNexFragment
import app.feature.modules.HomeOptions
import app.menu.MenuIdentifier
import app.services.contracts.SubscriptionRepository
import app.welsaren.repository.WelsaRenRepositoryImpl
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment
import com.app.idfm.feature.prilarel.ui.PrilaRelFragment
import com.app.idfm.ia.ui.MelbeRexFragment
import com.`is`.android.billetique.nfc.ticketing.nl.preferences.NlPreferencesFragment
import com.`is`.android.billetique.nfc.ugapdata.services.WelsaRenService
import com.`is`.android.views.MainCalbeRio
import com.calberio.feature.interop.ugapeticketing.TicketingNotificationCategory
import com.calberio.feature.interop.ugapeticketing.TicketingPrilaRelDelegate
import com.calberio.pribevio.ui.home.HomeFragment
import kotlinx.coroutines.awaitCancellation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.firstOrNull
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import nfc.reader.impl.EventLoggerImpl
import passes.PassesFragmentEmpty
import server.StubServer
import server.idleUntil
import server.openSignInFromMySpace
import server.pointKoinComposeAtThisApp
import server.sisService
import server.startServerWithAdasAccount

/**
 * The MY_SPACE tab (MySpaceFragment) in the started main activity: its sign-in button opens the sign-in screen; once
 * Ada signs in there against the stub server, the tab is back and greets her by her first name in place of the prompt.
 * Its log-out item signs her out again. Its help entry "locate a sales point" opens the home map filtered to points of sale.
 * Its settings entry "language and accessibility" opens that screen, with the languages and the accessibility switch (a tap
 * turns the display of all accessibilities off); "alerts and notifications" opens the alert settings (signed in, their NL
 * subscription row opens her NL preferences, which one back leaves); signed in, its account
 * entry "personal info" opens her profile screen. Its settings entry for the AI options (the route mapper's IA) opens that
 * screen, whose AI traffic info switch turns the summaries on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ClosedAddressApplication::class)
class MySpaceJobTest {

    private lateinit var server: StubServer
    private lateinit var restoreKoinCompose: () -> Unit

    @Before
    fun setUp() {
        restoreKoinCompose = pointKoinComposeAtThisApp()
        server = startServerWithAdasAccount()
    }

    @After
    fun tearDown() {
        server.stop()
        restoreKoinCompose()
        stopKoin()
        timber.log.Timber.uprootAll()
    }

    @Test
    fun signingInOnTheSignInScreenItsButtonOpensGreetsTheUserByHerFirstName() {
        val activity = openSignInFromMySpace()
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Ada"))

        signInAsAda(activity)

        assertTrue(activity.navigationController.currentFragment() is MySpaceFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Ada"))
    }

    private fun signInAsAda(activity: MainCalbeRio) {
        AppScreen.type(activity, "#email_input", "ada@example.org")
        AppScreen.type(activity, "#password_input", "s3cret-pass")
        AppScreen.click(activity, "#btn_login_submit")
        idleUntil { AppScreen.findNode(activity, "Ada") != null }
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its log-out group
    fun theLogOutItemSignsTheUserOutAndTheTabAsksToSignInAgain() {
        val activity = openSignInFromMySpace()
        signInAsAda(activity)
        idleUntil { AppScreen.findNode(activity, "LOG OUT") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "LOG OUT"))
        idleUntil { AppScreen.findNode(activity, "Sign in") != null }

        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Sign in"))
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Ada"))
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "LOG OUT"))
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its help group
    fun theLocateASalesPointEntryOpensTheHomeMapFilteredToPointsOfSale() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "MY_SPACE" })
        idleUntil { AppScreen.findNode(activity, "Locate sav point") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Locate sav point"))
        idleUntil { activity.navigationController.currentFragment() is HomeFragment }

        val map = activity.navigationController.currentFragment()
        assertTrue(AppScreen.describe(activity), map is HomeFragment)
        assertEquals(
            HomeOptions.Filter.Category.POINTOFSALE.value,
            map!!.requireArguments().getString("arg_home_fragment_proximity_category_filter"),
        )
    }

    private fun openMySpace(): MainCalbeRio {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.navigationController.selectTab(activity.bottomTabs.indexOfFirst { it.first.name == "MY_SPACE" })
        return activity
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its favourites entry
    fun backFromFavoritesShowsTheTabAgainThenTheTabVisitedBeforeAndOnItsFirstScreenTheAppLeaves() {
        val activity = AppScreen.launch() as MainCalbeRio
        activity.openMenuItem(MenuIdentifier.MY_SPACE)
        idleUntil { AppScreen.findNode(activity, "Favorites") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Favorites"))
        idleUntil { activity.navigationController.currentFragment() !is MySpaceFragment }

        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is MySpaceFragment)
        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is HomeFragment)
        assertFalse(activity.isFinishing)
        @Suppress("DEPRECATION") activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its settings group
    fun theLanguageAndAccessibilityEntryOpensItsScreenWithTheLanguagesAndTheAccessibilitySwitch() {
        val activity = openMySpace()
        idleUntil { AppScreen.findNode(activity, "Evde nex") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Evde nex"))
        idleUntil { AppScreen.findNode(activity, "Language accessibility setting accessibilty subtitle") != null }

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is EvdeNexFragment)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Language accessibility setting language"))
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "App lang device"))

        // The start turned the display of all accessibilities on (DefaultStartupFlow); the row's switch shows it and a tap
        // turns it off, in the preferences that the lines' and journeys' screens read.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val row = "Language accessibility setting accessibilty subtitle"
        assertEquals(ToggleableState.On, switchState(activity))
        assertTrue(AppScreen.click(activity, row))
        assertFalse(prefs.getBoolean("pref_display_all_accessibilities", true))
        assertEquals(AppScreen.describe(activity), ToggleableState.Off, switchState(activity))
    }

    /** The on/off state of the screen's switch (its only toggleable node). */
    private fun switchState(activity: MainCalbeRio): ToggleableState? =
        AppScreen.semanticsNodes(activity).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its settings group
    fun theAiOptionsEntryOpensItsScreenWhereTheAiTrafficInfoIsSwitchedOn() {
        val activity = openMySpace()
        idleUntil { AppScreen.findNode(activity, "Ia") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Ia"))
        idleUntil { AppScreen.findNode(activity, "AI traffic info") != null }

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is MelbeRexFragment)
        assertEquals(ToggleableState.Off, switchState(activity))
        AppScreen.semanticsNodes(activity).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { switchState(activity) == ToggleableState.On }

        val prefs = KoinJavaComponent.getKoin().get<SharedPreferences>()
        assertTrue(prefs.getBoolean("pref_beta_feature_ia_for_traffic_info", false))
        assertEquals(AppScreen.describe(activity), ToggleableState.On, switchState(activity))
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its settings group
    fun theAlertsAndNotificationsEntryOpensTheAlertSettingsWhereTheLastValidationIsSwitchedOff() {
        val activity = openMySpace()
        idleUntil { AppScreen.findNode(activity, "Alerts and notifications") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Alerts and notifications"))
        idleUntil { activity.navigationController.currentFragment() is PrilaRelFragment }

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PrilaRelFragment)

        // Its ticketing alerts: the last validation, shown by default, is switched off for the next reader of the setting.
        val settings = KoinJavaComponent.getKoin().get<TicketingPrilaRelDelegate>()
        assertTrue(settings.isPreferenceActive(activity, TicketingNotificationCategory.ShowLastValidation))
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Show my last validation"))
        assertFalse(settings.isPreferenceActive(activity, TicketingNotificationCategory.ShowLastValidation))
    }

    /** The screen's switches, in order (the traffic info push alerts' is the second). */
    private fun switchStates(activity: MainCalbeRio): List<ToggleableState> =
        AppScreen.semanticsNodes(activity).mapNotNull { it.config.getOrNull(SemanticsProperties.ToggleableState) }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its settings group
    fun backLeavesTheAlertSettingsForTheTab() {
        val activity = openMySpace()
        idleUntil { AppScreen.findNode(activity, "Alerts and notifications") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Alerts and notifications"))
        idleUntil { switchStates(activity).size > 1 }
        assertEquals(AppScreen.describe(activity), ToggleableState.On, switchStates(activity)[1])
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Push notifications title"))

        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is MySpaceFragment)
        assertFalse(KoinJavaComponent.getKoin().get<SharedPreferences>().getBoolean("pref_push_notifications_info_trafic_enabled", true))
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp") // tall enough for the menu's list to lay out its settings group
    @OptIn(InternalComposeUiApi::class)
    fun signedInTheNlSubscriptionRowOfTheAlertSettingsOpensHerNlPreferencesThatOneBackLeaves() = WindowRecomposerPolicy.withFactory(
        // The contracts' check shows a spinner (an infinite animation), which waits as under Compose's test rule: Robolectric's
        // choreographer runs each frame at once, so the spinner would never let the main looper go idle.
        { view -> view.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
            override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
        }) },
    ) {
        // The ticketing back end (sis/: her account, her NL contracts) is this stub server's.
        loadKoinModules(module {
            single<String>(named("SIS_ENV_URL")) { server.baseUrl() + "sis/" }
            single<SubscriptionRepository> { WelsaRenRepositoryImpl(server.sisService(WelsaRenService::class.java), EventLoggerImpl(get())) }
        })
        val activity = openSignInFromMySpace()
        signInAsAda(activity)
        idleUntil { AppScreen.findNode(activity, "Alerts and notifications") != null }
        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Alerts and notifications"))
        idleUntil { AppScreen.findNode(activity, "NL subscription") != null }
        // The row checks her contracts once the signed-in user is stored (else it tells her to sign in).
        idleUntil { kotlinx.coroutines.runBlocking { KoinJavaComponent.getKoin().get<app.repository.contract.StateSource>()().firstOrNull() } != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "NL subscription"))
        idleUntil { activity.navigationController.currentFragment() is NlPreferencesFragment }
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is NlPreferencesFragment)

        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PrilaRelFragment)
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    fun signedInTheSupportEntryOpensTheUsersSupportsAndBackLeavesIt() {
        val activity = openSignInFromMySpace()
        signInAsAda(activity)
        idleUntil { AppScreen.findNode(activity, "Support") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Support"))
        // The supports come from sis/, closed here: the screen shows its error state in place of an empty page.
        idleUntil { AppScreen.findNode(activity, "Pt generic exception title 1") != null }

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PassesFragmentEmpty)
        assertNotNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Pt generic exception button 1"))
        @Suppress("DEPRECATION") activity.onBackPressed()
        AppScreen.idle()
        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is MySpaceFragment)
    }

    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    fun signedInThePersonalInfoEntryOpensTheUsersProfileScreen() {
        val activity = openSignInFromMySpace()
        assertNull(AppScreen.describe(activity), AppScreen.findNode(activity, "Personal info"))
        signInAsAda(activity)
        idleUntil { AppScreen.findNode(activity, "Personal info") != null }

        assertTrue(AppScreen.describe(activity), AppScreen.click(activity, "Personal info"))
        idleUntil { activity.navigationController.currentFragment() is PersonalInfoFragment }

        assertTrue(AppScreen.describe(activity), activity.navigationController.currentFragment() is PersonalInfoFragment)
    }
}
