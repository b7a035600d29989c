/*
 * Gives each constant one fixed event string in `value`, the only property the enum declares. The
 * strings mix underscores, hyphens, French words and accented letters, and often do not follow the
 * constant's name, so a caller needs `value` and cannot rebuild it from `name`. Kotlin's `valueOf`
 * matches names, not these strings, so going from a string back to a constant means searching
 * `entries` by `value`.
 */
package com.calberio.sdktagmanager.events

enum class BatchEvents(val value: String) {
    RESULTS_DISPLAY("results-display"),
    /**
     * The name and the string part ways here: RUSH_CONGESTION_SUCCESS yields "congestion_success",
     * so no rule maps one onto the other.
     */
    RUSH_CONGESTION_SUCCESS("congestion_success"),
    DISPLAY_CONGESTION_LEVELS("display_congestion_levels"),
    DISPLAY_CONGESTION_DIRECTIONS("display_congestion_directions"),
    DISPLAY_CONGESTION_STOPS("display_congestion_stops"),
    DISPLAY_CONGESTION_LINES("display_congestion_lines"),
    CONGESTION_REPORT("congestion_report"),
    CROWDSOURCING_BUS("crowdsourcing_bus"),
    CROWDSOURCING_METRO("crowdsourcing_metro"),
    CROWDSOURCING_TRAM("crowdsourcing_tram"),
    /**
     * Worked case: TRAFFIC_NOW.name.lowercase() gives "traffic_now", while `value` is "trafic_now"
     * with one f, so the two do not compare equal.
     */
    TRAFFIC_NOW("trafic_now"),
    TRAFFIC_SOON("trafic_soon"),
    DELETE_ACCOUNT("delete_account"),
    /**
     * The string here contains neither "open" nor "schedules", so searching the values for the
     * constant's words will not find it.
     */
    WIDGET_FAVORITES_OPEN_SCHEDULES("widget_favorites_hour_bottom"),
    IT_RESEARCH_BUS("IT_research_bus"),
    FAVORITES_ADD_PLACE("favoris_add_place"),
    FAVORITES_ADD_PLACE_SEARCH("favoris_add_place_search"),
    FAVORITES_DELETE_PLACE_SEARCH("favoris_delete_place_search"),
    FAVORITES_SET_NAME("favoris_name"),
    FAVORITES_POPUP_LINES("favoris_popup_line"),
    FAVORITES_LINES_SETTINGS("fav_line_settings"),
    FAVORITES_POPUP_STOPS("favoris_popup_stops"),
    FAVORITES_ADD_MSP("favoris_add_msp"),
    VALIDATE_PLACE("validate_place"),
    SEARCH_BUTTON("search_button"),
    SEARCH_ACTION_INFO("search_action_info"),
    HOME_SHUTTER_FAV_HOME("shutter_home"),
    HOME_SHUTTER_FAV_WORK("shutter_work"),
    HOME_SHUTTER_FAV_PLACE("shutter_fav_place"),
    HOME_SHUTTER_ADD_PLACE("shutter_add_place"),
    HOME_SHUTTER_LINE_TRAFFIC("shutter_line_trafic"),
    HOME_SHUTTER_LINE_MORE("shutter_line_more"),
    HOME_SHUTTER_SCHEDULES("shutter_schedules"),
    HOME_SHUTTER_BIKESHARING_STATION("shutter_bikesharing_station"),
    HOME_SHUTTER_ADD_BIKESHARING_STATION("shutter_add_bikesharing_station"),
    AROUNDME_COPY_ADDRESS("around_me_copy_address"),
    /**
     * These four use hyphens instead of underscores, and the two HOME_LIGHT strings also appear,
     * character for character, in MatomoEvents.
     */
    BETA_SETTINGS_FEATURES_ENABLED("activate-beta"),
    BETA_SETTINGS_FEATURES_DISABLED("desactivate-beta"),
    BETA_SETTINGS_HOME_LIGHT_ENABLED("activate-home-light-beta"),
    BETA_SETTINGS_HOME_LIGHT_DISABLED("desactivate-home-light-beta"),
    OBBEZA("obbeza"),
    ACCOUNT_ONBOARDING_CONNECT("me_connecter"),
    ACCOUNT_ONBOARDING_SKIP_CONNECT("passer_cette_etape"),
    /**
     * Holds the accented é, so the string is longer in UTF-8 bytes than in characters:
     * "incompatibilité_totale" has 22 characters but 23 bytes.
     */
    TOTAL_INELIGBILITY("incompatibilité_totale"),
    PARTIAL_INELIGBILITY("incompatibilité_démat"),
    MYSPACE_ALTETRO_LIBERTY("myspace_altetro_liberty"),
    MYSPACE_PLANS_ON_CARD("myspace_plans_on_card"),
    MYSPACE_TICKETS_ON_MOBILE("myspace_tickets_on_mobile"),
    MYSPACE_BURGER_SERVICES("myspace_burger_services"),
    MYSPACE_BOOKINGS("myspace_bookings"),
    MYSPACE_LAST_VALIDATIONS("myspace_last_validations"),
    MYSPACE_LAST_PURCHASES("myspace_last_purchases"),
    MYSPACE_MEANS_OF_PAYMENT("myspace_means_of_payment"),
    MYSPACE_PERSONAL_INFORMATIONS("myspace_personal_informations"),
    MYSPACE_PASSES("myspace_passes"),
    MYSPACE_SHUTTER_FAV_PLACE("myspace_shutter_fav_place"),
    MYSPACE_TRAVEL_PREFERENCES("myspace_travel_preferences"),
    MYSPACE_LANGUAGE_AND_ACCESSIBILITY("myspace_language_accessibility"),
    MYSPACE_LE_LAB("myspace_le_lab"),
    MYSPACE_SETTINGS("myspace_settings"),
    MYSPACE_CONTACT_US("myspace_contact_us"),
    MYSPACE_REQUESTS("myspace_requests"),
    MYSPACE_DETAIL_REQUEST("myspace_detail_request"),
    MYSPACE_FAQ("myspace_faq"),
    MYSPACE_LOGIN_BUTTON("myspace_login_button"),
    MYSPACE_DISCONNECT_BUTTON("myspace_disconnect_button"),
    MYSPACE_DELETE_ACCOUNT("myspace_delete_account"),
    MYSPACE_NOTIFICATIONS("myspace_notifications"),
    BUY_WATCH_AVAILABLE("buy_watch_available"),
    /**
     * The VN_ strings drop the VN part: VN_RETRY yields just "retry" and VN_CANCEL just "cancel".
     */
    VN_PHONE("pay_phone"),
    VN_RETRY("retry"),
    VN_CANCEL("cancel"),
    VN_MORE_INFO("more-information"),
    VN_CHOICE("choice"),
    INSTALL_HCE("installation_hce"),
    HCE_NEW_USER("nouvel_utilisateur_hce"),
    HCE_OLD_USER("ancien_utilisateur_hce"),
    HCE_FIND_TICKETS_HISTORY("titres_non_detectes_hce"),
    INSTALL_SUCCESS("installation_succes"),
    MULTI_INSTALL("cohabitation_supports"),
    INSTALL_FAILURE("installation_hce_echec"),
    TITLES_NOT_FOUND_SAV("titres_non_detectes_sav"),
    OPEN_APP("open_app"),
    PAYMENT_OK("payment_ok")
}
