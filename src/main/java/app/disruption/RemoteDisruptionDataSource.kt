/*
 * Fetches disruption data from the remote service for the current network. Each call first looks
 * up the network id and then turns the service response into a Result. The three board calls hand
 * that Result back to the caller. getDisruptionsForLines instead returns the unwrapped value, or
 * null when the call fails.
 */
package app.disruption

import app.core.result.toResult
import app.disruptions.model.DisruptionBoardLightResponse
import app.disruptions.model.DisruptionsBoardAreasResponse
import app.disruptions.model.TimeSortedLinesDisruptionsResponse
import app.transit.DisruptionsResponse
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3

class RemoteDisruptionDataSource(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
) {

    suspend fun getBoardAreasDisruptions(): Result<DisruptionsBoardAreasResponse> {
        val networkId = appNetworkManager.getId()
        return service.requestBoardAreasDisruptions(networkId).toResult()
    }

    suspend fun getBoardLight(): Result<DisruptionBoardLightResponse> {
        val networkId = appNetworkManager.getId()
        return service.getDisruptionsBoard(networkId).toResult()
    }

    suspend fun getBoardLinesDisruptions(): Result<DisruptionsResponse> {
        val networkId = appNetworkManager.getId()
        return service.getNetworkDisruptions(networkId).toResult()
    }

    suspend fun getDisruptionsForLines(lineIds: List<String>): TimeSortedLinesDisruptionsResponse? {
        // This takes the id from the network object, not from getId() as the other calls do.
        val networkId = appNetworkManager.getNetwork().id
        // The service takes the line ids as one pipe-separated string, so ["1","2"] becomes "1|2".
        val lineIdsString = lineIds.joinToString(separator = "|")
        // Any failure becomes null here, so the caller cannot tell an error from a missing value.
        return service.getSpecificDisruptions(networkId, lineIdsString).toResult().getOrNull()
    }
}
