/*
 * Gives each analytics event name or tag key one constant whose value is the exact text sent to
 * the channels. Callers read that text through value or through eventName, string or trackName,
 * which all return the same string, so one constant serves callers that expect any of those names.
 * The enum keeps no state and needs no call order.
 */
package app.tracking2

/**
 * Event names and tag keys shared by the analytics channels. Each value is the constant's name in lower case.
 */
enum class EventNames(val value: String) {
    /**
     * The text that reaches analytics is the constructor argument, not the constant's name.
     * Renaming a constant keeps the recorded events unchanged, while editing the string starts a
     * new event name and splits the history under it.
     */
    ADM_PROBLEM("adm_problem"),
    ASSOCIATE("associate"),
    ASSOCIATE_BUY("associate_buy"),
    ASSOCIATE_SERVICES("associate_services"),
    /**
     * Toggle settings come in ENABLED/DISABLED pairs whose strings differ only in the last word,
     * so each choice is recorded as its own event rather than as one event with a value.
     */
    BETA_SETTINGS_FEATURES_DISABLED("beta_settings_features_disabled"),
    BETA_SETTINGS_FEATURES_ENABLED("beta_settings_features_enabled"),
    BETA_SETTINGS_HOME_LIGHT_DISABLED("beta_settings_home_light_disabled"),
    BETA_SETTINGS_HOME_LIGHT_ENABLED("beta_settings_home_light_enabled"),
    BETA_SETTINGS_MY_CO2_BALANCE_DISABLED("beta_settings_my_co2_balance_disabled"),
    BETA_SETTINGS_MY_CO2_BALANCE_ENABLED("beta_settings_my_co2_balance_enabled"),
    BETA_SETTINGS_MY_CO2_BALANCE_REDIRECT("beta_settings_my_co2_balance_redirect"),
    BETA_SETTINGS_MY_CO2_BALANCE_REDIRECT_CANCEL("beta_settings_my_co2_balance_redirect_cancel"),
    CATEGORY_ADM("category_adm"),
    CATEGORY_HELP("category_help"),
    CATEGORY_HORAIRES("category_horaires"),
    CATEGORY_IT_LIGNE("category_it_ligne"),
    CATEGORY_RI("category_ri"),
    CONSENT_MANAGER("consent_manager"),
    EVENT_CLIC("event_clic"),
    EVENT_CLIC_NAME("event_clic_name"),
    FDR_PROBLEM("fdr_problem"),
    FEEDBACK_SUFFIX("feedback_suffix"),
    FIND_VEHICLE("find_vehicle"),
    FIND_VEHICLE_AROUNDME("find_vehicle_aroundme"),
    FIND_VEHICLE_BUY("find_vehicle_buy"),
    HELP_3117("help_3117"),
    HELP_CUSTOMER("help_customer"),
    HELP_FAQ("help_faq"),
    HELP_SUGGESTION("help_suggestion"),
    IT_PROBLEM("it_problem"),
    MY_CO2_BALANCE_ACTIVATE_TRACKING("my_co2_balance_activate_tracking"),
    MY_CO2_BALANCE_CANCEL_DISABLE_TRACKING("my_co2_balance_cancel_disable_tracking"),
    MY_CO2_BALANCE_CO2_TAB("my_co2_balance_co2_tab"),
    MY_CO2_BALANCE_DISABLE_TRACKING("my_co2_balance_disable_tracking"),
    MY_CO2_BALANCE_DISTANCE_TAB("my_co2_balance_distance_tab"),
    MY_CO2_BALANCE_PERMISSIONS_BG_ACTIVITY_DISABLED("my_co2_balance_permissions_bg_activity_disabled"),
    MY_CO2_BALANCE_PERMISSIONS_BG_ACTIVITY_ENABLED("my_co2_balance_permissions_bg_activity_enabled"),
    MY_CO2_BALANCE_PERMISSIONS_DISABLED_ENABLE_TRACKING("my_co2_balance_permissions_disabled_enable_tracking"),
    MY_CO2_BALANCE_PERMISSIONS_DISABLED_ENABLE_TRACKING_CANCEL("my_co2_balance_permissions_disabled_enable_tracking_cancel"),
    MY_CO2_BALANCE_PERMISSIONS_DISABLE_BG_ACTIVITY("my_co2_balance_permissions_disable_bg_activity"),
    MY_CO2_BALANCE_PERMISSIONS_DISABLE_LOCATION("my_co2_balance_permissions_disable_location"),
    MY_CO2_BALANCE_PERMISSIONS_DISABLE_RECOGNITION("my_co2_balance_permissions_disable_recognition"),
    MY_CO2_BALANCE_PERMISSIONS_ENABLE_BG_ACTIVITY("my_co2_balance_permissions_enable_bg_activity"),
    MY_CO2_BALANCE_PERMISSIONS_ENABLE_LOCATION("my_co2_balance_permissions_enable_location"),
    MY_CO2_BALANCE_PERMISSIONS_ENABLE_RECOGNITION("my_co2_balance_permissions_enable_recognition"),
    MY_CO2_BALANCE_PERMISSIONS_LOCATION_DISABLED("my_co2_balance_permissions_location_disabled"),
    MY_CO2_BALANCE_PERMISSIONS_LOCATION_ENABLED("my_co2_balance_permissions_location_enabled"),
    MY_CO2_BALANCE_PERMISSIONS_RECOGNITION_DISABLED("my_co2_balance_permissions_recognition_disabled"),
    MY_CO2_BALANCE_PERMISSIONS_RECOGNITION_ENABLED("my_co2_balance_permissions_recognition_enabled"),
    NEXT_DEPARTURES_TOD_BOOK("next_departures_tod_book"),
    OBBEZA_BUY("obbeza_buy"),
    OBBEZA_BUY_AROUNDME("obbeza_buy_aroundme"),
    OBBEZA_BUY_RI("obbeza_buy_ri"),
    RESERVE_VEHICLE("reserve_vehicle"),
    RESERVE_VEHICLE_AROUNDME("reserve_vehicle_aroundme"),
    RESERVE_VEHICLE_BUY("reserve_vehicle_buy"),
    /**
     * RIINFO_GARE_* and RI_INFO_GARE are spelled differently (with and without the inner
     * underscore), and their strings follow that spelling, so they are distinct event names that
     * must not be merged by renaming.
     */
    RIINFO_GARE_ARRIVEE("riinfo_gare_arrivee"),
    RIINFO_GARE_DEPART("riinfo_gare_depart"),
    RI_INFO_GARE("ri_info_gare"),
    RI_OPEN_EXTERNAL_GUIDANCE("ri_open_external_guidance"),
    RI_TRANSPORT("ri_transport"),
    /**
     * From here on the constants are not in alphabetical order. Declaration order sets ordinal()
     * and the order of entries, so moving a constant changes both.
     */
    RELOAD_RI("reload_ri"),
    RI_PROBLEM("ri_problem"),
    RI_PARTAGE_FDR("ri_partage_fdr"),
    AVOIDLINE("avoidline"),
    AVOIDSTOP("avoidstop"),
    ROUTE_FEEDBACK_PREFIX("route_feedback_prefix"),
    ROUTE_SETTINGS_SORT_FASTEST("route_settings_sort_fastest"),
    ROUTE_SETTINGS_SORT_LESS_TRANSFERS("route_settings_sort_less_transfers"),
    ROUTE_SETTINGS_SORT_LESS_WALK("route_settings_sort_less_walk"),
    ROUTE_TAG_DETAILS("route_tag_details"),
    SEARCH_SCHEDULES_NEARBY("search_schedules_nearby"),
    /**
     * The semicolon ends the constant list; Kotlin needs it because members follow.
     */
    SEARCH_STATION("search_station");

    /**
     * eventName, string and trackName are plain getters over value with no other logic. All three
     * always give the same text as value.
     */
    val eventName: String
        get() = value

    val string: String
        get() = value

    val trackName: String
        get() = value
}
