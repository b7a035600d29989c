/*
 * Models the three outcomes of a detail lookup: still loading, no matching event, or the found
 * event.
 */
package developer.logs

import com.`is`.android.logger.models.ISLoggerEvent

sealed class LogDetailState {
    data object Loading : LogDetailState()
    data object NotFound : LogDetailState()
    data class Loaded(val event: ISLoggerEvent) : LogDetailState()
}
