/*
 * Gson model of a paged points response: a list of points plus paging metadata, with every field
 * nullable and defaulting to null.
 */
package app.tod

import com.google.gson.annotations.SerializedName

/**
 * Paged response of TOD points.
 */
data class TodPointsResponse(
    @SerializedName("data") val data: List<TodPoint>? = null,
    @SerializedName("page") val page: TodPointsPage? = null
){
    /**
     * toStop needs id, name, latitude and longitude to be non-null and throws otherwise; toStops
     * then logs and drops that point.
     */
    data class TodPoint(
        @SerializedName("id") val id: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("latitude") val latitude: Double? = null,
        @SerializedName("longitude") val longitude: Double? = null,
    )

    data class TodPointsPage(
        @SerializedName("size") val size: Int? = null,
        @SerializedName("totalElements") val totalElements: Int? = null,
        @SerializedName("totalPages") val totalPages: Int? = null,
        @SerializedName("number") val number:Int? = null
    )
}
