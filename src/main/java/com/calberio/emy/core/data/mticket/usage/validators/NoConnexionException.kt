/*
 * Wraps a connection failure; as a data class, two instances with equal causes compare equal.
 */
package com.calberio.emy.core.data.mticket.usage.validators

data class NoConnexionException(override val cause: Throwable?) : Exception()
