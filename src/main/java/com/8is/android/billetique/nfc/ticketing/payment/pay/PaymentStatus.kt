package com.`8is`.android.billetique.nfc.ticketing.payment.pay

/** How a payment confirmation ended, as the payment screen shows it. */
enum class PaymentStatus {
    ACCEPTED,
    IN_PROGRESS,
    CANCELLED,
    REFUSED,
    ERROR,
    TICKETING_BACKEND_ERROR,
    UNKNOWN,
}
