/*
 * Drives a password reset screen. It keeps the bundle from the reset link, checks the token
 * through the repository, then submits the new password and reports the outcome. setBundle must
 * run before doValidateToken or onConfirmClicked, since a null bundle makes both emit EXPIRED at
 * once. Screen changes go out as one-shot Event values on requestNewAction, and inline errors go
 * through hasResponseError and responseError. _isExecutingRequest is passed to each repository
 * task as its loading target.
 */
package com.`is`.android.stif.authentication.ui.passwordreset

import android.content.Context
import android.os.Bundle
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
import com.`is`.android.stif.authentication.dal.network.request.StifResetPasswordRequest
import com.`is`.android.stif.authentication.dal.network.request.StifValidateTokenRequest
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository

class StifPasswordResetViewModel(
    private val repository: AuthenticationRepository,
    private val context: Context,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    enum class ResetStatus {
        RESET, EXPIRED, BLOCKED
    }

    /**
     * Null until setBundle runs, and both entry points treat null as an expired link.
     */
    private var requestBundle: Bundle? = null

    val resetPasswordForm = ResetPasswordForm()

    val hasResponseError = ObservableBoolean(false)

    private val _isExecutingRequest = MutableLiveData<Boolean>()

    val responseError = ObservableField<String>("")

    private val _requestNewAction = MutableLiveData<Event<ResetStatus>>()

    val isExecutingRequest: LiveData<Boolean>
        get() = _isExecutingRequest

    val requestNewAction: LiveData<Event<ResetStatus>>
        get() = _requestNewAction

    fun resetErrors() {
        hasResponseError.set(false)
    }

    fun setBundle(bundle: Bundle?) {
        requestBundle = bundle
        resetPasswordForm.setRequestBundle(bundle)
    }

    fun onConfirmClicked() {
        if (requestBundle == null) {
            _requestNewAction.postValue(Event(ResetStatus.EXPIRED))
            return
        }

        // A bundle without "key" stays on screen with the token error, unlike a missing bundle,
        // which navigates to EXPIRED.
        if (requestBundle?.getString("key") == null) {
            hasResponseError.set(true)
            responseError.set(
                context.getString(R.string.stif_authentication_reset_password_token_error)
            )
            return
        }

        hasResponseError.set(false)

        // The non-null assertion holds because the null case returned above.
        doUpdateLinkPassword(resetPasswordForm.toRequest(requestBundle!!))
    }

    private fun doUpdateLinkPassword(payload: StifResetPasswordRequest) {
        // If the form fails its own validation, nothing is sent, although toRequest has already
        // built the payload by then.
        if (!resetPasswordForm.validate()) {
            return
        }

        hasResponseError.set(false)

        viewModelScope.task(loading = _isExecutingRequest) {

            request { repository.updatePassword(payload) }

            success {
                _requestNewAction.postValue(Event(ResetStatus.RESET))
            }

            error {
                handleResetErrors(it.type)
            }
        }
    }

    fun doValidateToken() {
        if (requestBundle == null) {
            _requestNewAction.postValue(Event(ResetStatus.EXPIRED))
            return
        }

        // Missing values fall back to empty strings, and clientId falls back to "account". For
        // example, a bundle holding only key "abc" sends ("abc", "account", "").
        val key = requestBundle?.getString("key") ?: ""
        val clientId = requestBundle?.getString("client_id") ?: "account"
        val execution = requestBundle?.getString("execution") ?: ""

        hasResponseError.set(false)

        val payload = StifValidateTokenRequest(key, clientId, execution)

        viewModelScope.task(loading = _isExecutingRequest) {

            request { repository.validateToken(payload) }

            // Only failure is handled here, so a valid token leaves the form in place.
            error { _requestNewAction.postValue(Event(ResetStatus.EXPIRED)) }
        }
    }

    /**
     * hasResponseError is set for every code, including codes that navigate away. A null or
     * unrecognised code gets the generic reset message.
     */
    private fun handleResetErrors(code: String?) {
        hasResponseError.set(true)

        when (code) {
            PASSWORD_RESET_TOKEN_INVALID, PASSWORD_RESET_EXPIRED -> {
                _requestNewAction.postValue(Event(ResetStatus.EXPIRED))
            }
            PASSWORD_INVALID -> {
                responseError.set(context.getString(R.string.stif_authentication_password_invalid))
            }
            ACCOUNT_HAS_BEEN_BLOCKED -> {
                _requestNewAction.postValue(Event(ResetStatus.BLOCKED))
            }
            else -> {
                responseError.set(context.getString(R.string.stif_authentication_reset_error_message))
            }
        }
    }

    companion object {
        /**
         * The wire value "EXPIRED_CODE" differs from the constant's name.
         */
        const val PASSWORD_RESET_EXPIRED = "EXPIRED_CODE"
        const val PASSWORD_RESET_TOKEN_INVALID = "PASSWORD_RESET_TOKEN_INVALID"
        const val PASSWORD_INVALID = "PASSWORD_INVALID"
        const val ACCOUNT_HAS_BEEN_BLOCKED = "ACCOUNT_HAS_BEEN_BLOCKED"
    }
}
