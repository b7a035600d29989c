/*
 * Exception type with no message or cause, told apart only by its class.
 */
package com.`is`.android.favorites.repository

class RateLimitingException : Exception()
