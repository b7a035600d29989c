/*
 * Gson model of one road traffic alert: theme key and label, enabled flag, begin and end hours,
 * and a days list.
 */
package app.roadtraffic

import com.google.gson.annotations.SerializedName

data class RoadTrafficAlertElementResponse(
    @SerializedName("themeKey") val themeKey: String? = null,
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("themeLabel") val themeLabel: String? = null,
    @SerializedName("beginHour") val beginHour: Int? = null,
    @SerializedName("endHour") val endHour: Int? = null,
    @SerializedName("days") val days: List<String> = emptyList(),
) {
}
