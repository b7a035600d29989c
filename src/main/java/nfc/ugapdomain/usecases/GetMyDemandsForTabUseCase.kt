/*
 * Loads the single cached case list and keeps only the demands that belong to the ongoing tab or
 * the other tab, leaving store errors unchanged.
 */
package nfc.ugapdomain.usecases

import com.calberio.core.utilities.result.Result
import app.services.contracts.CaseRepository
import app.demand.Demand
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import app.util.mapDataFlow

class GetMyDemandsForTabUseCase(
    private val repository: CaseRepository
) {

    fun loadDemands(isOngoing: Boolean, forceReload: Boolean): Flow<StoreReadResponse<Result<List<Demand>>>> {
        // Using Unit as the key means both tabs read the same cached list. forceReload is passed
        // as the store's refresh flag.
        val refreshData = StoreReadRequest.cached(Unit, forceReload)
        return repository.getCaseList().stream(refreshData).mapDataFlow { result ->
            when (result) {
                is Result.Error -> result
                is Result.Success -> {
                    // Keeps only the demands whose ongoing state matches the requested tab
                    Result.Success(result.data.filter { it.isActive == isOngoing })
                }
            }
        }
    }
}
