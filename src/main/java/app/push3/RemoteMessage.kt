/*
 * Describes an incoming push message: optional id, optional notification title and body, plus
 * string data.
 */
package app.push3

interface RemoteMessage {
    fun getNotification(): Notification?
    fun getMessageId(): String?
    fun getData(): Map<String, String>

    interface Notification {
        fun getTitle(): String?
        fun getBody(): String?
    }
}
