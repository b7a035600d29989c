/*
 * Suspends until the first connected node with the app answers a request. A
 * ResponseMessageListener resumes the coroutine with the reply, and MessageSentListener attaches
 * that listener and sends the message.
 */
package com.`is`.android.billetique.nfc.watch.util

import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun WatchDelegateImpl.awaitCommandResponse(request: String, requestData: String?): String {
    var registeredListener: ResponseMessageListener? = null
    try {
        return suspendCancellableCoroutine<String> { continuation ->
            allConnectedNodesWithApp.first().also { node ->

                val messageListener = ResponseMessageListener(request, continuation, this)
                // Kept outside the suspend block so the finally step can find it.
                registeredListener = messageListener

                // The listener is removed first so that it is never registered twice
                messageClient.removeListener(messageListener)
                    .addOnCompleteListener(
                        MessageSentListener<Boolean>(this, messageListener, node, request, requestData)
                    )
            }
        }
    } finally {
        // Runs on resume, on error and on cancellation, so the listener never outlives this call.
        registeredListener?.let { messageClient.removeListener(it) }
    }
}
