/*
 * Lists the payment methods a payload can accept; only one is defined.
 */
package com.`is`.android.billetique.nfc.dal.models.payment

enum class PaymentMeans {
    SAMSUNG_PAY,
}
