/*
 * Picks which kind of request to send from the ids it is given, then fetches one item through the
 * gateway.
 */
package app.nextdeparture.map

import app.departures2.PellaBexItem
import com.calberio.core.utilities.result.Result
import pellabex.PellaBexGateway
import pellabex.PellaBexRequest

class GetPellaBexUseCase(
    private val pellaBexRepository: PellaBexGateway
) {
    suspend operator fun invoke(
        lineId: String,
        stopPointId: String?,
        stopAreaId: String?,
        toStopAreaId: String?,
        direction: String?
    ): Result<PellaBexItem> {
        // The branches are checked in order, so a stop point id wins over stop area ids. For
        // example, stopPointId "a" with stopAreaId "b" builds StopPointWithDirection. When every
        // id is null, a NotImplementedError failure is returned and the gateway is never called.
        val request = when {
            // A missing direction defaults to "OUTWARD".
            stopPointId != null -> PellaBexRequest.StopPointWithDirection(
                lineId,
                stopPointId,
                direction ?: "OUTWARD"
            )

            // This branch needs a stop area with no target (null or empty) and no direction.
            stopAreaId != null && toStopAreaId.isNullOrEmpty() && direction == null -> PellaBexRequest.StopAreaWithLine(
                lineId,
                stopAreaId,
                null
            )
            stopAreaId != null && toStopAreaId != null -> PellaBexRequest.FromTo(
                lineId,
                stopAreaId,
                toStopAreaId,
                direction
            )
            else -> return Result.createFailure(NotImplementedError())
        }
        return pellaBexRepository.fetchPellaBex(request)
    }
}
