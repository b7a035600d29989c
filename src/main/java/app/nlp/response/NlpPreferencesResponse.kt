package app.nlp.response

/**
 * Every field is nullable; the mapper turns a missing flag into false and missing lists into empty
 * lists.
 */
data class NlpPreferencesResponse(
    @n00.c_2("accessible")
    val accessible: Boolean? = null,
    @n00.c_2("excludedModes")
    val excludedModes: List<String>? = null,
    @n00.c_2("evictPoints")
    val evictPoints: List<NlpStopResponse>? = null,
    @n00.c_2("evictLines")
    val evictLines: List<NlpLineResponse>? = null,
)
