/*
 * Defines a schedule-details contract: observe state, refresh or clear it, and react to a chosen
 * line.
 */
package app.nextdeparture.map

import app.favorites.state.NextDepartureState
import app.line3.Line
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface ScheduleDetailsController {
    fun observeState(): StateFlow<NextDepartureState>

    suspend fun refresh()
    fun clear()
    suspend fun onLineSelected(line: Line, coroutineScope: CoroutineScope)
}
