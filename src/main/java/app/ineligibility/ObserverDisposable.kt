/*
 * When Compose disposes the effect that returned this result, the observer is removed from the
 * lifecycle so it stops receiving events.
 */
package app.ineligibility

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

class ObserverDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
