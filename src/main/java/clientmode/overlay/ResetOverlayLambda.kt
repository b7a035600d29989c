package clientmode.overlay

import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.OverlayService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Force-unlocks an in-progress capture, then launches the state reset
internal class ResetOverlayLambda(
    private val serviceHolder: OverlayService.ServiceHolder,
) : () -> Unit {
    override fun invoke() {
        val vm = serviceHolder.service.viewModel
        try {
            // Mutex.unlock throws IllegalStateException when the mutex is not locked, so an idle
            // reset still proceeds.
            vm.lockedInvoker.mutex.unlock()
        } catch (e: IllegalStateException) {
            // Thrown when no capture holds the lock
        }
        // A new scope per call; invoke returns before resetState finishes.
        CoroutineScope(vm.dispatcherContext).launch {
            vm.resetState()
        }
    }
}
