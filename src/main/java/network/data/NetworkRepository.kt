/*
 * Exposes the network configuration through a Store keyed by Unit, so it caches a single value. A
 * fetch asks the remote source for the network and overlays layout settings taken from a second
 * remote call. The Store then writes the merged response to the local data source. Reads from the
 * source of truth come from preferences or, failing that, the bundled asset, and are converted to
 * AppNetwork. Dependencies are resolved lazily through Koin.
 */
package network.data

import app.layouts.LayoutsRemoteDataSource
import app.network5.AppNetworkResponse
import app.network5.toNetwork
import com.calberio.core.utilities.result.getOrThrow
import com.calberio.model.core.data.network.AppNetwork
import kotlin.time.Duration.Companion.hours
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.FetcherResult
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class NetworkRepository : KoinComponent {

    /**
     * inject returns a Lazy, so each dependency is looked up only when its getter is first called.
     */
    private val localDataSource = inject<NetworkLocalDataSource>()
    private val remoteDataSource = inject<NetworkRemoteDataSource>()
    private val layoutRepository = inject<LayoutsRemoteDataSource>()

    fun getLocalDataSource(): NetworkLocalDataSource {
        return localDataSource.value
    }

    fun getRemoteDataSource(): NetworkRemoteDataSource {
        return remoteDataSource.value
    }

    fun getLayoutRepository(): LayoutsRemoteDataSource {
        return layoutRepository.value
    }

    private val store = StoreBuilder.from(
        fetcher = Fetcher.ofResult<Unit, AppNetworkResponse> {
            try {
                // Any throwable from the fetch, including the one raised for a failed network
                // result, becomes a Store error instead of propagating.
                FetcherResult.Data(fetchNetworkAndLayouts())
            } catch (e: Throwable) {
                FetcherResult.Error.Exception(e)
            }
        },
        sourceOfTruth = SourceOfTruth.of<Unit, AppNetworkResponse, AppNetwork>(
            nonFlowReader = { getLocalDataSource().getNetwork()?.toNetwork() },
            writer = { _, data -> getLocalDataSource().saveNetwork(data) },
            delete = { getLocalDataSource().clearNetwork() },
            deleteAll = { getLocalDataSource().clearNetwork() }
        )
    ).cachePolicy(
        MemoryPolicy.builder<Unit, AppNetwork>().setExpireAfterWrite(1.hours).build(),
    ).build()

    fun getStore(): Store<Unit, AppNetwork> = store

    /**
     * Reads local storage directly, bypassing the Store and its memory cache.
     */
    fun loadNetwork(): AppNetworkResponse? {
        return getLocalDataSource().getNetwork()
    }

    private suspend fun fetchNetworkAndLayouts() : AppNetworkResponse {
        val networkResult = getRemoteDataSource().getNetwork()
        // A failed network call stops here, so no layout request is made.
        val networkApi = networkResult.getOrThrow()
        val layoutResult = getLayoutRepository().getLayoutItems()
        // A failed layout call is ignored, and the network is returned with its own layouts.
        layoutResult.getOrNull()?.let { layout ->
            networkApi.layouts.useSectionsInPlacesSearch = layout.useSectionsInPlacesSearch
            networkApi.layouts.displayTab = layout.displayTab
            networkApi.layouts.scheduleLinesFilters = layout.scheduleLinesFilters
            // The three fields above are always overwritten, but these lists and the modes below
            // replace the network's values only when the layout's list is non-empty; for example,
            // an empty proximities list keeps the network's proximities.
            layout.takeIf { it.homePanel.isNotEmpty() }?.let { networkApi.layouts.homePanels = it.homePanel }
            layout.takeIf { it.itineraryResultLayoutTabModes.isNotEmpty() }?.let {
                networkApi.layouts.itineraryResultLayoutTabModes = it.itineraryResultLayoutTabModes
            }
            layout.takeIf { it.proximities.isNotEmpty() }?.let { networkApi.layouts.proximities = it.proximities }
            // Set modes section
            layout.modes.takeIf { it.isNotEmpty() }?.let { modes ->
                networkApi.modes = modes
            }
        }
        return networkApi
    }
}
