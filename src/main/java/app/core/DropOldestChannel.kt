/*
 * Fire-and-forget event bus with no replay. Events published while nothing is collecting are lost.
 */
package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

internal class DropOldestChannel {
    private val channel: MutableSharedFlow<Any> =
        MutableSharedFlow(extraBufferCapacity = 32, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<Any> = channel

    /**
     * With DROP_OLDEST, tryEmit never suspends and always returns true. Once 32 events are
     * buffered for a slow collector, the oldest are discarded.
     */
    fun <T : Any> publish(item: T): Boolean = channel.tryEmit(item)
}
