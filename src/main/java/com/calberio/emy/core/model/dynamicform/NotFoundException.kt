/*
 * Exception with no message that exposes an optional wrapped cause.
 */
package com.calberio.emy.core.model.dynamicform

class NotFoundException(override val cause: Throwable? = null) : Exception()
