/*
 * Sends the current accessibility-enabled state into a producer scope, then sends it again on each
 * AccessibilityManager state change until the channel closes, when the listener is removed. Sends
 * after a change are launched in the view model's scope on its io dispatcher.
 */
package app.guidance

import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.viewModelScope
import designsystem.component.isAccessibilityEnabled
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

class AccessibilityStatusFlow(
    val context: Context,
    val viewModel: IdfmGuidanceWalkingViewModel,
) {

    suspend operator fun ProducerScope<Boolean>.invoke() {
        val manager =
            context.getSystemService("accessibility")
                    as AccessibilityManager?
        trySend(manager.isAccessibilityEnabled())

        val listener = AccessibilityManager.AccessibilityStateChangeListener {
            // trySend does not suspend; if the channel cannot take the value, the value is
            // dropped.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                trySend(manager.isAccessibilityEnabled())
            }
        }
        manager?.addAccessibilityStateChangeListener(listener)

        awaitClose {
            viewModel.logger.d("callbackFlow cancelled")
            manager?.removeAccessibilityStateChangeListener(listener)
        }
    }
}
