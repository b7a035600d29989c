/*
 * Drives a forgot-password screen. The form is prefilled with an email decrypted from a stored
 * key. doReset validates the form, then calls the repository's resetPassword inside a task that
 * drives isWorking. On success it stores the encrypted email back under the same key and posts an
 * event. Failures set hasErrors and choose a message resource in resetError from the error type,
 * both held in observable fields for data binding.
 */
package com.`is`.android.stif.authentication.ui.forget

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import app.crypto.SecureStringCipher as ISCrypto
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.helpers.getKey
import com.`is`.android.stif.authentication.helpers.setKeyValue
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StifForgetPasswordViewModel(
    val context: Context,
    private val isCrypto: ISCrypto,
    val sdkTagManager: SDKTagManager
) : ViewModel(), KoinComponent {

    /**
     * Prefilled through emailFromLogin, which decrypts the value saved by an earlier successful
     * reset, or is an empty string when nothing is stored.
     */
    private val form = ForgetPasswordForm(emailFromLogin)

    fun getForm() = form

    private val repository: AuthenticationRepository by inject()
    private val _isWorking = MutableLiveData<Boolean>()
    val isWorking = _isWorking as LiveData<Boolean>

    var hasErrors = ObservableBoolean(false)
    var resetError = ObservableInt(R.string.stif_authentication_email_invalid)
    private val _passwordResetEvent = MutableLiveData<Event<Unit>>()
    val passwordResetEvent = _passwordResetEvent as LiveData<Event<Unit>>

    /**
     * Call API to reset the password
     */
    fun doReset() {
        // Invalid input stops here before any request is made, so hasErrors is cleared only once
        // validation passes.
        if (!form.validate()) return
        hasErrors.set(false)

        viewModelScope.task(loading = _isWorking) {

            val email = form.toRequest()

            request { repository.resetPassword(email) }

            success {
                // Saving the encrypted email lets a later instance prefill its form through
                // emailFromLogin.
                context.setKeyValue(
                    "EMAIL_FORGET_PASSWORD",
                    isCrypto.encrypt(email)
                )
                // A new Event is posted on each success.
                _passwordResetEvent.postValue(Event(Unit))
            }
            error { error ->
                hasErrors.set(true)
                error.type?.let {
                    when (error.type) {
                        "USER_NOT_CONFIRMED" -> resetError.set(R.string.stif_authentication_reset_unactivated_message)
                        "UNKNOWN_USER" -> resetError.set(R.string.stif_authentication_email_unknown)
                        "ACCOUNT_HAS_BEEN_BLOCKED" -> {
                            // Unlike the other types, a blocked account leaves hasErrors false
                            // while still setting the blocked message.
                            hasErrors.set(false)
                            resetError.set(R.string.stif_authentication_reset_blocked_message)
                        }
                        "MAIL_UNKNOWN" -> resetError.set(R.string.stif_authentication_email_unknown)
                        else -> resetError.set(R.string.stif_authentication_reset_error_message)
                    }
                } ?: run {
                    // A null error type falls back to the generic reset error message.
                    resetError.set(R.string.stif_authentication_reset_error_message)
                }
            }
        }
    }

    private val emailFromLogin: String
        get() {
            return context.getKey("EMAIL_FORGET_PASSWORD")?.let {
                isCrypto.decrypt(it)
            } ?: ""
        }
}
