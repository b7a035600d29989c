package search

import app.line3.TransportMode
import maps.LatLng2

/**
 * A place as a search lists it; Poi converts it to and from its Place (Poi.fromSearchResult,
 * Poi.toSearchResult).
 */
data class SearchResult(
    val displayName: String?,
    val city: String?,
    val zipCode: String?,
    val subtitle: String?,
    val addressString: String?,
    val typeLabel: String?,
    val latLng: LatLng2,
    val name: String?,
    val country: String?,
    val region: String?,
    private val modes: List<TransportMode>?,
    val id: String?,
    val key: String?,
) {
    /** The transport modes that serve the place; none when the search gave none. */
    fun getModes(): List<TransportMode> = modes ?: emptyList()
}
