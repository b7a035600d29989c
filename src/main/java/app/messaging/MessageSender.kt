/*
 * Contract for sending a PushMessage using an Android Context.
 */
package app.messaging

import android.content.Context
import push.PushMessage

interface MessageSender {
    fun send(context: Context, message: PushMessage)
}
