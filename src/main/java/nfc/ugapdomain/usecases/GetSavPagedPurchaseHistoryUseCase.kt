/*
 * Turns the repository's paged offer stream into purchase history pages. Each emitted PagingData
 * keeps only header and entry items, then gets one synthetic header inserted at the top.
 */
package nfc.ugapdomain.usecases

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.insertSeparators
import app.services.contracts.OfferInvoiceRepository
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry
import purchasehistory.PurchaseHistoryHeader
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus

class GetSavPagedPurchaseHistoryUseCase(
    private val repo: OfferInvoiceRepository,
) {
    operator fun invoke(): Flow<PagingData<PurchaseHistoryBase>> {
        // Filtering happens before insertSeparators, so the added header is never removed by the
        // filter, and headers already in the data are kept.
        return repo.observeOffers()
            .map { result ->
                result.filter { item ->
                    item is PurchaseHistoryHeader || item is PurchaseHistoryEntry
                }.insertSeparators { before, _ ->
                    // A header goes before the first item only
                    if (before == null) {
                        // Only the start of the list has a null before, so the header appears
                        // once, with a fixed label, the current time and a DELIVERED status.
                        PurchaseHistoryHeader("HEADER", Date(), OperationStatus.DELIVERED)
                    } else {
                        // Returning null adds no separator between later items.
                        null
                    }
                }
            }
    }
}
