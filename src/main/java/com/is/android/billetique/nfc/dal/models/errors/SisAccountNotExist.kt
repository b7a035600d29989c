/*
 * Throwable subclass, not Exception, with an optional message, null by default.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class SisAccountNotExist(override val message: String? = null) : Throwable(message)
