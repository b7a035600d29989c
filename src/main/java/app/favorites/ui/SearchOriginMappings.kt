/*
 * Maps each search intent mode to the place search mode of the same name, except as noted below.
 */
package app.favorites.ui

import app.feature.modules.SearchIntentMode
import app.places.search.PlaceSearchMode

internal fun SearchIntentMode.toOrigin(): PlaceSearchMode = when (this) {
    SearchIntentMode.ORIGIN -> PlaceSearchMode.ORIGIN
    SearchIntentMode.SEARCH -> PlaceSearchMode.SEARCH
    SearchIntentMode.BNA -> PlaceSearchMode.BNA
    SearchIntentMode.SEARCH_AROUNDME -> PlaceSearchMode.SEARCH_AROUNDME
    SearchIntentMode.VIA -> PlaceSearchMode.VIA
    SearchIntentMode.ADD_FAVORITE -> PlaceSearchMode.ADD_FAVORITE
    // BOTH has no counterpart of its own here and is treated as DESTINATION.
    SearchIntentMode.BOTH, SearchIntentMode.DESTINATION -> PlaceSearchMode.DESTINATION
}
