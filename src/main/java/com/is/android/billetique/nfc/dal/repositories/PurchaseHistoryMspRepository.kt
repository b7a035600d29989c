/*
 * Exposes purchase history as a paged Flow by wrapping a PurchaseHistoryMspPagingSource, built
 * from the network manager and service, in a Pager.
 */
package com.`is`.android.billetique.nfc.dal.repositories

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.core.api.InstantCoreServiceV3
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistoryMsp
import kotlinx.coroutines.flow.Flow

class PurchaseHistoryMspRepository(
    val appNetworkManager: AppNetworkManager,
    private val service: InstantCoreServiceV3

) {

    fun pagedHistory(): Flow<PagingData<PurchaseHistoryMsp>> {
        // The lambda builds a fresh paging source each time, because Paging cannot reuse one after
        // it has been invalidated.
        return getJourneyHistoryPaged {
            PurchaseHistoryMspPagingSource(
                appNetworkManager,
                service,
            )
        }
    }

    private fun getJourneyHistoryPaged(
        pagingSourceFactory: () -> PagingSource<Int, PurchaseHistoryMsp>
    ): Flow<PagingData<PurchaseHistoryMsp>> {
        // Pages hold 15 items, and the first load defaults to 45. With placeholders disabled, the
        // list holds only loaded items.
        return Pager(
            config = PagingConfig(
                pageSize = 15,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = pagingSourceFactory,
        ).flow
    }
}
