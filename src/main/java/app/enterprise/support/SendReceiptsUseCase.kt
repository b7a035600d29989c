/*
 * Sends purchase-history entries for one support through the repository and converts the response
 * into domain EnterpriseReceipts. A repository error is returned as it is, and a conversion
 * failure is logged and returned as Result.Error.
 */
package app.enterprise.support

import app.enterprise.support.model.EnterpriseReceipts
import app.incentives.model.ReceiptsResponse
import app.incentives.model.toDomainReceipts
import com.calberio.core.utilities.result.Result
import enterprise.support.EnterpriseSupportRepository
import logging.Logger2 as Logger
import purchasehistory.PurchaseHistoryEntry

class SendReceiptsUseCase(
  private val repository: EnterpriseSupportRepository
) {
  suspend fun send(supportId: String, items: List<PurchaseHistoryEntry>): Result<EnterpriseReceipts> {
    val result = repository.sendReceipts(supportId, items)
    if (result is Result.Error) return result
    return try {
      // A result that is neither Error nor Success fails this cast and is also returned as
      // Result.Error.
      Result.Success((result as Result.Success<ReceiptsResponse>).data.toDomainReceipts())
    } catch (e: Exception) {
      Logger.logError(e)
      Result.Error(e)
    }
  }
}
