/*
 * Throwable subclass, not Exception; the optional message defaults to null when omitted.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class PaymentErrorException(override val message: String? = null) : Throwable(message)
