/*
 * Wraps the proximityPoints array; an absent key gives an empty list.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ProximityV4PointsResponse(
    @SerializedName("proximityPoints")
    val proximityPoints: List<ProximityV4PointResponse> = emptyList(),
)
