/*
 * Serializable request body carrying an IBAN, a BIC, the owner's name and the owner's postal
 * address.
 */
package com.calberio.emy.core.model.payment

import kotlinx.serialization.Serializable

/**
 * Generic body request for iban items.
 */
@Serializable
data class IbanRequest(
    val bic: String,
    val iban: String,
    val ownerAddress: OwnerAddress,
    val ownerName: String,
) {
    /**
     * Country falls back to "FR" only when omitted, and an explicit null stays null; line2 has no
     * default, so it must be passed, possibly as null.
     */
    @Serializable
    data class OwnerAddress(
        val city: String,
        val country: String? = "FR",
        val line1: String,
        val line2: String?,
        val postalCode: String,
    )
}
