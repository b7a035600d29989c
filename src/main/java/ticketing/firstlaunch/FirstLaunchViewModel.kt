/*
 * Holds the first-launch screen's state. authState is a boolean the screen observes, and
 * recoveryEvents carries one-off navigation requests. checkRetrieveTitle reads the connection flag
 * once and updates exactly one of these two outputs.
 */
package ticketing.firstlaunch

import analytics.FeedbackTracker
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.repository.contract.FlagSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FirstLaunchViewModel(
    private val listenToUserConnection: FlagSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val sdkTagManager: FeedbackTracker
) : ViewModel() {

    private val _authState = MutableStateFlow(false)
    val authState = _authState.asStateFlow()

    private val _recoveryEvents = MutableSharedFlow<AuthEvent>()
    val recoveryEvents = _recoveryEvents.asSharedFlow()

    /**
     * Runs on the computation dispatcher and takes only the flag's first value. For example, true
     * emits RECOVERY and leaves authState untouched, while false or any other value sets authState
     * to true.
     */
    fun checkRetrieveTitle() = viewModelScope.launch(dispatcherProvider.computation) {
        when (listenToUserConnection().first()) {
            true -> _recoveryEvents.emit(AuthEvent.RECOVERY)
            else -> _authState.value = true
        }
    }

    fun resetAuthState() {
        _authState.value = false
    }
}
