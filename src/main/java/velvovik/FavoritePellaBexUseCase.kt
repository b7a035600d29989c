/*
 * Builds a departure-board request from a saved favorite and fetches it through the gateway,
 * unwrapping the gateway's result with getOrNull. The local getRequest chooses one request type
 * from two things: which fields the favorite fills in, and its lookup type. When no case matches,
 * invoke returns null without calling the gateway.
 */
package velvovik

import com.calberio.core.utilities.result.getOrNull
import app.departures2.PellaBexItem
import app.favorites.model.FavoriteItem
import app.favorites.mapper.LookupType
import pellabex.PellaBexGateway
import pellabex.PellaBexRequest
import pellabex.PellaBexRequest.FromTo as FromToRequest
import pellabex.PellaBexRequest.StopArea as StopAreaRequest
import pellabex.PellaBexRequest.StopAreaWithLine as StopAreaWithLineRequest
import pellabex.PellaBexRequest.StopPointWithDirection as StopPointWithDirectionRequest

class FavoritePellaBexUseCase(
    private val pellaBexRepository: PellaBexGateway
) {
    suspend operator fun invoke(favorite: FavoriteItem<*>): PellaBexItem? {
        fun getRequest(): PellaBexRequest? {
            val line = favorite.line
            val stopAreaId = favorite.stopArea?.id
            val lookupType = favorite.lookupType
            val directionName = favorite.direction?.type?.name
            val fromStopArea = favorite.fromStopArea
            val toStopArea = favorite.toStopArea
            val stopPointId = favorite.stopPoint?.id

            return when {
                // This case is checked first, so any favorite with no line but with a stop area
                // becomes a stop-area request, whatever its lookup type. For example, a STOPAREA
                // favorite with stop area A and no line lands here, carrying its direction type
                // name, and never reaches the later STOPAREA case.
                line == null && stopAreaId != null -> StopAreaRequest(stopAreaId, directionName)
                lookupType == LookupType.LINE_STOPAREA_TO_STOPAREA && fromStopArea != null && toStopArea != null -> FromToRequest(line!!.id, fromStopArea.id, toStopArea.id, null)
                // This case passes the direction's own name, while the DIRECTION case below passes
                // the name of the direction's type.
                lookupType == LookupType.LINE_STOPAREA_DISPLAY && stopAreaId != null -> StopAreaWithLineRequest(line!!.id, stopAreaId, favorite.direction?.name)
                lookupType == LookupType.LINE_STOPAREA_DIRECTION && stopAreaId != null -> StopAreaWithLineRequest(line!!.id, stopAreaId, directionName)
                lookupType == LookupType.LINE_STOPPOINT_DIRECTION && stopPointId != null -> StopPointWithDirectionRequest(line!!.id, stopPointId, directionName)
                lookupType == LookupType.LINE_STOPAREA && stopAreaId != null -> StopAreaWithLineRequest(line!!.id, stopAreaId, null)
                lookupType == LookupType.STOPAREA && stopAreaId != null -> StopAreaRequest(stopAreaId, null)
                else -> null
            }
        }
        val request = getRequest() ?: return null
        return pellaBexRepository.fetchPellaBex(request).getOrNull()
    }

}
