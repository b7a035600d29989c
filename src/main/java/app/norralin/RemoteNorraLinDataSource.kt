/*
 * Fetches transit passes for a network id, converts the service response into a Result, and maps
 * successful data with NorraLinMapper. Errors are returned unchanged.
 */
package app.norralin

import app.core.result.toResult
import app.transit.response.NorraLinMapper
import app.transit6.TransitPasses
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV3

class RemoteNorraLinDataSource(private val service: InstantCoreServiceV3) {
    suspend fun fetchPasses(networkId: Int): Result<TransitPasses> {
        when (val response = service.getTransitPasses(networkId).toResult()) {
            is Result.Error -> return response
            is Result.Success -> return Result.Success(NorraLinMapper.toNorraLinList(response.data))
        }
    }
}
