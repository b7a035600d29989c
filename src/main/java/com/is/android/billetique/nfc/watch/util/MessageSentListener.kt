/*
 * Runs once the task that removes the listener finishes, whether it succeeded or not. It registers
 * the response listener, sends the request and its optional data as bytes to the node, and logs
 * the send result through SentMessageLogger.
 */
package com.`is`.android.billetique.nfc.watch.util

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.Node
import com.calberio.log.Timber

internal class MessageSentListener<TResult>(
    private val impl: WatchDelegateImpl,
    private val messageListener: MessageClient.OnMessageReceivedListener,
    private val node: Node,
    private val request: String,
    private val requestData: String?,
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        Timber.d("WATCH: Removed listener ${task.isSuccessful}")
        // The listener is added before sending so that a fast reply is not missed.
        impl.messageClient.addListener(messageListener)
        Timber.d("WATCH: Added listener $messageListener")
        impl.messageClient.sendMessage(
            node.id,
            request,
            requestData?.toByteArray(),
        ).addOnCompleteListener(SentMessageLogger)
        impl.log(request, "Sending $request to watch", "INFO")
    }
}
