package app.tracking2

/**
 * Screen names sent with the analytics screen events. Each value is the constant's name in lower case;
 * a prefix ends with "_" and is followed by the mode.
 */
enum class TrackingScreen(val value: String) {
    AROUNDME_PREFIX("aroundme_"),
    AROUND_ME_DETAILS("around_me_details"),
    CROWDSOURCING_LINE("crowdsourcing_line"),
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
}
