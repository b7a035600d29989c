/*
 * Turns the stream of stored logger events into filtered rows ready for display. Whenever the DAO
 * emits a new event list or setFilter changes the level, combine reruns the filtering and mapping
 * and publishes a fresh LogsUiState. The result is shared in viewModelScope and starts from an
 * empty state. It stays active while collected and for five seconds after the last collector
 * leaves.
 */
package developer.logs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.formatTime
import com.`is`.android.logger.models.ISLoggerEvent
import java.util.Date
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import logger.LoggerEventDao

class LogsViewModel(
    private val dao: LoggerEventDao,
) : ViewModel() {
    private val filterState = MutableStateFlow(LogLevel.ALL)

    val uiState: StateFlow<LogsUiState> = combine(
        dao.observeEvents(),
        filterState,
    ) { events: List<ISLoggerEvent>, filter: LogLevel ->
        val filtered = events
            .filter { isVisibleFor(it, filter) }
        val items = filtered
            .map(::mapEvent)
        LogsUiState(
            logs = items.toImmutableList(),
            selectedLevel = filter,
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(stopTimeoutMillis = 5000),
        initialValue = LogsUiState.EMPTY,
    )

    fun setFilter(level: LogLevel) {
        filterState.update { level }
    }

    /**
     * Level strings are compared case-insensitively, and WARN also accepts WARNING; an event whose
     * level matches none of these names appears only under ALL.
     */
    private fun isVisibleFor(event: ISLoggerEvent, filter: LogLevel): Boolean {
        return when (filter) {
            LogLevel.ALL -> true
            LogLevel.INFO -> event.level.equals("INFO", ignoreCase = true)
            LogLevel.WARN -> event.level.equals("WARN", ignoreCase = true) ||
                    event.level.equals("WARNING", ignoreCase = true)
            LogLevel.ERROR -> event.level.equals("ERROR", ignoreCase = true)
        }
    }

    private fun mapEvent(event: ISLoggerEvent): LogListItem {
        // The label keeps the raw level text uppercased, while severity is the parsed bucket, so
        // "Debug" shows as DEBUG but has INFO severity. The service column falls back from service
        // to tag to source, and shows a dash when all three are null.
        return LogListItem(
            timestamp = event.timestamp,
            time = Date(event.timestamp).formatTime(),
            severity = parseSeverity(event.level),
            levelLabel = event.level.uppercase(),
            service = event.service ?: event.tag ?: event.source ?: "—",
            message = event.message ?: "",
        )
    }

    /**
     * Any level not recognised as an error or a warning, including unknown names, is treated as
     * INFO.
     */
    private fun parseSeverity(value: String): LogLevel2 = when {
        value.equals("ERROR", ignoreCase = true) -> LogLevel2.ERROR
        value.equals("WARN", ignoreCase = true) || value.equals("WARNING", ignoreCase = true) -> LogLevel2.WARN
        else -> LogLevel2.INFO
    }
}
