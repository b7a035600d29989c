/*
 * Gson model for an optionally titled list of items, each holding a title, description and type
 * string.
 */
package app.fare

import com.google.gson.annotations.SerializedName

data class PathInformation(
    @SerializedName("title") val title: String?,
    @SerializedName("values") val items: List<InformationItem>
) {

    data class InformationItem(
        @SerializedName("title") val title: String,
        @SerializedName("description") val description: String,
        @SerializedName("type") val type: String
    )
}
