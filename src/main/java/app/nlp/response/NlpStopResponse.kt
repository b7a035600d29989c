package app.nlp.response

/**
 * All fields may be absent; toStop needs id and name to be present.
 */
data class NlpStopResponse(
    @n00.c_2("id")
    val id: String? = null,
    @n00.c_2("name")
    val name: String? = null,
    @n00.c_2("latitude")
    val latitude: Float? = null,
    @n00.c_2("longitude")
    val longitude: Float? = null,
    @n00.c_2("type")
    val type: String? = null
)
