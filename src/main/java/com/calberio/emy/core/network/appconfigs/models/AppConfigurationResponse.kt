/*
 * Models the app configuration payload with kotlinx.serialization, with calendar settings nested
 * under the required calendar key.
 */
package com.calberio.emy.core.network.appconfigs.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfigurationResponse(
    val calendar: CalendarConfigurationResponse
) {
    @Serializable
    data class CalendarConfigurationResponse(
        @SerialName("max_displayed_date_in_months") val maxDisplayedDateInMonths: Int
    )
}
