/*
 * Holds the visible log rows and the active level filter; EMPTY is the starting value before any
 * events arrive, with the ALL filter.
 */
package developer.logs

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class LogsUiState(
    val logs: ImmutableList<LogListItem>,
    val selectedLevel: LogLevel,
) {
    companion object {
        val EMPTY = LogsUiState(
            logs = persistentListOf(),
            selectedLevel = LogLevel.ALL,
        )
    }
}
