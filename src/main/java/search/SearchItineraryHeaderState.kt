/*
 * Immutable search header state: the focused field, typed text and chosen place for each endpoint,
 * and whether results show.
 */
package search

import transit.schedule.Place

data class SearchItineraryHeaderState(
    val focusedField: FocusedField = FocusedField.FROM,
    val fromText: String? = null,
    val from: Place? = null,
    val toText: String? = null,
    val to: Place? = null,
    val showResults: Boolean = false
)
