/*
 * Exposes paged PurchaseHistoryMsp items as a Flow of PagingData.
 */
package app.services.contracts

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import purchasehistory.PurchaseHistoryMsp

interface PagingRepository {
  fun getPagingData(): Flow<PagingData<PurchaseHistoryMsp>>
}
