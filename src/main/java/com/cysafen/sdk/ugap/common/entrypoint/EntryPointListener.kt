package com.cysafen.sdk.ugap.common.entrypoint

/**
 * Receives the outcome of one request made through app.applet.CardReader: a success status, an
 * SDK failure with its cause, or a cancellation.
 */
interface EntryPointListener {
    fun onSuccess(status: EntryPointStatus)

    fun onError(failure: EntryPoint, cause: EntryPointCallback)

    fun onCancelled(event: String?)
}
