/*
 * Streams all network plans from the downloader's store and regroups them by map source. The
 * Store5 read serves cached data and, when refresh is set, also triggers a fetch. Each data result
 * becomes a map keyed by source: a missing value becomes a NoDataException failure, and an error
 * passes through unchanged.
 */
package app.ixdanix

import app.util.mapDataFlow
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.data.commons.NoDataException
import kotlinx.coroutines.flow.Flow
import ixdanix.NetworkPlanDownloader
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import networkmap.NetworkMap

class DefaultGetAllPlansUseCase(
    private val repository: NetworkPlanDownloader,
) : GetAllPlansUseCase {

    override fun stream(
        refresh: Boolean
    ): Flow<StoreReadResponse<Result<Map<NetworkMap.Source, List<PlanListItem>>>>> =
        repository.observePlans()
            .stream(StoreReadRequest.cached(Unit, refresh))
            .mapDataFlow { dataResult ->
                when {
                    dataResult == null -> Result.createFailure(NoDataException())
                    dataResult is Result.Error -> dataResult
                    else -> {
                        // Each NetworkMap becomes one GroupItem. For example, a source with maps A
                        // and B lists two GroupItems, while a source with only A lists A's
                        // PlanItems directly.
                        val items = (dataResult as Result.Success).data
                        Result.Success(
                            items.groupBy { it.source }.mapValues { (_, valuesList) ->
                                val groupItems = valuesList.map { it.toGroupItem() }
                                // A single group for a source is flattened into its plans
                                if (groupItems.size == 1) groupItems.single().maps else groupItems
                            }
                        )
                    }
                }
            }
}
