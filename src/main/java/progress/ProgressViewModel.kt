/*
 * Keeps the current progress in a MutableStateFlow exposed read-only. Until restoreFromSavedState
 * finds a step under its key, updateProgress calls are logged but dropped. reset sets the state
 * back to null without clearing started, so later updates still publish.
 */
package progress

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2 as Logger

internal class ProgressViewModel :
    ProgressController {

    // Set once a step was restored from the saved state; updates are ignored until then
    private var started = false
    private val mutableState = MutableStateFlow<ProgressState?>(null)
    override val state: StateFlow<ProgressState?> = mutableState.asStateFlow()

    override fun reset() {
        mutableState.value = null
    }

    override fun updateProgress(step: ProgressStep, shouldDisplayProgression: Boolean ) {
        // The step is logged on every call, even when the update is then dropped.
        Logger.d("PROGRESS_FLOW: current step is $step")
        if (started) mutableState.value = ProgressState(step, shouldDisplayProgression)
    }

    override fun restoreFromSavedState(savedStateHandle: SavedStateHandle) {
        // If the key is missing or holds null, started stays false and the state is left
        // unchanged. A restored step is always published with progression shown.
        savedStateHandle.get<ProgressStep>("intent-progress-step")?.let {
            started = true
            mutableState.value = ProgressState(it, true)
        }
    }
}
