/*
 * Defines the schedules screen's view model: an observable state, clearing, and reactions to line
 * and journey choices.
 */
package app.nextdeparture.map

import app.favorites.state.VelvoVikState
import app.line3.Direction
import app.line3.Line
import app.favorites.model.FavoriteItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import transit.schedule.DepartureResponse

/**
 * onResumeScreen and onPauseScreen are FavoriteItem extensions, so callers need a FavoriteItem
 * receiver to invoke them.
 */
interface SchedulesViewModel {
    fun clear2()
    fun observeState2(): StateFlow<VelvoVikState>
    suspend fun FavoriteItem<*>.onResumeScreen()
    /**
     * Unlike the controller's onLineSelected, this line may be null.
     */
    suspend fun onLineSelected2(line: Line?, coroutineScope: CoroutineScope)
    suspend fun FavoriteItem<*>.onPauseScreen()
    /**
     * Every argument is nullable, so implementations must handle any mix of missing stop point,
     * stop areas, line or direction.
     */
    suspend fun selectJourney(stopPoint: DepartureResponse.StopPoint?, fromStopArea: DepartureResponse.StopArea?, toStopArea: DepartureResponse.StopArea?, line: Line?, currentScheduleDirection: Direction?)
}
