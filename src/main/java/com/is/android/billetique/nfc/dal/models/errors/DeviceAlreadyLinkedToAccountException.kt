/*
 * Throwable subclass, not Exception; its message is optional and null by default.
 */
package com.`is`.android.billetique.nfc.dal.models.errors

class DeviceAlreadyLinkedToAccountException(override val message: String? = null) : Throwable(message)
