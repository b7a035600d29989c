/*
 * Lists payment progress steps: initialized, paid and then confirmed.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.pay

enum class PaymentStep {
    INIT,
    PAYED,
    CONFIRMED
}
