/*
 * Loads offers for a support type and offer type from the repository's store, while every
 * CompanionDataSource member is delegated to watchDelegate.
 */
package nfc.ugapdomain.usecases

import app.companion.CompanionDataSource
import app.mobility.support.SupportType
import app.offer.Offer
import app.offer.OffersStoreKey
import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import app.services.contracts.NfcSupportRepository
import com.calberio.core.utilities.result.Result
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get

class WatchDelegateWrapper(
    private val repository: NfcSupportRepository,
    watchDelegate: CompanionDataSource,
) : CompanionDataSource by watchDelegate {
    suspend fun loadOffers(
        supportType: SupportType, offerType: OfferType = OfferType.SALES, fromCache: Boolean = false
    ): Result<List<Offer>> {
        val key = OffersStoreKey(supportType, offerType)
        // When fromCache is true, Store get is used and may serve a cached value; when it is
        // false, fresh forces a new fetch for the same key.
        return if (fromCache) repository.observeSupportedCards().get(key)
        else repository.observeSupportedCards().fresh(key)

    }

}
