/*
 * Turns the repository's current user into a screen state saying whether the profile is complete
 * or which details are missing. On creation it collects the currentUser LiveData as a flow on the
 * computation dispatcher and rewrites the exposed StateFlow on every emission. The state stays
 * Loading until the first user value arrives, and collection is tied to viewModelScope, so it
 * stops when the view model is cleared.
 */
package com.`is`.android.billetique.nfc.user.incompleted

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PurchaseInfosMissingViewModel(dispatcherProvider: CoroutinesDispatcherProvider, repository: AuthenticationRepository) : ViewModel() {

    /**
     * Loading is only the initial value; nothing sets it again after the first emission.
     */
    private val _state = MutableStateFlow<InfosState>(InfosState.Loading)
    val state: StateFlow<InfosState> = _state.asStateFlow()

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            repository.currentUser.asFlow()
                .onEach { user ->
                    if (user == null) {
                        _state.update {
                            InfosState.UserNotConnected
                        }
                    } else {
                        val firstName = user.firstName ?: ""
                        _state.update {
                            // Both must be tested first, or a user with a blank birth date and a
                            // null photo would be reported as BirthDate only.
                            when {
                                user.birthDate.isNullOrBlank() && user.photo == null -> InfosState.MissingInfosState.Both(firstName)
                                // A blank birth date counts as missing, the same as null, so "  "
                                // also leads here.
                                user.birthDate.isNullOrBlank() -> InfosState.MissingInfosState.BirthDate(firstName)
                                user.photo == null -> InfosState.MissingInfosState.Photo(firstName)
                                else -> InfosState.Completed
                            }
                        }
                    }
                }
                .flowOn(dispatcherProvider.computation)
                .launchIn(this)
        }
    }
}
