/*
 * Loads the user's demands from a remote data source and maps the response items to domain
 * objects. The list goes through a Store keyed by Unit, so it holds a single cached entry, which
 * expires 10 seconds after it is written. Case details are fetched directly on every call with no
 * cache. Both paths return remote errors unchanged and turn mapping exceptions into logged
 * Result.Error values.
 */
package ticketing3

import app.demand.Demand
import app.demand.MyDemandsItemResponse
import app.demand.toDemand
import app.demand.toDomain
import logging.Logger2
import app.services.contracts.CaseRepository
import app.cyririo.datasource.MyDemandsRemoteDataSource
import com.calberio.core.utilities.result.Result
import kotlin.time.Duration.Companion.seconds
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder

class DefaultMyDemandsRepository(
    private val remote: MyDemandsRemoteDataSource
) : CaseRepository {

    private val demands: Store<Unit, Result<List<Demand>>> =
        StoreBuilder.from(Fetcher.of { _: Unit ->
            val result = remote.getDemands()
            if (result is Result.Error) {
                result
            } else {
                try {
                    Result.Success((result as Result.Success).data.items.map(MyDemandsItemResponse::toDemand))
                } catch (exception: Exception) {
                    Logger2.logException(exception)
                    Result.Error(exception)
                }
            }
        })
            // Cache entries expire after 10 seconds
            .cachePolicy(MemoryPolicy.builder<Unit, Result<List<Demand>>>().setExpireAfterWrite(10.seconds).build())
            .build()

    /**
     * Returns the Store itself, so the caller decides whether to read the cached list or force a
     * fetch.
     */
    override fun getCaseList() = demands

    override suspend fun getCaseDetail(caseNumber: Int): Result<app.domain.Demand> {
        val result = remote.getDemand(caseNumber)
        if (result is Result.Error) {
            return result
        }
        return try {
            Result.Success((result as Result.Success).data.toDomain())
        } catch (exception: Exception) {
            Logger2.logException(exception)
            Result.Error(exception)
        }
    }

}
