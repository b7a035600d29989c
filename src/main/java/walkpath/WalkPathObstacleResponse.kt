/*
 * Gson-mapped obstacle record whose fields all default to null, so absent JSON keys stay null
 * until the mapper rejects them.
 */
package walkpath

import com.google.gson.annotations.SerializedName

data class WalkPathObstacleResponse(
    @SerializedName("id") val id: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("latitude") val latitude: Double? = null,
    @SerializedName("longitude") val longitude: Double? = null,
    @SerializedName("photo") val photo: String? = null,
)
