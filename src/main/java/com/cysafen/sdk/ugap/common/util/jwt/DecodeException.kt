/*
 * Unchecked exception carrying a message and, optionally, the underlying cause.
 */
package com.cysafen.sdk.ugap.common.util.jwt

class DecodeException : RuntimeException {
    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
