/*
 * Four payment event kinds, carried by PaymentEvent as its type.
 */
package com.`is`.android.billetique.nfc.models.events

enum class PaymentEventType {
    INIT_FAILED,
    SERVICE_SATURATED,
    PAYMENT_CANCELED,
    CANCEL_TEMP
}
