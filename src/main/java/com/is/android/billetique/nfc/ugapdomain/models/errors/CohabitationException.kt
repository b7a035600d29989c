/*
 * Exception carrying an optional message.
 */
package com.`is`.android.billetique.nfc.ugapdomain.models.errors

class CohabitationException(override val message: String? = null) : Exception(message)
