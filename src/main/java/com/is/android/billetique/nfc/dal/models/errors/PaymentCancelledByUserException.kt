/*
 * Throwable subclass, not Exception, carrying an optional message, null when omitted.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class PaymentCancelledByUserException(override val message: String? = null) : Throwable(message)
