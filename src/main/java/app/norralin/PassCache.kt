/*
 * Holds the latest transit passes in a state flow that starts as TransitPasses(null, null), and
 * records whether any real update has arrived.
 */
package app.norralin

import app.transit6.TransitPasses
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class PassCache {
    private val mutableState: MutableStateFlow<TransitPasses> = MutableStateFlow(TransitPasses(null, null))
    val state: Flow<TransitPasses>
        get() = mutableState
    var isLoaded = false
        private set

    fun update(new: TransitPasses) {
        // Set before the new value is emitted, so collectors that check isLoaded see it as true
        // for this value.
        isLoaded = true
        mutableState.value = new
    }
}
