/*
 * Drives a password-change screen: a confirm click clears any shown error, validates the form,
 * and, when a current user exists, sends the form's request to the repository in a coroutine task
 * whose loading state feeds isExecutingRequest. Success posts a RESET event on changeAction.
 * Failures are matched by error type, either setting a localized message in responseError with
 * hasResponseError raised, or posting a BLOCKED event.
 */
package com.`is`.android.stif.authentication.ui.passwordchange

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.network.request.StifUpdatePasswordRequest
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository

class StifPasswordChangeViewModel(
    private val repository: AuthenticationRepository,
    private val context: Context,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    val changePasswordForm = ChangePasswordForm()
    val hasResponseError = ObservableBoolean(false)

    private val _isExecutingRequest = MutableLiveData<Boolean>()
    val isExecutingRequest: LiveData<Boolean>
        get() = _isExecutingRequest

    val responseError = ObservableField<String>("")

    /**
     * Carries RESET after a successful update and BLOCKED when the account is reported as blocked.
     */
    private val _changeAction = MutableLiveData<Event<Status>>()
    val changeAction: LiveData<Event<Status>>
        get() = _changeAction

    enum class Status {
        RESET,
        BLOCKED
    }

    /**
     * Only hides the error; responseError keeps its last text until the next failure overwrites
     * it.
     */
    fun resetErrors() {
        hasResponseError.set(false)
    }

    fun onConfirmClicked() {
        hasResponseError.set(false)
        if (changePasswordForm.validate()) {
            doUpdateKnownPassword()
        }
    }

    private fun doUpdateKnownPassword() {
        // Without a current user nothing is sent and no error is shown, so the click has no
        // visible effect.
        if (repository.currentUser.value == null) {
            return
        }

        hasResponseError.set(false)

        // The loading state is the task's second parameter; the others keep their defaults.
        viewModelScope.task(loading = _isExecutingRequest) {
            request {
                repository.updateUserPassword(StifUpdatePasswordRequest(changePasswordForm.toRequest()))
            }
            success {
                _changeAction.postValue(Event(Status.RESET))
            }
            error {
                handleResetErrors(it.type)
            }
        }
    }

    private fun handleResetErrors(type: String?) {
        // Raised for every error type, including BLOCKED, where responseError keeps whatever text
        // it held before.
        hasResponseError.set(true)

        when (type) {
            OLD_PASSWORD_INVALID -> {
                responseError.set(context.getString(R.string.stif_authentication_old_password_invalid))
            }
            NEW_PASSWORD_INVALID -> {
                responseError.set(context.getString(R.string.stif_authentication_new_password_invalid))
            }
            PASSWORD_INVALID -> {
                responseError.set(context.getString(R.string.stif_authentication_password_invalid))
            }
            ACCOUNT_HAS_BEEN_BLOCKED -> {
                _changeAction.postValue(Event(Status.BLOCKED))
            }
            else -> {
                responseError.set(context.getString(R.string.stif_authentication_reset_update_error_message))
            }
        }
    }

    companion object {
        /**
         * Compared with the error type handed to handleResetErrors, so each value must match that
         * type exactly.
         */
        const val OLD_PASSWORD_INVALID = "OLD_PASSWORD_INVALID"
        const val NEW_PASSWORD_INVALID = "NEW_PASSWORD_INVALID"
        const val PASSWORD_INVALID = "PASSWORD_INVALID"
        const val ACCOUNT_HAS_BEEN_BLOCKED = "ACCOUNT_HAS_BEEN_BLOCKED"
    }
}
