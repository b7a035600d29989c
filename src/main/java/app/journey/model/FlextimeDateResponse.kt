/*
 * Gson-mapped model of one flextime day: an optional day string plus start and end time pairs,
 * with an empty list when absent.
 */
package app.journey.model

import com.google.gson.annotations.SerializedName

data class FlextimeDateResponse(
    @SerializedName("day")
    val day: String? = null,
    @SerializedName("times")
    val times: List<Times> = emptyList()
) {
    data class Times(
        @SerializedName("startDate")
        val startDate: String? = null,
        @SerializedName("endDate")
        val endDate: String? = null
    )
}
