/*
 * Contract for a progress holder that publishes a nullable ProgressState through a StateFlow and
 * accepts step updates, resets and restoration from a SavedStateHandle.
 */
package progress

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

interface ProgressController {
    val state: StateFlow<ProgressState?>
    fun reset()

    fun updateProgress(
        step: ProgressStep,
        shouldDisplayProgression: Boolean = true
    )

    fun restoreFromSavedState(savedStateHandle: SavedStateHandle)

    companion object {}
}
