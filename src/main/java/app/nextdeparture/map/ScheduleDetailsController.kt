package app.nextdeparture.map

import app.favorites.state.ScheduleDetailsState
import app.line3.Line
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface ScheduleDetailsController {
    val state: StateFlow<ScheduleDetailsState>

    suspend fun refresh()
    fun clear()
    /**
     * Receives the caller's CoroutineScope rather than owning one.
     */
    suspend fun onLineSelected(line: Line, coroutineScope: CoroutineScope)
}
