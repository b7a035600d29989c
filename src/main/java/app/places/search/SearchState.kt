/*
 * Tracks search progress: either still loading, or done with a list of result items.
 */
package app.places.search

import places.SearchItem

sealed class SearchState {
    data class Data(val items: List<SearchItem>) : SearchState()

    data object Loading : SearchState()
}
