/*
 * Reads the pending operation on an NFC support, attempting again under a backoff policy. Each
 * attempt either loads offers or reads the card data through the repository. A successful offer
 * load is treated as NoPending. Only the first attempt may take the offer path, tracked by
 * firstTry, which the retry lambda captures across attempts. isPendingOperation is the predicate
 * given to retryWithBackoff.
 */
package nfc.ugapdomain.usecases

import android.nfc.Tag
import app.mobility.support.SupportType
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import app.pending.PendingOperation
import retry.RetryPolicy
import retry.retryWithBackoff
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result

class GetPendingOperationUseCase(
    private val repository: NfcSupportRepository,
    private val getOffer: WatchDelegateWrapper
) {
    suspend fun getPendingOperationWithRetry(
        type: SupportType,
        skipGetOffer: Boolean = false,
        tag: Tag? = null,
        retryOnNoPending: RetryPolicy = RetryPolicy.default(),
        offerType: OfferType = OfferType.SALES
    ): Result<PendingOperation> {
        // Shared by every attempt of the retry block below.
        var firstTry = true

        return retryWithBackoff(retryOnNoPending, predicate = { isPendingOperation(it) }) {
            // Only the first attempt may fetch the offers; retries read the card directly
            val skip = if (firstTry) {
                skipGetOffer
            } else {
                true
            }

            tryToGetPendingOperation(type, skip, offerType, tag).also {
                // Cleared after the attempt, so the attempt's own result is still what the block
                // returns.
                firstTry = false
            }
        }
    }

    private suspend fun tryToGetPendingOperation(
        supportType: SupportType,
        skipGetOffer: Boolean,
        offerType: OfferType,
        tag: Tag?
    ): Result<PendingOperation> {
        return if (skipGetOffer) {
            repository.readCardData(supportType, tag)
        } else {
            getOffer.loadOffers(supportType, offerType).let { result ->
                // Offers loaded successfully means there is nothing pending on the card
                if (result is Result.Success) {
                    Result.success(PendingOperation.NoPending)
                } else {
                    // Any non-success from loadOffers falls back to reading the card with the same
                    // tag.
                    repository.readCardData(supportType, tag)
                }
            }
        }
    }

    /**
     * True only for a success whose data is NoPending; errors and other operations give false.
     */
    private fun isPendingOperation(it: Result<PendingOperation>): Boolean =
        it is Result.Success && it.data is PendingOperation.NoPending
}
