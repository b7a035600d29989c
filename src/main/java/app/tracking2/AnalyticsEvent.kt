package app.tracking2

/**
 * Analytics events sent by name. Each value is the constant's name in lower case.
 */
enum class AnalyticsEvent(val value: String) {
    ACCOUNT_ONBOARDING_CONNECT("account_onboarding_connect"),
    ACHAT_CLIC_AUTRE_QUANTITE("achat_clic_autre_quantite"),
    ACHAT_CLIC_X_TICKET("achat_clic_x_ticket"),
    ACHETER_TICKET("acheter_ticket"),
    BETA_SETTINGS_FEATURES_DISABLED("beta_settings_features_disabled"),
    BETA_SETTINGS_FEATURES_ENABLED("beta_settings_features_enabled"),
    BETA_SETTINGS_HOME_LIGHT_DISABLED("beta_settings_home_light_disabled"),
    BETA_SETTINGS_HOME_LIGHT_ENABLED("beta_settings_home_light_enabled"),
    BETA_SETTINGS_MY_CO2_BALANCE_DISABLED("beta_settings_my_co2_balance_disabled"),
    BETA_SETTINGS_MY_CO2_BALANCE_ENABLED("beta_settings_my_co2_balance_enabled"),
    CONGESTION_REPORT("congestion_report"),
    CONGESTION_SUCCESS("congestion_success"),
    CONTACT_US_BUY("contact_us_buy"),
    CONTACT_US_USER("contact_us_user"),
    CROWDSOURCING_BUS("crowdsourcing_bus"),
    CROWDSOURCING_METRO("crowdsourcing_metro"),
    CROWDSOURCING_TRAM("crowdsourcing_tram"),
    CUSTOMIZE_HOMEPAGE_BUTTON("customize_homepage_button"),
    DEVICE_TYPE("device_type"),
    DISPLAY_CONGESTION_DIRECTIONS("display_congestion_directions"),
    DISPLAY_CONGESTION_LEVELS("display_congestion_levels"),
    DISPLAY_CONGESTION_LINES("display_congestion_lines"),
    DISPLAY_CONGESTION_STOPS("display_congestion_stops"),
    FAVORITES_ADD_MSP("favorites_add_msp"),
    FAVORITES_ADD_PLACE("favorites_add_place"),
    FAVORITE_SCHEDULES_COLLECTION("favorite_schedules_collection"),
    GUIDING_BIKE("guiding_bike"),
    GUIDING_CAR("guiding_car"),
    GUIDING_TRANSPORT("guiding_transport"),
    GUIDING_WALK("guiding_walk"),
    HCE_NEW_USER("hce_new_user"),
    HCE_OLD_USER("hce_old_user"),
    HOME_SHUTTER_ADD_BIKESHARING_STATION("home_shutter_add_bikesharing_station"),
    HOME_SHUTTER_ADD_PLACE("home_shutter_add_place"),
    HOME_SHUTTER_FAV_HOME("home_shutter_fav_home"),
    HOME_SHUTTER_FAV_PLACE("home_shutter_fav_place"),
    HOME_SHUTTER_FAV_WORK("home_shutter_fav_work"),
    MYSPACE_ACCESSIBILITY_COMPLIANT("myspace_accessibility_compliant"),
    MYSPACE_ASK_AI_AGENT("myspace_ask_ai_agent"),
    MYSPACE_BOOKINGS("myspace_bookings"),
    MYSPACE_CONTACT_US("myspace_contact_us"),
    MYSPACE_DELETE_ACCOUNT("myspace_delete_account"),
    MYSPACE_DETAIL_REQUEST("myspace_detail_request"),
    MYSPACE_DISCONNECT_BUTTON("myspace_disconnect_button"),
    MYSPACE_DISCOVER_SERVICES("myspace_discover_services"),
    MYSPACE_FAQ("myspace_faq"),
    MYSPACE_LANGUAGE_AND_ACCESSIBILITY("myspace_language_and_accessibility"),
    MYSPACE_LAST_VALIDATIONS("myspace_last_validations"),
    MYSPACE_LE_LAB("myspace_le_lab"),
    MYSPACE_LE_LAB_MY_CO2_BALANCE("myspace_le_lab_my_co2_balance"),
    MYSPACE_LOGIN_FROM_MY_CONTROL("myspace_login_from_my_control"),
    MYSPACE_MANAGE_MY_TICKETS("myspace_manage_my_tickets"),
    MYSPACE_MEANS_OF_PAYMENT("myspace_means_of_payment"),
    MYSPACE_NOTIFICATIONS("myspace_notifications"),
    MYSPACE_PASSES("myspace_passes"),
    MYSPACE_PERSONAL_INFORMATIONS("myspace_personal_informations"),
    MYSPACE_PLANS_ON_CARD("myspace_plans_on_card"),
    MYSPACE_PURCHASE_RECEIPTS("myspace_purchase_receipts"),
    MYSPACE_REQUESTS("myspace_requests"),
    MYSPACE_SHUTTER_FAV_PLACE("myspace_shutter_fav_place"),
    MYSPACE_TRAVEL_PREFERENCES("myspace_travel_preferences"),
    MY_SPACE("my_space"),
    NL_CONFIRM_CANCELLATION("nl_confirm_cancellation"),
    NL_CONTEST_BILL("nl_contest_bill"),
    NL_CONTRACT("nl_contract"),
    NL_PERSONAL_INFO_UPDATE("nl_personal_info_update"),
    NL_SAV_CONTACT("nl_sav_contact"),
    NL_SAV_UPDATE_PERSONAL_INFO("nl_sav_update_personal_info"),
    OBBEZA("obbeza"),
    OFFER_SKIP_CONNECT("offer_skip_connect"),
    PAYMENT_OK("payment_ok"),
    PAYMENT_SUCCESS_COLLECTION("payment_success_collection"),
    PAY_MSP("pay_msp"),
    POPUP_OPERATION_DONE("popup_operation_done"),
    TICKETING_MISSING_INFORMATION("ticketing_missing_information"),
    TICKETING_USEFUL_LINKS("ticketing_useful_links"),
    VN_CANCEL("vn_cancel"),
    VN_CHOICE("vn_choice"),
    VN_MORE_INFO("vn_more_info"),
    VN_RETRY("vn_retry");

    val eventName: String
        get() = value

    val key: String
        get() = value

    val tag: String
        get() = value

    fun b(): String = value
}
