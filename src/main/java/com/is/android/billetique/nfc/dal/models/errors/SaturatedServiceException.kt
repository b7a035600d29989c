/*
 * Throwable subclass, not Exception, carrying an optional message defaulting to null.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class SaturatedServiceException(override val message: String? = null) : Throwable(message)
