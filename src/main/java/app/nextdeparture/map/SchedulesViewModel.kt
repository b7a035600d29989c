package app.nextdeparture.map

import app.favorites.state.VelvoVikState
import app.line3.Direction
import app.line3.Line
import app.screen.ScreenScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import transit.schedule.DepartureResponse

/**
 * onResumeScreen and onPauseScreen are ScreenScope extensions, so callers need a ScreenScope
 * receiver to invoke them.
 */
interface SchedulesViewModel {
    fun clear2()
    fun observeState2(): StateFlow<VelvoVikState>
    suspend fun ScreenScope<*>.onResumeScreen()
    suspend fun onLineSelected2(line: Line, coroutineScope: CoroutineScope)
    suspend fun ScreenScope<*>.onPauseScreen()
    suspend fun selectJourney(stopPoint: DepartureResponse.StopPoint, fromStopArea: DepartureResponse.StopArea, toStopArea: DepartureResponse.StopArea?, line: Line, currentScheduleDirection: Direction)
}
