/*
 * Tracks whether the wallet view is still loading or ready.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.wallet

enum class WalletState {
    INITIALIZING, READY
}
