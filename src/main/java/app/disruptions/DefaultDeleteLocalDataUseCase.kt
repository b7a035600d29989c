package app.disruptions

import app.favorites.FavoritesRepositoryContract
import app.journey3.JourneyLoader
import app.linesearch.Refreshable
import app.plans.AllPlansDeleter
import app.poi.PoiRefresher

class DefaultDeleteLocalDataUseCase(
    private val deleteFavoritesUseCase: FavoritesRepositoryContract?,
    private val deleteSearchHistoryUseCase: PoiRefresher?,
    private val deleteAllPlansUseCase: AllPlansDeleter?,
    private val deleteStopAreaSearchUseCase: Refreshable?
) : JourneyLoader {

    /**
     * Runs the four steps in this order and skips any null dependency. An exception from one step
     * stops the steps after it.
     */
    override suspend fun load() {
        deleteFavoritesUseCase?.delete()
        deleteSearchHistoryUseCase?.refresh()
        deleteAllPlansUseCase?.delete()
        deleteStopAreaSearchUseCase?.refresh()
    }
}
