/*
 * Throwable subclass, not Exception, with an optional message that defaults to null.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class DeviceNotLinkedException(override val message: String? = null) : Throwable(message)
