/*
 * Exposes purchase history as a Paging flow that PurchaseHistoryMspPagingSource loads using the
 * network manager and core service. Each call to getPagingData creates a new Pager and a new flow.
 */
package ticketing3

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import app.services.contracts.PagingRepository
import app.cyririo.datasource.PurchaseHistoryMspPagingSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import kotlinx.coroutines.flow.Flow
import purchasehistory.PurchaseHistoryMsp

class DefaultPagedListRepository(private val appNetworkManager: AppNetworkManager, private val service: InstantCoreServiceV3) :
    PagingRepository {

    /**
     * A factory is passed instead of an instance because Paging needs a new PagingSource after
     * each invalidation or refresh.
     */
    override fun getPagingData(): Flow<PagingData<PurchaseHistoryMsp>> =
        createPager {
            PurchaseHistoryMspPagingSource(appNetworkManager, service)
        }


    // create the Pager instance
    private fun createPager(pagingSourceFactory: () -> PagingSource<Int, PurchaseHistoryMsp>): Flow<PagingData<PurchaseHistoryMsp>> {
        // Pages hold 15 items, and because placeholders are disabled, the list only contains items
        // that have already loaded.
        return Pager(
            config = PagingConfig(pageSize = 15, enablePlaceholders = false),
            pagingSourceFactory = pagingSourceFactory
        ).flow
    }
}
