package banners

import app.core.result.toResult
import app.transit.BannersResponse
import com.calberio.core.utilities.result.Result
import com.calberio.repository.core.api.InstantCoreServiceV1

internal class RemoteBannerDataSource(val service: InstantCoreServiceV1) {

    /**
     * Converts the service call into a Result, so failures reach the repository as Result.Error.
     */
    suspend fun getBanners(networkId: Int): Result<BannersResponse> {
        return service.getBanners(networkId).toResult()
    }
}
