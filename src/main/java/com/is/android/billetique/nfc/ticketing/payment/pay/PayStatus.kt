/*
 * Lists the outcomes a payment can report, from partner hold to acceptance.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.pay

enum class PayStatus {
    ONHOLD_PARTNER,
    ERROR,
    REFUSED,
    CANCELLED,
    INPROGRESS,
    ACCEPTED,
    UNKNOWN
}
