/*
 * Holds fixed strings for a second set of events in `value`. Some of them match other enums
 * exactly: BETA_SETTINGS_HOME_LIGHT_ENABLED has the same string here and in BatchEvents, and
 * BETA_SETTINGS_FEATURES_ENABLED has the same string here and in SolrarenEvents.
 */
package com.calberio.sdktagmanager.events

enum class MatomoEvents(val value: String) {
    EVENT_CLIC("clic"),
    EVENT_CLIC_NAME("name"),
    OBBEZA_BUY("buy_obbeza"),
    OBBEZA_BUY_RI("clic_roadmap_buy"),
    OBBEZA_BUY_AROUNDME("clic_around_me_buy"),
    /**
     * FIND_VEHICLE and ASSOCIATE end in "_", so text appended directly, as in "find_vehicle_" +
     * "x", gets its separator from the value itself.
     */
    FIND_VEHICLE("find_vehicle_"),
    FIND_VEHICLE_BUY("clic_buy_find"),
    FIND_VEHICLE_AROUNDME("clic_around_me_find"),
    ASSOCIATE("associate_"),
    ASSOCIATE_BUY("clic_buy_associate"),
    ASSOCIATE_SERVICES("clic_services_associate"),
    RESERVE_VEHICLE("reserve_vehicle_communauto"),
    RESERVE_VEHICLE_AROUNDME("clic_around_me_vehicle"),
    RESERVE_VEHICLE_BUY("clic_buy_vehicle"),
    RI_ROADMAP_CAR_AND_TRANSPORT("ri_roadmap_car_and_transport"),
    RI_OPEN_EXTERNAL_GUIDANCE("ri_open_external_guidance"),
    PLAN_JO_CLICK_ACTION("clic_home_paris_2024"),
    PLAN_JO("paris_2024"),
    BETA_SETTINGS_FEATURES_ENABLED("beta_popup_options_success"),
    BETA_SETTINGS_FEATURES_DISABLED("beta_options_disabled"),
    BETA_SETTINGS_HOME_LIGHT_ENABLED("activate-home-light-beta"),
    BETA_SETTINGS_HOME_LIGHT_DISABLED("desactivate-home-light-beta"),
    VEHICLE_MONITORING("click_vehicle_monitoring")
}
