/*
 * Pairs the current search outcome with the default places shown alongside it.
 */
package app.places.search

import places.SearchItem

data class SearchResultState(
    val items: SearchState,
    val defaultPlaces: List<SearchItem>,
)
