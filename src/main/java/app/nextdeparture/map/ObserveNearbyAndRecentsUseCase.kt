/*
 * Builds a flow of search-screen data from nearby stop areas and recent history, with history
 * duplicates removed.
 */
package app.nextdeparture.map

import app.favorites.state.FavoriteItem
import app.favorites.state.SchedulesSearchResultData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ObserveNearbyAndRecentsUseCase(
    private val getNearbyStopAreasUseCase: GetNearbyStopAreasUseCase,
    private val getStopAreaSearchHistoryUseCase: GetStopAreaSearchHistoryUseCase,
) {

    suspend operator fun invoke(): Flow<SchedulesSearchResultData> {
        // The nearby list is fetched once per invoke, and every later history emission reuses it.
        val nearbyStopAreas = getNearbyStopAreasUseCase()
        return getStopAreaSearchHistoryUseCase()
            .map { history ->
                val nearbyIds = nearbyStopAreas.map { it.id }.toSet()
                // A history stop area is dropped when its id is already nearby, so each stop area
                // appears in only one of the two lists.
                val filteredHistory = history.stopAreas.filterNot {
                    nearbyIds.contains(
                        it.id
                    )
                }.map { FavoriteItem.FavoriteStopAreaItem(it) }
                val historyLines =
                    history.lines.map { FavoriteItem.FavoriteLineItem(app.line2.Line(it)) }
                // Filtered stop areas come first, followed by recent lines.
                val allStopAreas = filteredHistory + historyLines
                SchedulesSearchResultData(allStopAreas, nearbyStopAreas)
            }
    }
}
