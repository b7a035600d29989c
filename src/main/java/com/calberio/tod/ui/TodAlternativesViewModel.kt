/*
 * Fills a state flow, once at construction, with the base quotes the delegated search returns for
 * a trip time read from saved state.
 */
package com.calberio.tod.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.calberio.tod.data.TodTripQuote
import com.calberio.tod.domain.TodSearchDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class TodAlternativesViewModel(
    val handle: SavedStateHandle,
    private val todSearchDelegate: TodSearchDelegate
) : ViewModel(), TodSearchDelegate by todSearchDelegate {

    private val time: Long? = handle["arg-trip-time"]

    val quotes = MutableStateFlow<List<TodTripQuote.BaseQuote>>(emptyList())

    init {
        quotes.update {
            // A missing time, or no BaseQuote results, leaves the list empty; other quote types
            // are dropped.
            time?.let { time ->
                getAlternatives(time)
                    .filterIsInstance<TodTripQuote.BaseQuote>()
            } ?: emptyList()
        }
    }
}
