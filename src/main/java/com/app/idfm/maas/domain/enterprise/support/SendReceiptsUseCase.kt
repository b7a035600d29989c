/*
 * Sends purchase history items for a support question through the repository and maps a successful
 * reply to receipts web view properties, returning errors unchanged.
 */
package com.app.idfm.maas.domain.enterprise.support

import com.app.idfm.maas.data.enterprise.support.EnterpriseSupportRepository
import com.app.idfm.maas.data.enterprise.support.model.ReceiptsWebViewProperties
import com.app.idfm.maas.data.enterprise.support.response.toReceiptsWebViewProperties
import com.calberio.core.utilities.result.Result
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory

class SendReceiptsUseCase(
    private val repository: EnterpriseSupportRepository,
) {

    suspend operator fun invoke(
        supportQuestionId: String,
        purchaseHistoryItemList: List<PurchaseHistory>,
    ): Result<ReceiptsWebViewProperties> {
        val result = repository.sendReceipts(supportQuestionId, purchaseHistoryItemList)
        // Anything other than an Error is cast to Success below; any other Result subtype would
        // throw there and be wrapped by the catch.
        if (result is Result.Error) {
            return result
        }
        // Exceptions from the cast or conversion are returned as Result.Error rather than thrown.
        return try {
            Result.Success((result as Result.Success).data.toReceiptsWebViewProperties())
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
