/*
 * Sealed search key holding an id and an optional context. Generic defaults the context to null,
 * while Proximity defaults it to a fixed tag and never allows null.
 */
package app.departures

sealed class SearchContext {
    abstract val id: String
    abstract val context: String?

    data class Generic(override val id: String, override val context: String? = null) : SearchContext()
    data class Proximity(override val id: String, override val context: String = "PROXIMITY_V4") : SearchContext()
}
