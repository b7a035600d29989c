package app.savedstate

import androidx.lifecycle.LifecycleOwner

/**
 * Interface that identifies component that has a SavedStateRegistry.
 */
internal interface SavedStateOwner : LifecycleOwner {
    /**
     * The SavedStateRegistry owned by this component.
     */
    val savedStateRegistry: SavedStateRegistry
}
