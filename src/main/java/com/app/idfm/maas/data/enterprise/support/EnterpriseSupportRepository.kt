/*
 * Defines the contract for reading enterprise incentives as Store5 stores and submitting purchase
 * receipts against a support. Reads return stores, while sending receipts is a one-shot suspending
 * call.
 */
package com.app.idfm.maas.data.enterprise.support

import com.app.idfm.maas.data.enterprise.support.model.Incentive
import com.app.idfm.maas.data.enterprise.support.model.Incentives
import com.app.idfm.maas.data.enterprise.support.response.ReceiptsResponse
import org.mobilenativefoundation.store.store5.Store
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory

interface EnterpriseSupportRepository {

    fun getIncentives(): Store<Unit, Result<Incentives>>

    fun incentiveDetails(incentiveId: String): Store<Unit, Result<Incentive>>

    /**
     * Takes raw purchase history; converting it into the request payload is left to the
     * implementation.
     */
    suspend fun sendReceipts(
        supportId: String,
        items: List<PurchaseHistory>,
    ): Result<ReceiptsResponse>
}
