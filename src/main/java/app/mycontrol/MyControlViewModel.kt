/*
 * Turns the user flow into screen state. It starts as Loading, and each emission replaces the
 * whole state. A null user gives Error and a non-null user gives Data. The flow runs on the
 * computation dispatcher in viewModelScope, so collection stops when the view model is cleared.
 */
package app.mycontrol

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.core.result.CoroutinesDispatcherProvider
import app.model2.toInfoUser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.userinfo.consent.UserFlowSource

class MyControlViewModel(
    getIdfmUserFlow: UserFlowSource,
    dispatcherProvider: CoroutinesDispatcherProvider,
    val sdkTagManager: FeedbackTracker,
) : ViewModel() {
    private val _uiState: MutableStateFlow<MyControlState> = MutableStateFlow(MyControlState.Loading)
    val uiState: StateFlow<MyControlState> = _uiState.asStateFlow()

    init {
        getIdfmUserFlow()
            .onEach { userResponse ->
                userResponse?.let { user ->
                    _uiState.update {
                        MyControlState.Data(
                            user = user.toInfoUser(),
                            isMissedInformation = user.firstName.isBlank() ||
                                user.lastName.isBlank() ||
                                user.birthDate == null ||
                                user.photo == null,
                        )
                    }
                } ?: run {
                    // Error also replaces earlier Data, and a later non-null user brings Data
                    // back.
                    _uiState.update { MyControlState.Error }
                }
            }
            .flowOn(dispatcherProvider.computation)
            .launchIn(viewModelScope)
    }
}
