/*
 * Gson model for a pass group that nests further groups in transitPassesClustering and items in
 * transitPasses. Both lists default to empty, and the mapper requires name and level.
 */
package app.transit.response

import com.google.gson.annotations.SerializedName

data class NorraLinResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("informationLink")
    val informationLink: String? = null,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("display")
    val display: Boolean? = false,
    @SerializedName("transitPassesClustering")
    val transitPassesClustering: List<NorraLinResponse> = emptyList(),
    @SerializedName("transitPasses")
    val transitPasses: List<NorraLinItemResponse> = emptyList(),
)
