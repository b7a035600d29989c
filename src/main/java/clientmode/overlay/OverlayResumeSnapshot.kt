package clientmode.overlay

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Remet le verrou de capture à false puis reprend, s'il y en a une, la continuation en attente. */
internal class OverlayResumeSnapshot(private val viewModel: OverlayViewModel) {
    suspend operator fun invoke() {
        val state = viewModel.captureState
        state.gate.flag.set(false)
        state.pending?.let { continuation ->
            state.pending = null
            // The slot is emptied before resuming, so a later call finds nothing pending;
            // resumption runs on Main.
            withContext(Dispatchers.Main) { continuation.resume() }
        }
    }
}
