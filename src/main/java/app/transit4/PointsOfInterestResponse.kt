/*
 * Gson model for a points-of-interest response, holding the list read from the pointOfInterests
 * key.
 */
package app.transit4

import com.google.gson.annotations.SerializedName

data class PointsOfInterestResponse(
    @SerializedName("pointOfInterests")
    val pointOfInterests: List<PointOfInterestResponse>? = null,
)
