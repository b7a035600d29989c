/*
 * Exposes the repository's observed offers directly as a paging flow of purchase history entries,
 * with no transformation in between.
 */
package purchasehistory2

import androidx.paging.PagingData
import app.services.contracts.OfferInvoiceRepository
import kotlinx.coroutines.flow.Flow
import purchasehistory.PurchaseHistoryBase

class HistoryDataSource(private val repo: OfferInvoiceRepository) {

    fun getPagedHistory(): Flow<PagingData<PurchaseHistoryBase>> {
        return repo.observeOffers()
    }
}
