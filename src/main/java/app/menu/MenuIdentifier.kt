package app.menu

/**
 * The entries of the app's menus (bottom bar and my-space menu) that [nav.MenuItemRouteMapper]
 * maps to a screen or an action. The bottom menu asset names them by these constant names.
 */
enum class MenuIdentifier {
    ITINERARY,
    SCHEDULES,
    TRAFFIC_INFO,
    TICKETING_IDFM,
    MY_SPACE,
    ACCESSIBILITY_COMPLIANT,
    ALERTS_NOTIFICATIONS,
    ASK_AI_AGENT,
    BETA,
    BOOKINGS,
    CGU,
    DISCOVER_SERVICE,
    FAQ,
    FAVORITES,
    FEEDBACK,
    IA,
    LANGUAGE_ACCESSIBILITY,
    LAST_VALIDATION,
    LICENSES,
    LOCATE_SAV_POINT,
    MANAGE_MY_PASS,
    MANAGE_MY_TICKETS,
    MEANS_OF_PAYMENT,
    MY_CO2_BALANCE,
    MY_DEMANDS,
    PERSONAL_INFO,
    PRIVACY_POLICY_MANAGE,
    PURCHASE_RECEIPTS,
    SAV,
    SOLIDARITY_PROFILE,
    SUPPORT,
    TRAVEL_PREFERENCES,
}
