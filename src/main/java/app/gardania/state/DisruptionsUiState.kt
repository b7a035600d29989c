/*
 * Models a line's disruptions screen as one of three states. Only Content carries data: list rows
 * and disruption names for the current and future periods.
 */
package app.gardania.state

import com.`is`.android.domain.disruptions.BoardLineDisruption
import kotlinx.collections.immutable.ImmutableList
import listitems.ListItem

/** What a line's disruptions screen shows: loading, nothing (no line or a failed call), or the lists. */
sealed class DisruptionsUiState {
    object Loading : DisruptionsUiState()
    object Empty : DisruptionsUiState()

    data class Content(
        val currentActions: ImmutableList<ListItem>,
        val futureActions: ImmutableList<ListItem>,
        val currentDisruptionNames: ImmutableList<String>,
        val futureDisruptionNames: ImmutableList<String>,
    ) : DisruptionsUiState() {
        val current: ImmutableList<ListItem> get() = currentActions
        val future: ImmutableList<ListItem> get() = futureActions

        fun currentDisruptions(): List<BoardLineDisruption> = currentActions.disruptions()
        fun futureDisruptions(): List<BoardLineDisruption> = futureActions.disruptions()

        /**
         * Rows other than ListItem.Disruption are dropped, so currentDisruptions and
         * futureDisruptions return only the disruptions behind the rows, in row order.
         */
        private fun List<ListItem>.disruptions() = filterIsInstance<ListItem.Disruption>().map { it.disruption }
    }
}
