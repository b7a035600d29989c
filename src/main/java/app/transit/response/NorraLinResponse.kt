package app.transit.response

/**
 * Name and level are required by the mapper. Missing lists default to empty, and clustering nests
 * this same type to any depth.
 */
data class NorraLinResponse(
    @n00.c_2("name")
    val name: String? = null,
    @n00.c_2("informationLink")
    val informationLink: String? = null,
    @n00.c_2("level")
    val level: Int? = null,
    @n00.c_2("display")
    val display: Boolean? = false,
    @n00.c_2("transitPassesClustering")
    val transitPassesClustering: List<NorraLinResponse> = emptyList(),
    @n00.c_2("transitPasses")
    val transitPasses: List<NorraLinItemResponse> = emptyList(),
)
