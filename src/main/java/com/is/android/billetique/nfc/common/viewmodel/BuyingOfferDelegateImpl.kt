/*
 * Keeps at most one pending WriteOperation in memory: saving replaces the previous one, and
 * clearing drops it.
 */
package com.`is`.android.billetique.nfc.common.viewmodel

import com.`is`.android.billetique.nfc.models.operations.WriteOperation

class BuyingOfferDelegateImpl : BuyingOfferDelegate {
    private var _offer: WriteOperation? = null
    override fun getPendingOperation(): WriteOperation? = _offer

    override fun savePendingOperation(offer: WriteOperation) {
        this._offer = offer
    }

    /**
     * Does nothing while no operation is pending; otherwise it changes the saved object in place.
     */
    override fun setRemoteId(operationId: String, externalId: String) {
        _offer?.operationId = operationId
        _offer?.extOrderId = externalId
    }

    override fun getBuyRequestAuth(): Boolean {
        // False when nothing is pending or the pending operation has no offer.
        return getPendingOperation()?.offer?.requiresAuth ?: false
    }

    override fun clearPending() {
        this._offer = null
    }
}
