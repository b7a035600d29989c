/*
 * Splits wallet errors into a general failure and a not-logged-in case.
 */
package com.`is`.android.billetique.nfc.ticketing.payment.wallet

enum class ErrorType {
    FAILURE, NOT_LOGGED
}
