package clientmode.overlay

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows the overlay view once, when the observed lifecycle first reaches stop.
 */
internal class OverlayStopObserver(
    private val viewModel: OverlayViewModel,
) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        // Detach first so this callback runs only once
        owner.lifecycle.removeObserver(this)
        viewModel.showOverlayView()
    }
}
