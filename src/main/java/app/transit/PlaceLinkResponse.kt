/*
 * Raw link payload holding an optional url and an optional type string.
 */
package app.transit

import com.google.gson.annotations.SerializedName

data class PlaceLinkResponse(
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: String? = null,
)
