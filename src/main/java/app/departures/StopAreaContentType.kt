package app.departures

/** What a stop area's details are asked to carry beside the place itself. */
enum class StopAreaContentType(val field: String) {
    Lines("lines");

    companion object {
        /** The fields to ask for, in the app's [language]. */
        fun from(language: String, vararg types: StopAreaContentType) = Fields(language, types.toList())
    }
}

/** The fields of a stop area request; the query names the content types, comma-separated. */
class Fields(val language: String, val types: List<StopAreaContentType>) {
    fun toQueryString(): String = types.joinToString(",") { it.field }
}
