/*
 * Implements JourneyLoader so that one suspending load call runs four optional steps in a fixed
 * order: favorites, search history, plans, then stop-area search. Any dependency passed as null is
 * skipped and the rest still run.
 */
package app.disruptions

import app.favoriteusecases.DeleteFavoritesUseCase
import app.journey3.JourneyLoader
import app.linesearch.Refreshable
import app.plans.DeleteAllPlansUseCase
import app.poi.PoiRefresher

class DefaultDeleteLocalDataUseCase(
    private val deleteFavoritesUseCase: DeleteFavoritesUseCase?,
    private val deleteSearchHistoryUseCase: PoiRefresher?,
    private val deleteAllPlansUseCase: DeleteAllPlansUseCase?,
    private val deleteStopAreaSearchUseCase: Refreshable?
) : JourneyLoader {

    override suspend fun load() {
        deleteFavoritesUseCase?.invoke()
        deleteSearchHistoryUseCase?.refresh()
        deleteAllPlansUseCase?.invoke()
        deleteStopAreaSearchUseCase?.refresh()
    }
}
