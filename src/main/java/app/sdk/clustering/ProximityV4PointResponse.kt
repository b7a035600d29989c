/*
 * Gson model for one proximity point: its id, coordinates, name, operator, type and subcategory,
 * plus lists of logos, lines and modes. Scalars default to null and lists to empty. The JSON key
 * subCategory is read into subcategory.
 */
package app.sdk.clustering

import app.transit.LineResponse2
import com.google.gson.annotations.SerializedName

data class ProximityV4PointResponse(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("lat")
    val lat: Double? = null,
    @SerializedName("lon")
    val lon: Double? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("operatorId")
    val operatorId: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("logos")
    val logos: List<String> = emptyList(),
    @SerializedName("lines")
    val lines: List<LineResponse2> = emptyList(),
    @SerializedName("modes")
    val modes: List<String> = emptyList(),
    @SerializedName("subCategory")
    val subcategory: String? = null,
)
