/*
 * Connects the login screens to the authentication repository and to the logout and swap-account
 * use cases. Outcomes reach the UI as LiveData of Event wrappers. Each stream is backed by a
 * private MutableLiveData behind a read-only getter, so only this class writes to it. Logout runs
 * as a task that posts Started and then Success or Failed. The other setters push login status,
 * popup messages and photos straight to their streams.
 */
package com.`is`.android.stif.authentication.ui.login

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.feature.interop.auth.LogOutUserUseCase
import com.calberio.feature.interop.auth.OnSwapAccountUseCase
import com.calberio.feature.interop.batch.BatchSDK
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser
import com.`is`.android.stif.authentication.models.ViewMessage
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

internal class StifAuthenticationViewModel(
    val repository: AuthenticationRepository,
    val context: Application,
    val sdkTagManager: SDKTagManager,
    val logoutUseCase: LogOutUserUseCase,
    private val batch: BatchSDK?,
    private val onSwapAccountUseCase: OnSwapAccountUseCase
) : ViewModel(), KoinComponent {

    /**
     * Reads through to the repository on every access, so observers get the repository's own
     * LiveData rather than a copy.
     */
    val currentUser: LiveData<StifUser>
        get() = repository.currentUser

    private val _logoutEvent = MutableLiveData<Event<LogoutEventType>>()
    val logoutEvent: LiveData<Event<LogoutEventType>>
        get() = _logoutEvent

    private val _logInEvent = MutableLiveData<Event<AccountStatus>>()
    val logInEvent: LiveData<Event<AccountStatus>>
        get() = _logInEvent

    private val _popupEvent = MutableLiveData<Event<ViewMessage>>()
    val popupEvent: LiveData<Event<ViewMessage>>
        get() = _popupEvent

    private val _photoTaken = MutableLiveData<Event<Bitmap>>()
    val photoTaken: LiveData<Event<Bitmap>>
        get() = _photoTaken

    /**
     * Launched in viewModelScope, so the refresh is cancelled if the view model is cleared first.
     */
    fun refresh() {
        viewModelScope.launch {
            repository.refresh()
        }
    }

    fun fetchProfile() {
        viewModelScope.launch {
            repository.fetchProfile()
        }
    }

    companion object {
        private const val LOGOUT_TIMEOUT = 30_000L
    }

    fun logOut(swapAccount: Boolean = false) {
        viewModelScope.task {
            request {
                // Started is posted before any swap or logout work. postValue lets these events be
                // emitted off the main thread.
                _logoutEvent.postValue(Event(LogoutEventType.Started))

                if (swapAccount) {
                    // onSwapAccount only launches a separate coroutine and returns, so
                    // logoutUseCase runs without waiting for the swap use case.
                    onSwapAccount()
                }

                logoutUseCase.invoke()
            }

            success { _ ->
                batch?.setCustomUserId(null)
                _logoutEvent.postValue(Event(LogoutEventType.Success))
            }

            error {
                _logoutEvent.postValue(Event(LogoutEventType.Failed))
            }
        }
    }

    private fun onSwapAccount() {
        viewModelScope.launch {
            onSwapAccountUseCase.invoke()
        }
    }

    fun setAccountBlocked() {
        // setValue is used here and in the setters below, so these must be called on the main
        // thread.
        _logInEvent.value = Event(AccountStatus.BLOCKED)
    }

    fun registerPopupEvent(message: ViewMessage) {
        _popupEvent.value = Event(message)
    }

    fun setPhotoTaken(bitmap: Bitmap) {
        _photoTaken.value = Event(bitmap)
    }

    fun registerAccountActive() {
        // With no active observer, ACTIVE is dropped and the stream keeps its earlier value, for
        // example a previous BLOCKED.
        if (logInEvent.hasActiveObservers()) {
            _logInEvent.value = Event(AccountStatus.ACTIVE)
        }
    }
}
