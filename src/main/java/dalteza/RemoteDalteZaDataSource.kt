/*
 * Fetches a line's monitored vehicles from the service for the app's current network and wraps the
 * reply in a Result.
 */
package dalteza

import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.toResult
import kotlinx.coroutines.withContext
import transit.vehicle.DalteZaResponse2

internal class RemoteDalteZaDataSource(
    private val service: InstantCoreServiceV3,
    private val appNetworkManager: AppNetworkManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {

    /**
     * Read from the manager on each call, so every request uses the network id current at that
     * moment.
     */
    private val appNetworkId: Int
        get() = appNetworkManager.id

    /**
     * Switches to the io dispatcher, so callers may invoke this from any coroutine context.
     */
    suspend fun getLineVehicles(subscriptionCode: String): Result<DalteZaResponse2> = withContext(dispatcherProvider.io) {
        service.getLineVehiclesMonitoring(
            instantNetworkId = appNetworkId,
            subscriptionCode = subscriptionCode
        ).toResult()
    }
}
