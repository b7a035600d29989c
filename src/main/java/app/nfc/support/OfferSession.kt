/*
 * Contract for holding one in-progress offer write: the write operation, its offer and its
 * formatted purchase line, with id updates and clearing of the operation.
 */
package app.nfc.support

import app.offer.Offer
import purchasesummary2.PurchaseLine
import ticketing.writeoffers.WriteOperation

interface OfferSession {

    fun getOperation(): WriteOperation?

    fun setOperation(offer: WriteOperation)

    fun getOfferItem(): Offer?

    fun setOfferItem(offer: Offer)

    fun getFormattedOffer(): PurchaseLine?

    fun setFormattedOffer(formattedOfferModelView: PurchaseLine)

    fun updateOperation(operationId: String, externalId: String)

    fun clearOperation()

    val isFormattedOfferAvailable: Boolean
}
