/*
 * Top-level payload that pairs the proximity entries with the shapes; both lists are empty when
 * their key is absent.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ProximityResponses(
    @SerializedName("proximities")
    val proximityResponses: List<ProximityResponse> = emptyList(),
    @SerializedName("shapes")
    val shapeResponses: List<ShapesResponse> = emptyList(),
)
