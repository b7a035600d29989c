/*
 * Gson model holding the groupedPoints list, empty when the field is absent.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class GroupedPointsResponse(
    @SerializedName("groupedPoints")
    val groupedPoints: List<GroupedPointResponse> = emptyList()
)
