package com.calberio.sdk.result

/**
 * A remote call that failed: [message] tells the user-facing reason ("No internet connection" or
 * the call's own error), [cause] is the exception the call threw.
 */
class NetworkCallException(message: String?, cause: Throwable? = null) : Exception(message, cause)
