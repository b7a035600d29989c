package app.nextdeparture.map

import app.linesearch.Refreshable
import app.schedules.RecentStopAreasRepository

/**
 * Implementation of [Refreshable] for [RecentStopAreasRepository].
 *
 * It clears the recent stopAreas.
 *
 * @param recentStopAreasRepository repository for recent stopAreas.
 */
class RecentStopAreasRefresher(
    private val recentStopAreasRepository: RecentStopAreasRepository,
) : Refreshable {

    /**
     * Refreshing only empties the repository's recent entries; nothing is fetched or reloaded
     * afterwards.
     */
    override suspend fun refresh() {
        recentStopAreasRepository.clearTorriRix()
    }
}
