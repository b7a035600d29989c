/*
 * Fetches ticketing offers from the repository's offers store, either as a cached read or a forced
 * refresh. The support type is mapped to a source type and paired with the offer type to form the
 * store key. The class also forwards WatchDelegate members to the injected delegate.
 */
package com.`is`.android.billetique.nfc.domain

import com.cysafen.sdk.ugap.common.entrypoint.OfferType
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get
import com.`is`.android.billetique.nfc.dal.repositories.OffersStoreKey
import com.`is`.android.billetique.nfc.dal.repositories.UgapRepository
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.models.supports.toSourceType
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate

class GetOffersUseCase(val repository: UgapRepository,
                       watchDelegate : WatchDelegate) : WatchDelegate by watchDelegate{
    suspend operator fun invoke(
        supportType: TicketingSupportType,
        offerType: OfferType = OfferType.SALES,
        fromCache : Boolean = false) =
        with(OffersStoreKey(supportType.toSourceType(), offerType)) {
            // Store5 get may return a cached value, while fresh skips the cache; since fromCache
            // defaults to false, callers get freshly fetched offers unless they opt in.
            if (fromCache) repository.offers.get(this)
            else repository.offers.fresh(this)
        }

}
