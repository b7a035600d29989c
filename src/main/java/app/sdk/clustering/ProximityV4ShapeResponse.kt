package app.sdk.clustering

import n00.c_2

data class ProximityV4ShapeResponse(
    @c_2("shapes")
    val shapes: List<ProximityShapeResponse> = emptyList(),
) {


    /**
     * Every field here is nullable or defaulted, but toShapeModel requires lineId, mode and color.
     */
    data class ProximityShapeResponse(
        @c_2("lineId")
        val lineId: String? = null,

        @c_2("mode")
        val mode: String? = null,

        @c_2("color")
        val color: String? = null,

        @c_2("shapes")
        val shapes: List<String> = emptyList(),
    )
}
