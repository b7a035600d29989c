/*
 * Possible states of the demand list screen: loading, switching tab, an error that records whether
 * the network was unavailable, or a loaded immutable list of demands.
 */
package app.demands

import kotlinx.collections.immutable.ImmutableList
import app.demand.Demand

sealed interface UiState {
    data object Loading : UiState

    data object ChangeTab : UiState

    data class Error(val isNoNetwork: Boolean,) : UiState

    data class Data(val items: ImmutableList<Demand>) : UiState
}
