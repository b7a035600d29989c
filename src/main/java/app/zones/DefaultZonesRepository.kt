/*
 * Serves brand zones through a Store5 keyed by brand id. On a miss the fetcher calls the remote
 * source and maps a success to BrandZones using the current network's brands. A failure is thrown,
 * so the fetch fails instead of producing a value. Fetched entries are held in memory for 15
 * minutes after being written.
 */
package app.zones

import app.transport.BrandZones
import app.zones2.toBrandZones
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetworkManager
import kotlin.time.Duration.Companion.minutes
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultZonesRepository(
    private val remote: ZonesRemoteDataSource,
    private val appNetworkManager: AppNetworkManager
) : ZonesRepository {

    /**
     * Once 15 minutes have passed since a brand's entry was written, the next read for that brand
     * runs the fetcher again.
     */
    override val zones: Store<String, BrandZones> =
        StoreBuilder.from(
            Fetcher.of { brandId: String ->
                val zonesResult = remote.getZones(brandId)
                // Failures are passed through untouched, successes are mapped to the brand's zones
                val brandZonesResult = if (zonesResult is Result.Error) {
                    zonesResult
                } else {
                    Result.Success(
                        (zonesResult as Result.Success).data.toBrandZones(appNetworkManager.network.brands)
                    )
                }
                // Turns an Error into a thrown exception so the Store fetch reports failure.
                brandZonesResult.getOrThrow()
            }
        )
            .cachePolicy(MemoryPolicy.builder<Any, Any>().setExpireAfterWrite(15.minutes).build())
            .build()
}
