/*
 * Sealed type whose two variants share a redirect URL, so a when over Wallet needs no else branch.
 */
package com.`is`.android.billetique.nfc.models.payment

sealed interface Wallet {
    val redirectURL: String

    data class PaylineWallet(
        override val redirectURL: String,
        val paymentToken: String
    ) : Wallet

    data class SipsWallet(
        override val redirectURL: String,
        val redirectionData: String,
        val redirectionVersion: String
    ) : Wallet
}
