/*
 * Gson model of a shapes payload: a list of per-line entries, each with nullable identity fields
 * and a list of shape strings.
 */
package app.sdk.clustering

import com.google.gson.annotations.SerializedName

data class ProximityV4ShapeResponse(
    @SerializedName("shapes")
    val shapes: List<ProximityShapeResponse> = emptyList(),
) {


    /**
     * Every parameter has a default, so Kotlin emits a no-arg constructor and keys absent from the
     * JSON keep these values.
     */
    data class ProximityShapeResponse(
        @SerializedName("lineId")
        val lineId: String? = null,

        @SerializedName("mode")
        val mode: String? = null,

        @SerializedName("color")
        val color: String? = null,

        @SerializedName("shapes")
        val shapes: List<String> = emptyList(),
    )
}
