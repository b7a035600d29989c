package app.roadtraffic

import n00.c_2

/**
 * Fields are nullable with defaults, so the object builds when keys are absent.
 */
data class RoadTrafficAlertElementResponse(
    @c_2("themeKey") val themeKey: String? = null,
    @c_2("enabled") val enabled: Boolean? = null,
    @c_2("themeLabel") val themeLabel: String? = null,
    @c_2("beginHour") val beginHour: Int? = null,
    @c_2("endHour") val endHour: Int? = null,
    @c_2("days") val days: List<String> = emptyList(),
) {
}
