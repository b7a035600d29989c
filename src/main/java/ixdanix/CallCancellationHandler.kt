/*
 * Cancellation callback that logs the cause, null included, and then cancels the wrapped OkHttp
 * call.
 */
package ixdanix

import logging.Logger2 as Logger
import okhttp3.Call

class CallCancellationHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    fun cancel(cause: Throwable?) {
        Logger.error(cause)
        call.cancel()
    }
}
