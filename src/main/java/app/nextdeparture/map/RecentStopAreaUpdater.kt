/*
 * Removes a favorited stop area or line from the recent-items history, choosing the repository
 * call by the item's subtype and passing its id.
 */
package app.nextdeparture.map

import app.favorites.state.FavoriteItem
import app.schedules.RecentStopAreasRepository

class RecentStopAreaUpdater(private val recentStopAreasRepository: RecentStopAreasRepository) {
    suspend fun handleItem(item: FavoriteItem) {
        when (item) {
            is FavoriteItem.FavoriteStopAreaItem -> recentStopAreasRepository.removeRecentStopArea(item.id)
            is FavoriteItem.FavoriteLineItem -> recentStopAreasRepository.removeRecentLine(item.id)
        }
    }
}
