/*
 * Fetches disruptions for the current network from InstantCoreService, first wrapping each HTTP
 * response in a Result and then reducing it to a nullable value or a list, so callers never see an
 * error. Each call reads the network id from AppNetworkManager when it runs. A failed response
 * becomes an error through toErrorResult. A successful response with no body becomes an error with
 * NoDataException and code 204. The flag callMonitoringDetails picks which endpoint serves a
 * single-disruption lookup.
 */
package disruptions.data

import app.core.result.toErrorResult
import app.disruptions.Disruptions
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import com.`is`.android.data.remote.InstantCoreService
import com.`13`.BoardLineDisruption
import com.`13`.DetailedDisruption
import com.`13`.Disruption

class DisruptionRepository(
    private val appNetworkManager: AppNetworkManager,
    private val instantCoreService: InstantCoreService,
    private val callMonitoringDetails: Boolean,
) {
    /**
     * Returns the disruption with the given id, or null on any error.
     */
    suspend fun callDetailedDisruption(id: String): BoardLineDisruption? {
        val networkId = appNetworkManager.network.id
        // With the flag off, the plain disruption endpoint already returns a BoardLineDisruption,
        // so no conversion is needed.
        if (!callMonitoringDetails) {
            val disruptionResponse = instantCoreService.getDisruption(networkId, id)
            val disruptionCall: Result<BoardLineDisruption> = if (!disruptionResponse.isSuccessful) {
                disruptionResponse.toErrorResult()
            } else {
                val body = disruptionResponse.body()
                if (body == null) Result.Error(NoDataException(), 204) else Result.Success(body)
            }
            return disruptionCall.getOrNull()
        }
        // With the flag on, the monitoring-detail endpoint is called instead, with the same
        // handling of failed status and missing body as above.
        val detailedDisruptionResponse = instantCoreService.monitoringDetail(networkId, id)
        val detailedDisruptionCall: Result<DetailedDisruption> = if (!detailedDisruptionResponse.isSuccessful) {
            detailedDisruptionResponse.toErrorResult()
        } else {
            val body = detailedDisruptionResponse.body()
            if (body == null) Result.Error(NoDataException(), 204) else Result.Success(body)
        }
        // Monitoring details come back as a DetailedDisruption and need converting
        val detailedDisruption: Result<BoardLineDisruption> = when (detailedDisruptionCall) {
            is Result.Error -> detailedDisruptionCall
            else -> Result.Success((detailedDisruptionCall as Result.Success).data.toBoardLineDisruption())
        }

        // Errors from the HTTP status or from an empty body both end here as null, so the caller
        // cannot tell them apart.
        return detailedDisruption.getOrNull()
    }

    /**
     * Fetches disruptions for several lines in one request and returns them in the order the
     * response holds; this method does no reordering itself.
     */
    suspend fun getSortedDisruptionsFromLineIds(lineIds: List<String>): List<Disruption> {
        val networkId = appNetworkManager.network.id
        // Line ids go out as one pipe-separated string, e.g. ["A", "B"] becomes "A|B".
        val lineIdsString = lineIds.joinToString(separator = "|")
        val response = instantCoreService.getSpecificDisruptions(networkId, lineIdsString)
        val disruptionResponseResult: Result<Disruptions> = if (!response.isSuccessful) {
            response.toErrorResult()
        } else {
            val body = response.body()
            if (body == null) Result.Error(NoDataException(), 204) else Result.Success(body)
        }
        // A null lines list and null entries inside it are both dropped, so a body without lines
        // yields an empty list.
        val disruptionsResult: Result<List<Disruption>> = when (disruptionResponseResult) {
            is Result.Error -> disruptionResponseResult
            else -> Result.Success((disruptionResponseResult as Result.Success).data.lines.orEmpty().filterNotNull())
        }
        // Any error, whether a failed status or a missing body, becomes an empty list, the same as
        // a network with no disruptions for these lines.
        return when (disruptionsResult) {
            is Result.Error -> emptyList()
            else -> (disruptionsResult as Result.Success).data
        }
    }
}
