package events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells the screens that show journeys that the trip settings were saved. */
object JourneySettingsEvents {
    private val mutableChanges = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val changes: SharedFlow<Unit> = mutableChanges

    fun notifyChanged() {
        mutableChanges.tryEmit(Unit)
    }
}
