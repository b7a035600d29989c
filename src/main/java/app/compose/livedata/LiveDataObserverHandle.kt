/*
 * Serves as the disposal result of the observing effect: disposing it removes the one observer it
 * holds from its LiveData, which ends the updates.
 */
package app.compose.livedata

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class LiveDataObserverHandle<T> constructor(
    private val liveData: LiveData<T>,
    private val observer: Observer<T>
) : DisposableEffectResult {
    override fun dispose() {
        liveData.removeObserver(observer)
    }
}
