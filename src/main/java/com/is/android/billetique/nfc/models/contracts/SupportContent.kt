/*
 * Holds a nullable Calypso id and card data, forwarding contracts and last event.
 */
package com.`is`.android.billetique.nfc.models.contracts

data class SupportContent(val calypsoId: String?, val calypsodata: CalypsoData) {
    val contracts get() = calypsodata.contracts
    val lastEvent get() = calypsodata.lastEvent
}
