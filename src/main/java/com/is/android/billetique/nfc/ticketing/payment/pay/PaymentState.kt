/*
 * Lists payment flow phases: initializing, confirming, ready or failed.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.pay

enum class PaymentState {
    INITIALIZING,
    CONFIRMING,
    READY,
    FAILED
}
