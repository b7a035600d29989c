/*
 * Holds property keys in `value`; the SPEED entries keep capitals, as in "Low", and RI_FILTER
 * starts with a hyphen.
 */
package com.calberio.sdktagmanager.events

enum class MixpanelUserProperties(val value: String) {
    HAS_WORK("hasWork"),
    HAS_HOME("hasHome"),
    HAS_TRAJET("hasTrajet"),
    HAS_NB_FAV("nbFav"),
    PMR("isPMR"),
    WALK("walkType"),
    BIKE("bikeType"),
    MOBILELANGUAGE("mobileLanguage"),
    APPLANGUAGE("appLanguage"),
    SUBSCRIPTIONS("abos-options"),
    RI_FILTER("-filter"),
    LOW_SPEED("Low"),
    MEDIUM_SPEED("Medium"),
    HIGH_SPEED("High"),
    /**
     * The backslash stops Kotlin string templates, so the key is the literal text "$email" with
     * its dollar sign.
     */
    EMAIL("\$email"),
    FIRSTNAME("\$firstname"),
    LASTNAME("\$lastname"),
    PHONE("\$phone"),
    CO2_DASHBOARD("co2_dashboard"),
    COST_DASHBOARD("cost_dashboard"),
    JOURNEY_DASHBOARD("journey_dashboard")
}
