/*
 * Gives each constant a fixed string in `value`, the only property declared. The strings follow no
 * single rule from the names: some reorder words, some end in "_", and some hold hyphens or
 * upper-case letters, so only `value` gives the exact text. Several constant names also appear in
 * BatchEvents or MatomoEvents with a different string, so the enum type, not the name alone,
 * decides which text comes out.
 */
package com.calberio.sdktagmanager.events

/**
 * `entries` returns constants in declaration order, so inserting a constant mid-list shifts every
 * later `ordinal`.
 */
enum class SolrarenEvents(val value: String) {
    HOME("home"),
    HOME_LIGHT("home_light"),
    HOME_LOCATION_PERMISSION("general_home_location_permission"),
    MENU("general_menu"),
    SETTINGS("settings"),
    SEARCH_PLACES("general_search_places"),
    /**
     * IS_CONNECTED, YES and NO are plain words with no prefix, so "yes" and "no" carry no context
     * of their own.
     */
    IS_CONNECTED("isconnected"),
    YES("yes"),
    NO("no"),
    /**
     * Ends in "_", as do AROUND_ME_OPTION_MODE, SCHEDULES_MODE and several MAAS_, BUY_, SERVICES_
     * and BOOKINGS_ entries, so any text joined on after them needs no separator of its own.
     */
    ONBOARDING("onboarding_app_"),
    AROUND_ME("around_me"),
    AROUND_ME_DETAILS("around_me_detail"),
    AROUND_ME_OPTION("around_me_map_options"),
    AROUND_ME_OPTION_MODE("around_me_options_mode_"),
    SCHEDULES_NEXT_DEPARTURES("schedules_next_departures"),
    SCHEDULES_LINE("schedules_line"),
    SCHEDULES_TIMESHEET("schedules_timesheet"),
    SCHEDULES_FAVORITES("schedules_favorites"),
    /**
     * Worked case: SCHEDULES_MODE.value + MODE_METRO.value gives "schedules_metro", and with
     * MODE_RAPIDTRANSIT gives "schedules_train_RER", keeping the capitals.
     */
    SCHEDULES_MODE("schedules_"),
    /**
     * The MODE_ strings do not echo the names: MODE_BICYCLE is "velo", MODE_TRAMWAY is "tram", and
     * MODE_RAPIDTRANSIT holds capitals in "train_RER".
     */
    MODE_RAPIDTRANSIT("train_RER"),
    MODE_BICYCLE("velo"),
    MODE_TRAIN("train"),
    MODE_METRO("metro"),
    MODE_TRAMWAY("tram"),
    MODE_BUS("bus"),
    /**
     * These share names with BatchEvents but not strings: there TRAFFIC_NOW is "trafic_now", while
     * here it is "trafic_board_ongoing".
     */
    TRAFFIC_NOW("trafic_board_ongoing"),
    TRAFFIC_SOON("trafic_board_incoming"),
    TRAFFIC_LINE_NOW("trafic_line_ongoing"),
    TRAFFIC_LINE_SOON("trafic_line_incoming"),
    TRAFFIC_LINE_TWITTER("trafic_line_twitter"),
    RI_TRANSPORT("ri_transport_results"),
    RI_BIKE("ri_bike_results"),
    RI_CAR("ri_car_results"),
    RI_ROADMAP("ri_roadmap"),
    RI_TRAVEL_OPTIONS("ri_travel_options"),
    RI_TRAVEL_OPTIONS_BY_MODE("ri_travel_options_by_mode"),
    /**
     * The AUTHENT_ constants do not share one string prefix: four start with "authent_popup_",
     * while AUTHENT_MSP is "maas_msp_auth".
     */
    AUTHENT_POPUP_MANDATORY("authent_popup_login_mandatory"),
    AUTHENT_POPUP("authent_popup_why_login"),
    AUTHENT_MSP("maas_msp_auth"),
    AUTHENT_LOGIN_ERROR("authent_popup_login_error"),
    AUTHENT_VALIDATION_PENDING("authent_popup_account_validation_pending"),
    ACCOUNT("account"),
    ACCOUNT_LAST_PURCHASES("account_last_purchases"),
    ACCOUNT_LAST_PURCHASES_ALTETRO("account_last_purchases_altetro"),
    ACCOUNT_LAST_PURCHASES_PARTNERS("account_last_purchases_partners"),
    ACCOUNT_PERSONAL_INFOS("account_personal_informations"),
    ACCOUNT_PERSONAL_INFOS_MODIF("account_personal_informations_modify"),
    ACCOUNT_MEANS_OF_PAYMENT("account_means_of_payment"),
    ACCOUNT_MEANS_OF_PAYMENT_INSTALL("account_means_of_payment_install"),
    ACCOUNT_LAST_VALIDATIONS("account_three_last_validations"),
    ACCOUNT_SETTINGS("account_settings"),
    ACCOUNT_FAQ("account_faq"),
    ACCOUNT_POPUP_LOGOUT("account_popup_logout"),
    ACCOUNT_DELETE_FORM("account_delete_form"),
    /**
     * Within MAAS_, the entries naming an account, an MSP, the FAQ or contact end in "_", while
     * the booking, station, vehicle and OBBEZA entries do not.
     */
    MAAS_POPUP_ACCOUNT_LINKED_SUCCESS("maas_popup_account_linked_success_"),
    MAAS_POPUP_ACCOUNT_DISSOCIATED("maas_popup_account_dissociated_"),
    /**
     * Mixes a hyphen into an underscore string: the text is "maas_booking-dates-popup", not
     * "maas_booking_dates_popup".
     */
    MAAS_BOOKING_DATES_POPUP("maas_booking-dates-popup"),
    MAAS_STATION_DETAILS("maas_station_details"),
    MAAS_VEHICLE_LIST("maas_vehicle_list"),
    MAAS_POPUP_BOOKING_SUCCESS("maas_popup_booking_success"),
    MAAS_VEHICLE_NOT_AVAILABLE("maas_vehicle_not_available"),
    MAAS_MSP_KNOW_MORE("maas_msp_know_more_"),
    MAAS_POPUP_LINK_MSP("maas_popup_link_msp_"),
    MAAS_POPUP_DISSOCIATE_ACCOUNT("maas_popup_dissociate_account_"),
    MAAS_MSP_DETAILS("maas_msp_details_"),
    MAAS_FAQ_MSP("maas_faq_msp_"),
    MAAS_CONTACT_US("maas_contact_us_"),
    MAAS_VEHICLE_DETAIL("maas_vehicle_detail"),
    MAAS_POPUP_ACCOUNT_LINKED_FAILURE("maas_popup_account_linked_failure_"),
    MAAS_BUY_TICKET_OBBEZA("maas_buy_ticket_obbeza"),
    MAAS_OBBEZA_READ_PASS("maas_obbeza_read_pass"),
    MAAS_OBBEZA_ALTETRO("maas_obbeza_altetro"),
    MAAS_OBBEZA_EMAIL("maas_obbeza_email"),
    /**
     * Every BUY_ string from here to BUY_FAQ starts with "buy_", but BUY itself is just "buy",
     * with no underscore.
     */
    BUY_PERMISSIONS("buy_permissions"),
    BUY_ONBOARDING("buy_onboarding_"),
    BUY("buy"),
    BUY_PARTNERS("buy_partners"),
    BUY_OBBEZA("buy_obbeza"),
    BUY_ON_MY_PHONE("buy_on_my_phone"),
    BUY_NEW_USER("buy_new_user"),
    /**
     * The numbered steps are separate constants whose numbers live only in the strings, so adding
     * a step means adding both a new constant and its string.
     */
    BUY_INSTALLATION_1("buy_installation_1"),
    BUY_INSTALLATION_2("buy_installation_2"),
    BUY_INSTALLATION_OLD_USER_1("buy_installation_old_user_1"),
    BUY_INSTALLATION_OLD_USER_2("buy_installation_old_user_2"),
    BUY_INSTALLATION_OLD_USER_3("buy_installation_old_user_3"),
    BUY_INSTALLATION_OLD_USER_4("buy_installation_old_user_4"),
    BUY_INSTALLATION_NEW_USER_1("buy_installation_new_user_1"),
    BUY_INSTALLATION_NEW_USER_2("buy_installation_new_user_2"),
    BUY_INSTALLATION_NEW_USER_3("buy_installation_new_user_3"),
    BUY_INSTALLATION_EMPTY("buy_installation_empty"),
    BUY_INSTALLATION_SUCCESS_SIM("buy_installation_success_sim"),
    BUY_INSTALLATION_SUCCESS_PHONE("buy_installation_success_phone"),
    BUY_INSTALLATION_SUCCESS_APP("buy_installation_success_app"),
    BUY_INSTALLATION_SUCCESS_WATCH("buy_installation_success_watch"),
    /**
     * Upper-case letters inside values are part of the string. This holds here for "Altetro" and
     * elsewhere for "FAQ", "RCE", "SIPS", "3DS" and "PSP". Lowercasing such a value yields a
     * different string.
     */
    BUY_INSTALLATION_SUCCESS_ALTETRO_PASS("buy_installation_success_Altetro_pass"),
    BUY_ON_MY_ALTETRO_PASS("buy_on_my_Altetro_pass"),
    BUY_REFILL("buy_refill"),
    BUY_REFILL_PAYMENT("buy_refill_payment"),
    BUY_FAQ("buy_FAQ_buy"),
    /**
     * The TICKETINGERROR_ strings repeat error endings under different middles: "_backend_error"
     * follows "offer", "loading", "RCE_loading" and "paiement".
     */
    TICKETINGERROR_OFFER_EXPIRED_PASS("ticketingerror_offer_expired_pass"),
    TICKETINGERROR_OFFER_INVALID_PASS("ticketingerror_offer_invalid_pass"),
    TICKETINGERROR_OFFER_RATE_LIMITING("ticketingerror_offer_rate_limiting"),
    TICKETINGERROR_OFFER_UNKNOWN_ERROR("ticketingerror_offer_unknown_error"),
    TICKETINGERROR_OFFER_BACKEND_ERROR("ticketingerror_offer_backend_error"),
    TICKETINGERROR_LOADING_COMMUNICATION_ERROR("ticketingerror_loading_communication_error"),
    TICKETINGERROR_LOADING_PASS_FULL("ticketingerror_loading_pass_full"),
    TICKETINGERROR_LOADING_BACKEND_ERROR("ticketingerror_loading_backend_error"),
    TICKETINGERROR_LOADING_NFC_UNABLED("ticketingerror_loading_nfc_unabled"),
    TICKETINGERROR_LOADING_NETWORK_ERROR("ticketingerror_loading_network_error"),
    TICKETINGERROR_RCE_LOADING_COMMUNICATION_ERROR("ticketingerror_RCE_loading_communication_error"),
    TICKETINGERROR_RCE_LOADING_PASS_FULL("ticketingerror_RCE_loading_pass_full"),
    TICKETINGERROR_RCE_LOADING_WRONG_PASS("ticketingerror_RCE_loading_wrong_pass"),
    TICKETINGERROR_RCE_LOADING_BACKEND_ERROR("ticketingerror_RCE_loading_backend_error"),
    TICKETINGERROR_RCE_LOADING_NFC_UNABLED("ticketingerror_RCE_loading_nfc_unabled"),
    TICKETINGERROR_RCE_LOADING_NETWORK_ERROR("ticketingerror_RCE_loading_network_error"),
    TICKETINGERROR_PAIEMENT_SIPS_ERROR("ticketingerror_paiement_SIPS_error"),
    TICKETINGERROR_PAIEMENT_RATE_LIMITING("ticketingerror_paiement_rate_limiting"),
    TICKETINGERROR_PAIEMENT_CANCELATION_ERROR("ticketingerror_paiement_cancelation_error"),
    TICKETINGERROR_PAIEMENT_BANK_DECLINE("ticketingerror_paiement_bank_decline"),
    TICKETINGERROR_PAIEMENT_3DS_ERROR("ticketingerror_paiement_3DS_error"),
    TICKETINGERROR_PAIEMENT_PSP_ERROR("ticketingerror_paiement_PSP_error"),
    TICKETINGERROR_PAIEMENT_BACKEND_ERROR("ticketingerror_paiement_backend_error"),
    FAVORITES_PLACES("favorites_places"),
    /**
     * Word order differs from the names here: FAVORITES_ADD_PLACE gives "favorites_places_add",
     * and FAVORITES_LINES_TIMESLOT gives "favorites_lines_time_slot".
     */
    FAVORITES_ADD_PLACE("favorites_places_add"),
    FAVORITES_LINES("favorites_lines"),
    FAVORITES_LINES_TIMESLOT("favorites_lines_time_slot"),
    NETWORK_MAP("network_map"),
    NETWORK_MAP_REGIONAL("network_map_regional"),
    NETWORK_MAP_LOCAL("network_map_local"),
    /**
     * NETWORK_MAP_PARIS_2024 and PARIS_2024_MAP are separate constants with different strings:
     * "network_map_paris_2024" and "paris_2024_map".
     */
    NETWORK_MAP_PARIS_2024("network_map_paris_2024"),
    PARIS_2024_MAP("paris_2024_map"),
    COMPETITION_SITES_MAP("competition_sites_map"),
    PARK_AND_RIDE_MAP("park_and_ride_map"),
    SERVICES("services"),
    SERVICES_POPUP_OTHER("services_popup_other_services"),
    SERVICES_POPUP_NOT_LINKED("services_popup_services_not_linked"),
    SERVICES_POPUP_MY_COMPANY("services_popup_my_company"),
    SERVICES_BOTTOM_MANAGE("services_bottom_manage"),
    SERVICES_MOB_PRESENTATION("services_mob_presentation"),
    /**
     * From here the MOB entries move "mob" to the end, as in "services_choose_aid_mob", and
     * SERVICES_MOB_FINALIZE_DEMANDS uses the singular "demand".
     */
    SERVICES_MOB_CHOOSE_AID("services_choose_aid_mob"),
    SERVICES_MOB_DETAIL_AID("services_detail_aid_mob"),
    SERVICES_MOB_FOLLOW_DEMANDS("services_follow_demands_mob"),
    SERVICES_MOB_INITIATE_DEMANDS("services_initiate_demands_mob"),
    SERVICES_MOB_FINALIZE_DEMANDS("services_finalize_demand_mob"),
    SERVICES_MSP_AUTH("services_msp_auth_"),
    CROWDSOURCING_METRO("crowdsourcing_metro"),
    /**
     * Differs from BatchEvents, where CROWDSOURCING_TRAM is "crowdsourcing_tram"; here it is
     * "crowdsourcing_tramway", while METRO and BUS match in both enums.
     */
    CROWDSOURCING_TRAM("crowdsourcing_tramway"),
    CROWDSOURCING_BUS("crowdsourcing_bus"),
    CROWDSOURCING_LINE("crowdsourcing_line"),
    CROWDSOURCING_RUSH_LEVEL("crowdsourcing_rush_level"),
    CROWDSOURCING_SUCCESS("crowdsourcing_popup_success"),
    CONTACT_US("contact_us"),
    CONTACT_US_FORM("contact_us_form"),
    CONTACT_US_BUY("contact_us_buy"),
    CONTACT_US_MSP("contact_us_msp"),
    CONTACT_US_ALTETRO_REFILL("contact_us_Altetro_refill"),
    CONTACT_US_BUY_PROOF("contact_us_buy_proof"),
    CONTACT_US_OTHER_REQUEST("contact_us_other_request"),
    BOOKINGS_PLANNED("bookings_planned"),
    BOOKINGS_DONE("bookings_done"),
    BOOKINGS("bookings"),
    /**
     * Starts with the singular "booking_", unlike the other BOOKINGS_ strings, so a prefix match
     * on "bookings_" leaves it out.
     */
    BOOKINGS_CONTACT_US("booking_contact_us_"),
    BOOKINGS_PLANNED_CANCEL("bookings_planned_cancel_"),
    BETA_SETTINGS("beta_options"),
    BETA_SETTINGS_MORE_INFO("beta_know_more"),
    BETA_SETTINGS_MORE_COMMUNITY("beta_know_more_community"),
    BETA_SETTINGS_JOIN_COMMUNITY("beta_join_community"),
    /**
     * Has the same string as MatomoEvents.BETA_SETTINGS_FEATURES_ENABLED, while BatchEvents gives
     * that name "activate-beta".
     */
    BETA_SETTINGS_FEATURES_ENABLED("beta_popup_options_success")
}
