/*
 * Classifies a throwable as a network failure, as both a function and a property.
 */
package app.core.result

import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Any IOException counts, so the three named socket and host errors, all IOException subclasses,
 * also return true.
 */
fun Throwable.isNetworkError() = this is SocketTimeoutException
        || this is ConnectException
        || this is UnknownHostException
        || this is IOException

/** The same check, read as a property. */
@get:JvmName("isNetworkErrorValue")
val Throwable.isNetworkError: Boolean
    get() = isNetworkError()
