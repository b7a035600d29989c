/*
 * Gson model for user preferences JSON that maps preferences.alerts.infoTrafficEmail and
 * elevatorEmail. Every field is nullable, so an absent key leaves its value null.
 */
package app.preferences2

import com.google.gson.annotations.SerializedName

data class UserPreferencesResponse(
    @SerializedName("preferences") val preferencesResponse: PreferencesResponse? = null
) {
    data class PreferencesResponse(@SerializedName("alerts") val alert: AlertResponse? = null) {

        data class AlertResponse(
            @SerializedName("infoTrafficEmail") val infoTrafficEmail: Boolean? = null,
            @SerializedName("elevatorEmail") val elevatorEmail: Boolean? = null
        )
    }
}
