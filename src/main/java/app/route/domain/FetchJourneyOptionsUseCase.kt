/*
 * Streams journey options from the layouts store and turns each data payload into mode options
 * grouped by section label. The store is read with a cached request that also asks for a refresh.
 * Identical consecutive responses are dropped. Enabled modes are the current network's modes minus
 * the feeder mode and the caller's exclusions.
 */
package app.route.domain

import app.layouts.LayoutsDataSource
import app.line3.TransportMode
import app.listitems.ModeOption
import app.util.mapDataFlow
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.distinctUntilChanged

class FetchJourneyOptionsUseCase(private val appNetwork: AppNetworkManager, private val repository: LayoutsDataSource) {

    /**
     * The network is read through the manager on every access, so each emission is mapped against
     * the network current at that moment.
     */
    private val network: AppNetwork
        get() = appNetwork.network

    operator fun invoke(excludedModes: List<TransportMode>): Flow<StoreReadResponse<Map<String, List<ModeOption>>>> {

        return repository.getJourneyOptionsStore().stream(StoreReadRequest.cached(Unit, true))
            .distinctUntilChanged()
            .mapDataFlow { list ->
                val validModes = network.modes.toMutableList()
                // FEEDERPUBLICTRANSPORT is never in the enabled set, whatever the network lists.
                validModes.removeAll(listOf(TransportMode.FEEDERPUBLICTRANSPORT))
                // For example, network modes A, B and FEEDERPUBLICTRANSPORT with B excluded leave
                // {A} as the saved modes.
                JourneyOptionsMapper.mapOptions(list, validModes.minus(excludedModes).toSet(), network)
            }
    }
}
