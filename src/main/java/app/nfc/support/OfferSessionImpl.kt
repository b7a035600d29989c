/*
 * In-memory OfferSession that keeps one operation, one offer and one purchase line in plain
 * nullable fields with no synchronization. Setters overwrite the stored value, and clearOperation
 * nulls only the operation.
 */
package app.nfc.support

import app.offer.Offer
import purchasesummary2.PurchaseLine
import ticketing.writeoffers.WriteOperation

class OfferSessionImpl : OfferSession {

    private var operation: WriteOperation? = null

    private var offerItem: Offer? = null

    private var formattedOffer: PurchaseLine? = null

    override fun getOperation(): WriteOperation? {
        return operation
    }

    override fun setOperation(offer: WriteOperation) {
        operation = offer
    }

    override fun getOfferItem(): Offer? {
        return offerItem
    }

    override fun setOfferItem(offer: Offer) {
        offerItem = offer
    }

    override fun getFormattedOffer(): PurchaseLine? {
        return formattedOffer
    }

    override fun setFormattedOffer(formattedOfferModelView: PurchaseLine) {
        formattedOffer = formattedOfferModelView
    }

    override fun clearOperation() {
        this.operation = null
    }

    /**
     * Reads the current operation's offer and returns its singleDateUnavailable flag, or false
     * when no operation or offer is set.
     */
    override val isFormattedOfferAvailable: Boolean
        get() {
            val offer = getOperation()?.offer
            return offer?.singleDateUnavailable ?: false
        }

    /**
     * Changes the stored operation in place and does nothing if no operation has been set.
     */
    override fun updateOperation(operationId: String, externalId: String) {
        operation?.let {
            it.operationId = operationId
            it.extOrderId = externalId
        }
    }
}
