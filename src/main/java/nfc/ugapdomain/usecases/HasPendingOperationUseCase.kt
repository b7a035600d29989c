/*
 * Answers whether the support has a pending operation by asking PendingOperationUseCase's retrying
 * lookup, with sales as the default offer type and skipGetOffer passed through. A lookup error
 * passes through. Otherwise the answer is true only for PendingOperation.Pending.
 */
package nfc.ugapdomain.usecases

import app.mobility.support.SupportType
import app.pending.PendingOperation
import com.calberio.core.utilities.result.Result
import logging.Logger2 as Logger
import com.cysafen.sdk.ugap.common.entrypoint.OfferType

class HasPendingOperationUseCase(
    private val getPendingOperationUseCase: PendingOperationUseCase,
) {

    suspend operator fun invoke(
        supportType: SupportType,
        skipGetOffer: Boolean = false,
        offerType: OfferType = OfferType.SALES
    ): Result<Boolean> {
        return getPendingOperationUseCase.getPendingOperationWithRetry(
            supportType,
            skipGetOffer,
            offerType = offerType
        ).flatMap { pendingOperation ->
            try {
                Result.Success(pendingOperation is PendingOperation.Pending)
            } catch (exception: Exception) {
                Logger.logException(exception)
                Result.Error(exception)
            }
        }
    }
}
