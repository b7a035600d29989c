/*
 * Contract for holding one pending write operation during a purchase, attaching its remote ids and
 * telling whether auth is needed.
 */
package com.`is`.android.billetique.nfc.common.viewmodel

import com.`is`.android.billetique.nfc.models.operations.WriteOperation

interface BuyingOfferDelegate {
    fun savePendingOperation(offer: WriteOperation)
    fun getPendingOperation(): WriteOperation?
    fun setRemoteId(operationId: String, externalId: String)
    fun clearPending()
    fun getBuyRequestAuth(): Boolean
}
