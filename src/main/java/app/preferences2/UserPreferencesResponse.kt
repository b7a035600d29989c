package app.preferences2

import n00.c_2

/**
 * Every field is nullable with a null default, and the mapper reads any null as false.
 */
data class UserPreferencesResponse(
    @c_2("preferences") val preferencesResponse: PreferencesResponse? = null
) {
    data class PreferencesResponse(@c_2("alerts") val alert: AlertResponse? = null) {

        data class AlertResponse(
            @c_2("infoTrafficEmail") val infoTrafficEmail: Boolean? = null,
            @c_2("elevatorEmail") val elevatorEmail: Boolean? = null
        )
    }
}
