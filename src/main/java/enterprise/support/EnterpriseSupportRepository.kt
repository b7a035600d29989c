package enterprise.support

import app.incentives.model.ReceiptsResponse
import com.app.idfm.maas.data.enterprise.support.model.EnterpriseSupportDetails
import com.app.idfm.maas.data.enterprise.support.model.SupportItem
import com.app.idfm.maas.data.flow.Flow2
import purchasehistory.PurchaseHistoryEntry
import com.calberio.core.utilities.result.Result

/**
 * ##### Repository: Enterprise Support
 *
 */
interface EnterpriseSupportRepository {

    /**
     * Return flow of support details.
     */
    fun observeEnterpriseSupportDetails(incentiveId: String): Flow2<Unit, Result<EnterpriseSupportDetails>>

    /**
     * Return flow of support items.
     */
    fun observeSupportItems(): Flow2<Unit, Result<SupportItem>>

    /**
     * Send receipts.
     */
    suspend fun sendReceipts(supportId: String, items: List<PurchaseHistoryEntry>): Result<ReceiptsResponse>

}
