/*
 * Requests the around-me configuration from the proximity service for the current network and a
 * given proximity context, converts the response into a Result, and logs any error before
 * returning it unchanged to the caller.
 */
package app.aroundme.mapfilters

import app.core.result.toResult
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.proximity.api.ProximityService
import aroundmeoptions.AroundMeV2Options
import logging.Logger2

class RemoteAroundMeDataSource(
    private val service: ProximityService,
    private val appNetworkManager: AppNetworkManager
) {
    suspend fun fetchAroundMeConfiguration(proximityContext: String): Result<AroundMeV2Options> {
        val response =
            service.getAroundMeV2Configuration(
                appNetworkManager.getNetwork().id,
                proximityContext
            )
        val result: Result<AroundMeV2Options> = response.toResult()
        if (result is Result.Error) {
            Logger2.error("Error fetching the around me configuration: $result")
        }
        return result
    }
}
