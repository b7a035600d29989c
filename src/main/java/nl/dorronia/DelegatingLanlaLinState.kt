/*
 * Loads sales-and-subscription offers for the pending request's type and turns one offer's
 * validity window into eligible start dates, while every other session member is forwarded to the
 * wrapped delegate. A load failure is returned unchanged, and a missing offer or missing dates
 * become a logged error result.
 */
package nl.dorronia

import app.companion.WatchCompanionSession
import logging.Logger2
import app.offer.Offer
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.CohabitationException
import com.calberio.core.utilities.result.Result
import eligibility.NlEligibleDates
import nfc.ugapdomain.usecases.WatchDelegateWrapper

class DelegatingLanlaLinState(
    private val getOffersUseCase: WatchDelegateWrapper,
    private val delegate: WatchCompanionSession,
) : WatchCompanionSession by delegate {
    suspend fun getEligibleDates(): Result<NlEligibleDates> {
        val result = getOffersUseCase.loadOffers(pendingRequest.type, OfferType.SALES_AND_SUBSCRIPTION)
        if (result is Result.Error) {
            return result
        }
        return try {
            val offers = (result as Result.Success<List<Offer>>).data
            // The offer with product id 4097 gives the eligible start dates
            val firstOffer =
                offers
                    .firstOrNull { it.productId == 4097 } ?: throw CohabitationException()
            // A null validity window or bound throws NullPointerException here, which the catch
            // below turns into an error result.
            val minDate = firstOffer.startValidityDate!!.minDate!!
            val maxDate = firstOffer.startValidityDate!!.maxDate!!
            Result.Success(NlEligibleDates(minValidityDate = minDate, maxValidityDate = maxDate))
        } catch (exception: Exception) {
            Logger2.logError(exception)
            Result.Error(exception)
        }
    }
}
