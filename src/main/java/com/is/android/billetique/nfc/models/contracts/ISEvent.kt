/*
 * Details of one card event; eventContractPointer is matched against a contract's recordNumber in
 * CalypsoData.
 */
package com.`is`.android.billetique.nfc.models.contracts

data class ISEvent(
    val eventCode: String?,
    val eventContractPointer: Int?,
    val eventDevice: Int?,
    val eventLocationId: Int?,
    val eventRouteNumber: Int?,
    val eventServiceProvider: Int?
)
