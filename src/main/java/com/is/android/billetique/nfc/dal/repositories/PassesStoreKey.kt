/*
 * Module-internal key pairing a connect id with an optional calypso id.
 */
package com.`is`.android.billetique.nfc.dal.repositories

internal data class PassesStoreKey(
    val  connectId : String,
    val  calypsoId : String?
)
