/*
 * Holds whether a map-based address lookup is running and the place it found.
 */
package app.places.search

import places.Place

data class SearchOnMapState(val loading: Boolean = false, val address: Place? = null)
