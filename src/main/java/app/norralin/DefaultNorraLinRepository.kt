/*
 * Exposes transit passes through a Store5 store. Its fetcher asks the remote source for the
 * current network's passes, and its source of truth reads from and writes to the in-memory
 * PassCache.
 */
package app.norralin

import app.transit6.TransitPasses
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.sdk.data.commons.NoDataException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultNorraLinRepository(private val appNetworkManager: AppNetworkManager, private val remote: RemoteNorraLinDataSource, private val local: PassCache) : NorraLinRepository {
    // Reports no data until the cache has been filled at least once.
    private fun observeLocal(): Flow<Result<TransitPasses>> {
        // isLoaded is read on every emission rather than once, so the flow turns from error to
        // success after the first cache update.
        return local.state.map { localState ->
            if (local.isLoaded) Result.succeeded(localState) else Result.Error(NoDataException())
        }
    }

    /**
     * The key is Unit, so there is a single entry; fetched errors are not written, leaving earlier
     * cached passes in place.
     */
    override val passes: Store<Unit, Result<TransitPasses>> = StoreBuilder.from(
        Fetcher.of { _: Unit -> remote.fetchPasses(appNetworkManager.network.id) },
        SourceOfTruth.of(
            reader = { _: Unit -> observeLocal() },
            writer = { _: Unit, value: Result<TransitPasses> ->
                when (value) {
                    is Result.Success -> { local.update(value.data) }
                    is Result.Error -> {}
                }
            }
        )
    ).build()
}
