package app.services.contracts

import androidx.paging.PagingData
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry
import java.util.Date

/**
 * Repository interface for offers and their invoices.
 */
interface OfferInvoiceRepository {
    /**
     * Observe offers with pagination support.
     * 
     * @return Flow of PagingData containing PurchaseHistoryBase objects
     */
    fun observeOffers(): Flow<PagingData<PurchaseHistoryBase>>
    
    /**
     * Fetch valid offers.
     * 
     * @param size Number of offers to retrieve (default: 50)
     * @return List of PurchaseHistoryEntry representing valid offers
     */
    suspend fun getValidOfferOperation(size: Int = 50): Result<List<PurchaseHistoryEntry>>

    /**
     * Download the invoices of a period.
     * 
     * @param startDate Start date for receipts search
     * @param endDate End date for receipts search
     */
    suspend fun downloadInvoices(startDate: Date, endDate: Date) : Result<ResponseBody>

    /**
     * Download a specific invoice.
     * 
     * @param orderId The identifier of the order
     * @return Result containing the ResponseBody of the invoice
     */
    suspend fun downloadInvoice(orderId: String): Result<ResponseBody>
}
