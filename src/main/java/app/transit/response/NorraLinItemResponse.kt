package app.transit.response

/**
 * The mapper requires id and throws without it; a null activated becomes false.
 */
data class NorraLinItemResponse(
    @n00.c_2("id")
    val id: String? = null,
    @n00.c_2("name")
    val name: String? = null,
    @n00.c_2("informationLink")
    val informationLink: String? = null,
    @n00.c_2("operatorId")
    val operatorId: String? = null,
    @n00.c_2("mode")
    val mode: String? = null,
    @n00.c_2("activated")
    val activated: Boolean? = false,
)
