/*
 * Suspending callable contract that receives a new list of CheckPlacePoi.
 */
package app.poi

import transit.schedule.CheckPlacePoi

interface PoiUpdater {
    suspend operator fun invoke(newPoi: List<CheckPlacePoi>)
}
