/*
 * Translates each MenuIdentifier into a MenuTarget that describes how a menu item is drawn,
 * tracked and opened. resolve is one when expression that builds a new MenuTarget on every call. A
 * target reaches its screen in one of three ways: a fixed FragmentNavigation class; a nested
 * FragmentRedirector that picks a fragment class name from a Context when its own resolve runs;
 * or, for TERMS_OF_USE, RATING and NAVIGATE_EXTERNAL items, the action type alone with no route.
 * The four nested redirectors keep no fields and re-read preferences or feature flags on every
 * call. Fragments not imported here are named by fully qualified strings, passed either to
 * loadFragmentClass or to Result.
 */
package app.menu.nav

import aiagentresources.AiAgentStrings
import android.content.Context
import appresources.MySpaceDrawables
import appresources.MySpaceStrings
import bottomnav.BottomNavIds
import app.lorvilin.ui.MyLorviLinFragment
import co2resources.Co2Drawables
import co2resources.Co2Strings
import com.app.idfm.beta.ui.BetaSettingsFragment
import com.app.idfm.feature.prilarel.ui.PrilaRelFragment
import com.app.idfm.feature.myspace.menu.ui.MySpaceFragment
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.PersonalInfoFragment
import com.app.idfm.ia.ui.MelbeRexFragment
import com.calberio.menu.menu.licences.LicensesFragment
import com.`is`.android.billetique.nfc.sav.ui.main.GalriTiaFragment
import com.`is`.android.billetique.nfc.ticketing.home.NorreTroFragment
import app.demands.MyDemandsFragment
import app.evdenex.EvdeNexFragment
import app.ticketing.ManageMyTicketsFragment
import app.menu.ConfigProvider
import app.menu.FragmentRedirector
import app.menu.FragmentRedirector.Result
import app.menu.MenuIdentifier
import app.menu.MenuTarget
import app.menu.MenuTarget.FragmentNavigation
import app.menu.MenuTarget.TargetActionType
import app.menu.MenuTitle
import menuresources.MenuDrawables
import menuresources.MenuStrings
import app.feature.modules.HomeOptions
import app.feature.modules.JustificationHelper
import app.feature.modules.isFeatureEnabled
import app.feature.modules.loadFragmentClass
import passes.PassesFragmentEmpty
import app.payment.home.StifUserPaymentHomeFragment
import app.payment.PaymentKind
import app.model2.toMeanType
import privacy.CustomPrivacyFeature
import profileresources.ProfileDrawables
import profileresources.ProfileStrings
import purchasehistory2.PurchaseHistoryFragment
import salesresources.SalesDrawables
import solidarity.SolidarityFragment
import text.TextValue
import ticketingresources.TicketingDrawables
import app.tracking2.AnalyticsEvent
import tracking.ContactUsEvent
import app.tracking2.ValueEvent
import transit.TransitStrings
import app.util.bundleOf
import app.util.getBooleanPref
import app.util.isFeatureEnabled
import cylatro.CylaTroFragment

/**
 * Maps each menu item to its icon, title, tracking values and navigation target.
 */
class MenuItemRouteMapper : ConfigProvider {
    /**
     * The when has no else branch, yet it is used as the value of an expression, so its branches
     * must cover every MenuIdentifier value. Nothing is cached: each call constructs a new
     * MenuTarget and, where a dynamicRouteProvider is used, a new redirector instance. Titles take
     * one of three forms: MenuTitle.Pair (two drawables), MenuTitle.Resource (one drawable) or
     * null.
     */
    override fun resolve(menuItem: MenuIdentifier): MenuTarget? =
        when (menuItem) {
            // Bottom-navigation entry. Its BottomNavIds value is the first positional argument,
            // which here only ITINERARY, TRAFFIC_INFO, TICKETING_IDFM and MY_SPACE pass. The home
            // fragment is not fixed: HomeRouteResolver chooses it from two beta preferences.
            MenuIdentifier.ITINERARY ->
                MenuTarget(
                    BottomNavIds.itinerary,
                    title = MenuTitle.Pair(MenuDrawables.itinerary, MenuDrawables.itinerarySelected),
                    trackingTitle = TextValue(TransitStrings.itinerary),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = ValueEvent.HOME_BOTTOM.value,
                    dynamicRouteProvider = HomeRouteResolver(),
                )

            // Identified only by the TERMS_OF_USE action type. It sets no routeInformation, no
            // dynamicRouteProvider and a null valueEvent.
            MenuIdentifier.CGU ->
                MenuTarget(
                    title = MenuTitle.Resource(MenuDrawables.termsOfUse),
                    trackingTitle = TextValue(MenuStrings.termsOfUse),
                    targetActionType = TargetActionType.TERMS_OF_USE,
                    valueEvent = null,
                )

            // Fixed destination through a compile-time class reference. Like CGU,
            // PRIVACY_POLICY_MANAGE, SOLIDARITY_PROFILE and IA, it passes a null valueEvent.
            MenuIdentifier.LICENSES ->
                MenuTarget(
                    title = MenuTitle.Resource(MenuDrawables.licenses),
                    trackingTitle = TextValue(MenuStrings.licenses),
                    routeInformation = FragmentNavigation(LicensesFragment::class),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = null,
                )

            // No routeInformation is set. PrivacyRouteResolver decides which privacy home opens
            // from the CustomPrivacyFeature flag, checked each time it resolves.
            MenuIdentifier.PRIVACY_POLICY_MANAGE ->
                MenuTarget(
                    title = MenuTitle.Resource(MenuDrawables.privacyPolicy),
                    trackingTitle = TextValue(MenuStrings.privacyPolicy),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = null,
                    dynamicRouteProvider = PrivacyRouteResolver(),
                )

            // Uses a Pair title like the bottom-navigation entries but passes no BottomNavIds
            // value. SchedulesRouteResolver picks the schedules fragment.
            MenuIdentifier.SCHEDULES ->
                MenuTarget(
                    title = MenuTitle.Pair(MenuDrawables.schedules, MenuDrawables.schedulesSelected),
                    trackingTitle = TextValue(TransitStrings.schedules),
                    valueEvent = ValueEvent.HOUR_BOTTOM.value,
                    targetActionType = TargetActionType.NAVIGATE,
                    dynamicRouteProvider = SchedulesRouteResolver(),
                )

            // The disruptions fragment is named by a string and loaded through loadFragmentClass.
            // That call returns a Java Class, which .kotlin turns into the KClass that
            // FragmentNavigation takes. The string is a plain literal, so renaming that class is
            // not caught at compile time, and the lookup runs each time this branch is evaluated.
            MenuIdentifier.TRAFFIC_INFO ->
                MenuTarget(
                    BottomNavIds.trafficInfo,
                    title = MenuTitle.Pair(MenuDrawables.trafficInfo, MenuDrawables.trafficInfoSelected),
                    trackingTitle = TextValue(TransitStrings.trafficInfo),
                    routeInformation =
                        FragmentNavigation(
                            loadFragmentClass("com.is.android.views.disruptions.GeneralNetworkTrafficTabFragment")
                                .kotlin,
                        ),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = ValueEvent.TRAFIC_BOTTOM.value,
                )

            // Uses the same string-based loading as TRAFFIC_INFO; the bookings fragment class is
            // not imported in this file.
            MenuIdentifier.BOOKINGS ->
                MenuTarget(
                    title = MenuTitle.Resource(MySpaceDrawables.bookings),
                    trackingTitle = TextValue(MySpaceStrings.bookings),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            loadFragmentClass(
                                "com.app.idfm.maas.ui.bookings.IdfmBookingsFragment",
                            ).kotlin,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_BOOKINGS.value,
                )

            // The title drawable comes from TicketingDrawables while the tracking text comes from
            // MySpaceStrings; those two resource holders are independent of each other.
            MenuIdentifier.SAV ->
                MenuTarget(
                    title = MenuTitle.Resource(TicketingDrawables.sav),
                    trackingTitle = TextValue(MySpaceStrings.sav),
                    routeInformation =
                        FragmentNavigation(
                            GalriTiaFragment::class,
                        ),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = AnalyticsEvent.MYSPACE_CONTACT_US.value,
                )

            // Bottom-navigation entry whose Pair repeats the same drawable for both entries.
            // ITINERARY and MY_SPACE, by contrast, supply a separate selected drawable.
            MenuIdentifier.TICKETING_IDFM ->
                MenuTarget(
                    BottomNavIds.ticketing,
                    title = MenuTitle.Pair(MySpaceDrawables.ticketing, MySpaceDrawables.ticketing),
                    trackingTitle = TextValue(MySpaceStrings.ticketing),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            NorreTroFragment::class,
                        ),
                    valueEvent = ValueEvent.TICKETING_BOTTOM.value,
                )

            // Has no MenuTitle (title is null) and acts through the RATING action type rather than
            // a route. It carries both a ContactUsEvent and a ValueEvent.
            MenuIdentifier.FEEDBACK ->
                MenuTarget(
                    title = null,
                    trackingTitle = TextValue(MenuStrings.feedback),
                    targetActionType = TargetActionType.RATING,
                    contactUsEvent =
                        ContactUsEvent.MYSPACE_ASK_OPINION,
                    valueEvent = ValueEvent.MY_SPACE_SONDAGE_AVIS.value,
                )

            MenuIdentifier.BETA ->
                MenuTarget(
                    title = MenuTitle.Resource(MySpaceDrawables.beta),
                    trackingTitle =
                        TextValue(
                            MySpaceStrings.beta,
                        ),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            BetaSettingsFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_LE_LAB.value,
                )

            // Bottom-navigation entry with a fixed MySpaceFragment route and distinct normal and
            // selected drawables in its Pair.
            MenuIdentifier.MY_SPACE ->
                MenuTarget(
                    BottomNavIds.mySpace,
                    title = MenuTitle.Pair(MySpaceDrawables.mySpace, MySpaceDrawables.mySpaceSelected),
                    trackingTitle = TextValue(MenuStrings.mySpace),
                    routeInformation =
                        FragmentNavigation(
                            MySpaceFragment::class,
                        ),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = AnalyticsEvent.MY_SPACE.value,
                )

            // Fixed route to CylaTroFragment. The title drawable comes from ProfileDrawables and
            // the tracking text from MySpaceStrings.
            MenuIdentifier.LAST_VALIDATION ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.lastValidation),
                    trackingTitle = TextValue(MySpaceStrings.lastValidation),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            CylaTroFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_LAST_VALIDATIONS.value,
                )

            // The only branch that sets meanType, derived from PaymentKind.PAYMENT_MEAN through
            // the toMeanType extension property.
            MenuIdentifier.MEANS_OF_PAYMENT ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.meansOfPayment),
                    trackingTitle = TextValue(MySpaceStrings.meansOfPayment),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            StifUserPaymentHomeFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_MEANS_OF_PAYMENT.value,
                    meanType = PaymentKind.PAYMENT_MEAN.toMeanType,
                )

            // Fixed route by class reference, tracked with MYSPACE_PERSONAL_INFORMATIONS.
            MenuIdentifier.PERSONAL_INFO ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.personalInfo),
                    trackingTitle = TextValue(MySpaceStrings.personalInfo),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            PersonalInfoFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_PERSONAL_INFORMATIONS.value,
                )

            // Passes a null valueEvent. Its arguments come in a different order from most
            // branches, which is harmless because every one is named.
            MenuIdentifier.SOLIDARITY_PROFILE ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.solidarityProfile),
                    trackingTitle = TextValue(ProfileStrings.solidarityProfile),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = null,
                    routeInformation =
                        FragmentNavigation(
                            SolidarityFragment::class,
                        ),
                )

            MenuIdentifier.SUPPORT ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.support),
                    trackingTitle = TextValue(MySpaceStrings.support),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            PassesFragmentEmpty::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_PASSES.value,
                )

            // Fixed route by class reference; title and tracking text come from SalesDrawables and
            // MySpaceStrings.
            MenuIdentifier.MANAGE_MY_TICKETS ->
                MenuTarget(
                    title = MenuTitle.Resource(SalesDrawables.manageMyTickets),
                    trackingTitle = TextValue(MySpaceStrings.manageMyTickets),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            ManageMyTicketsFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_MANAGE_MY_TICKETS.value,
                )

            MenuIdentifier.TRAVEL_PREFERENCES ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.travelPreferences),
                    trackingTitle = TextValue(MySpaceStrings.travelPreferences),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation = null,
                    valueEvent = AnalyticsEvent.MYSPACE_TRAVEL_PREFERENCES.value,
                )

            MenuIdentifier.LANGUAGE_ACCESSIBILITY ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.evdeNex),
                    trackingTitle = TextValue(ProfileStrings.evdeNex),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            EvdeNexFragment()::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_LANGUAGE_AND_ACCESSIBILITY.value,
                )

            // The title and tracking text both come from the Co2 resource holders. The analytics
            // value belongs to the MYSPACE_LE_LAB group also used by BETA.
            MenuIdentifier.MY_CO2_BALANCE ->
                MenuTarget(
                    title = MenuTitle.Resource(Co2Drawables.myLorviLin),
                    trackingTitle = TextValue(Co2Strings.myLorviLin),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            MyLorviLinFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_LE_LAB_MY_CO2_BALANCE.value,
                )

            // Fixed route to MyDemandsFragment, tracked with MYSPACE_REQUESTS.
            MenuIdentifier.MY_DEMANDS ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.myDemands),
                    trackingTitle = TextValue(MySpaceStrings.myDemands),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            MyDemandsFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_REQUESTS.value,
                )

            // Routes through PointOfSaleRouteResolver to the default home fragment, filtered to
            // points of sale. MY_SPACE_FIND_AFTERSALES is set here as valueEvent and is also
            // passed by that resolver as the screen tag extra, so changing only one of the two
            // makes them differ.
            MenuIdentifier.LOCATE_SAV_POINT ->
                MenuTarget(
                    title = MenuTitle.Resource(SalesDrawables.locateSavPoint),
                    trackingTitle = TextValue(MySpaceStrings.locateSavPoint),
                    targetActionType = TargetActionType.NAVIGATE,
                    dynamicRouteProvider = PointOfSaleRouteResolver(),
                    valueEvent = ValueEvent.MY_SPACE_FIND_AFTERSALES.value,
                    contactUsEvent =
                        ContactUsEvent.MYSPACE_POINT_OF_SALE,
                )

            // A NAVIGATE_EXTERNAL item with no route, so the target carries only titles and
            // events. It sets a ContactUsEvent, as FEEDBACK and LOCATE_SAV_POINT also do.
            MenuIdentifier.FAQ ->
                MenuTarget(
                    title = MenuTitle.Resource(TicketingDrawables.faq),
                    trackingTitle = TextValue(MySpaceStrings.faq),
                    targetActionType = TargetActionType.NAVIGATE_EXTERNAL,
                    contactUsEvent = ContactUsEvent.MYSPACE_FAQ,
                    valueEvent = AnalyticsEvent.MYSPACE_FAQ.value,
                )

            // Another NAVIGATE_EXTERNAL item with no route; its tracking text comes from
            // AiAgentStrings rather than the menu or my-space string holders.
            MenuIdentifier.ASK_AI_AGENT ->
                MenuTarget(
                    title = MenuTitle.Resource(TicketingDrawables.askAiAgent),
                    trackingTitle = TextValue(AiAgentStrings.askAiAgent),
                    targetActionType = TargetActionType.NAVIGATE_EXTERNAL,
                    valueEvent = AnalyticsEvent.MYSPACE_ASK_AI_AGENT.value,
                )

            // The tracking text is a raw resource id from the notification module's R class, not
            // an entry from one of the strings holder objects.
            MenuIdentifier.ALERTS_NOTIFICATIONS ->
                MenuTarget(
                    title = MenuTitle.Resource(ProfileDrawables.alertsNotifications),
                    trackingTitle = TextValue(notification.R.string.menu_notifications_activity_title),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            PrilaRelFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_NOTIFICATIONS.value,
                )

            // Fragment loaded from a fully qualified string through loadFragmentClass, as in
            // TRAFFIC_INFO and BOOKINGS.
            MenuIdentifier.FAVORITES ->
                MenuTarget(
                    title = MenuTitle.Resource(SalesDrawables.favorites),
                    trackingTitle = TextValue(MenuStrings.favorites),
                    routeInformation =
                        FragmentNavigation(
                            loadFragmentClass("com.is.android.views.favorites.FavoriteTabFragment").kotlin,
                        ),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = AnalyticsEvent.MYSPACE_SHUTTER_FAV_PLACE.value,
                )

            // Null title with an external action and no route, like ASK_AI_AGENT and
            // MANAGE_MY_PASS apart from the missing MenuTitle.
            MenuIdentifier.ACCESSIBILITY_COMPLIANT ->
                MenuTarget(
                    title = null,
                    trackingTitle = TextValue(MySpaceStrings.accessibilityCompliant),
                    targetActionType = TargetActionType.NAVIGATE_EXTERNAL,
                    valueEvent = AnalyticsEvent.MYSPACE_ACCESSIBILITY_COMPLIANT.value,
                )

            // Passes a null valueEvent, so unlike most fixed-route items this one attaches no
            // analytics value.
            MenuIdentifier.IA ->
                MenuTarget(
                    title = MenuTitle.Resource(MySpaceDrawables.ia),
                    trackingTitle =
                        TextValue(
                            MySpaceStrings.ia,
                        ),
                    targetActionType = TargetActionType.NAVIGATE,
                    valueEvent = null,
                    routeInformation =
                        FragmentNavigation(
                            MelbeRexFragment::class,
                        ),
                )

            // Combines a null title with string-loaded fragment navigation; the services fragment
            // is not imported in this file.
            MenuIdentifier.DISCOVER_SERVICE ->
                MenuTarget(
                    title = null,
                    trackingTitle = TextValue(ProfileStrings.discoverServices),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            loadFragmentClass(
                                "com.app.idfm.maas.ui.services.IdfmServicesFragment",
                            ).kotlin,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_DISCOVER_SERVICES.value,
                )

            // Fixed route to PurchaseHistoryFragment. The title drawable is from
            // TicketingDrawables and the tracking text from ProfileStrings.
            MenuIdentifier.PURCHASE_RECEIPTS ->
                MenuTarget(
                    title = MenuTitle.Resource(TicketingDrawables.purchaseReceipts),
                    trackingTitle = TextValue(ProfileStrings.purchaseReceipts),
                    targetActionType = TargetActionType.NAVIGATE,
                    routeInformation =
                        FragmentNavigation(
                            PurchaseHistoryFragment::class,
                        ),
                    valueEvent = AnalyticsEvent.MYSPACE_PURCHASE_RECEIPTS.value,
                )

            // External action with no route and no contactUsEvent, tracked with
            // MYSPACE_PLANS_ON_CARD.
            MenuIdentifier.MANAGE_MY_PASS ->
                MenuTarget(
                    title = MenuTitle.Resource(SalesDrawables.manageMyPass),
                    trackingTitle = TextValue(MySpaceStrings.manageMyPass),
                    targetActionType = TargetActionType.NAVIGATE_EXTERNAL,
                    valueEvent = AnalyticsEvent.MYSPACE_PLANS_ON_CARD.value,
                )
        }

    /**
     * A nested class without inner, so it holds no reference to the mapper. It also keeps no state
     * of its own: every resolve recomputes the destination from the given Context.
     */
    class HomeRouteResolver : FragmentRedirector() {
        override fun resolve(appContext: Context): Result {
            // Both preferences must be true, so pref_beta_features acts as a master switch. For
            // example: beta on with home light off gives HomeFragment, beta off with home light on
            // also gives HomeFragment, and only both on gives HomeLightFragment. The &&
            // short-circuits, so the second preference is not read when the first is false.
            val isFeatureEnabled =
                appContext.getBooleanPref("pref_beta_features") &&
                    appContext.getBooleanPref("pref_beta_feature_home_light")
            return if (isFeatureEnabled) {
                // Returned as a class-name string rather than a class reference, so the compiler
                // does not check that this fragment exists.
                Result("com.app.idfm.home.HomeLightFragment")
            } else {
                // The same HomeFragment name appears in PointOfSaleRouteResolver, which also
                // passes filter extras.
                Result("com.calberio.pribevio.ui.home.HomeFragment")
            }
        }
    }

    class PrivacyRouteResolver : FragmentRedirector() {
        override fun resolve(appContext: Context): Result {
            // Read on every resolve call: true selects the custom privacy home fragment, false the
            // default one.
            val customPrivacy =
                appContext.isFeatureEnabled(
                    CustomPrivacyFeature,
                )
            return if (customPrivacy) {
                Result("com.app.idfm.maas.ui.privacy.IdfmPrivacyHomeFragment")
            } else {
                Result("com.calberio.feature.privacypolicy.ui.PrivacyHomeFragment")
            }
        }
    }

    /**
     * The schedules screen depends on the JustificationHelper.SCHEDULES_V2 flag, checked on every
     * resolve. Both paths are string class names in the same package.
     */
    class SchedulesRouteResolver : FragmentRedirector() {
        /**
         * Only path is given; unlike PointOfSaleRouteResolver, no extras are passed.
         */
        override fun resolve(appContext: Context): Result =
            Result(
                path =
                    if (appContext.isFeatureEnabled(JustificationHelper.SCHEDULES_V2)) {
                        "com.is.android.views.schedules.SchedulesV2FragmentCompose"
                    } else {
                        "com.is.android.views.schedules.SchedulesTabFragmentCompose"
                    },
            )
    }

    /**
     * Always targets the default HomeFragment, ignoring the home-light preferences that
     * HomeRouteResolver checks, and always sends the same two extras.
     */
    class PointOfSaleRouteResolver : FragmentRedirector() {
        /**
         * Extras are keyed by string literals. The first carries HomeOptions' POINTOFSALE
         * proximity category value, and the second carries MY_SPACE_FIND_AFTERSALES as the screen
         * tag. Renaming either key here changes what the home fragment receives under that name.
         */
        override fun resolve(appContext: Context): Result =
            Result(
                path = "com.calberio.pribevio.ui.home.HomeFragment",
                extras =
                    bundleOf(
                        ("arg_home_fragment_proximity_category_filter" to HomeOptions.Filter.Category.POINTOFSALE.value),
                        ("args_home_fragment_tag_screen" to ValueEvent.MY_SPACE_FIND_AFTERSALES.value),
                    ),
                )
    }
}
