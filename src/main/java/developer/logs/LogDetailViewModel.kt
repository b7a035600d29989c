/*
 * Looks up one logger event by its timestamp, once, when the view model is built, and exposes the
 * outcome as a state flow. The flow starts at Loading and moves to Loaded or NotFound when the
 * lookup finishes.
 */
package developer.logs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logger.LoggerEventDao

class LogDetailViewModel(
    private val timestamp: Long,
    private val dao: LoggerEventDao,
) : ViewModel() {
    private val mutableState = MutableStateFlow<LogDetailState>(LogDetailState.Loading)
    val state: StateFlow<LogDetailState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            val event = dao.findByTimestamp(timestamp)
            mutableState.update {
                // A null lookup result means no event has this timestamp; the single update leaves
                // the state there, so it never goes back to Loading.
                if (event != null) LogDetailState.Loaded(event) else LogDetailState.NotFound
            }
        }
    }
}
