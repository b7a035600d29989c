package interaction

import kotlinx.coroutines.flow.Flow

/**
 * Read-only view; emitting goes through MutableInteractionSource.
 */
interface InteractionSource {
    /**
     * [Flow<Interaction>] that emits [Interaction]s when they occur.
     */
    val interactions: Flow<Interaction>
}
