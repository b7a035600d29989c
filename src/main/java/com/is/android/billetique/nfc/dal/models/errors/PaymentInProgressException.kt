/*
 * Throwable subclass, not Exception, with a nullable message defaulting to null.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class PaymentInProgressException(override val message: String? = null) : Throwable(message)
