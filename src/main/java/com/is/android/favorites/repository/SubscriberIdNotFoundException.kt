/*
 * The optional message, null by default, is passed to Exception and exposed through message.
 */
package com.`is`.android.favorites.repository

class SubscriberIdNotFoundException(override val message: String? = null) : Exception(message)
