/*
 * Sends both emit paths into one shared flow without replay, so collectors see only interactions
 * emitted after they subscribe.
 */
package interaction

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Default [MutableInteractionSource] implementation.
 */
internal class InteractionSourceImpl : MutableInteractionSource {
    /**
     * Sixteen spare slots that drop the oldest mean emit never suspends and tryEmit always returns
     * true.
     */
    override val interactions = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override suspend fun emit2(interaction: Interaction) {
        interactions.emit(interaction)
    }

    override fun tryEmit(interaction: Interaction): Boolean {
        return interactions.tryEmit(interaction)
    }
}
