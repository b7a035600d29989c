/*
 * Throwable subclass, not Exception, whose optional message defaults to null.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class ContractNotWriteException(override val message: String? = null) : Throwable(message)
