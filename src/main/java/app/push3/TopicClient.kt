/*
 * Declares topic subscribe and unsubscribe calls and a suspending sync that may return null.
 */
package app.push3

internal interface TopicClient {
    suspend fun sync(): String?

    fun subscribe(topic: String)

    fun unsubscribe(topic: String)
}
