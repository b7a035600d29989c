/*
 * Plain Exception subclass whose optional message defaults to null.
 */
package com.calberio.sdk.data.commons

class NoPositionException(override val message: String? = null) : Exception(message)
