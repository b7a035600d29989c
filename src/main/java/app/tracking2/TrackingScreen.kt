package app.tracking2

/**
 * Screen names sent with the analytics screen events. Each value is the constant's name in lower case;
 * a prefix ends with "_" and is followed by the mode.
 */
enum class TrackingScreen(override val value: String) : ValueSource {
    ACHAT_CONFIGURER_FORFAIT("achat_configurer_forfait"),
    ACHAT_CONFIGURER_JOUR("achat_configurer_jour"),
    ACHAT_CONFIGURER_PARIS_VISITE("achat_configurer_paris_visite"),
    ACHAT_CONFIGURER_TICKET("achat_configurer_ticket"),
    AROUNDME_PREFIX("aroundme_"),
    AROUND_ME_DETAILS("around_me_details"),
    CONTACT_US_PHONE("contact_us_phone"),
    CROWDSOURCING_LINE("crowdsourcing_line"),
    FAVORITES_RENAME_VIEW("favorites_rename_view"),
    LANGUAGE_ACCESSIBILITY("language_accessibility"),
    MAAS_STATION_DETAILS("maas_station_details"),
    MY_CO2_BALANCE("my_co2_balance"),
    MY_CO2_BALANCE_PERMISSIONS("my_co2_balance_permissions"),
    MY_CONTROL("my_control"),
    MY_NOTIFS("my_notifs"),
    MY_SPACE_LAST_VALIDATIONS("my_space_last_validations"),
    NL_ADD_PAYMENT_MEAN("nl_add_payment_mean"),
    NL_PAYMENT_MEANS("nl_payment_means"),
    NL_PAYMENT_MEANS_DETAILS("nl_payment_means_details"),
    PAIEMENT_SOUSCRIPTION_NL("paiement_souscription_nl"),
    RI_TRAVEL_OPTIONS("ri_travel_options"),
    SCHEDULES_STOP_NEXT_DEPARTURES_ARRIVAL_SELECTION("schedules_stop_next_departures_arrival_selection"),
    SERVICES_MOB_PRESENTATION("services_mob_presentation"),
}
