/*
 * Contract for code that reacts to an incoming push message's key-value data.
 */
package push.handler

import android.content.Context

interface PushMessageHandler {
    fun handleMessage(context: Context, messageData: Map<String, String>)
}
