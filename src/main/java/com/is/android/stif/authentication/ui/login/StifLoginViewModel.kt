/*
 * Backs a login screen. It checks a LoginForm that is prefilled from an encrypted stored email,
 * sends the login request, and on success resets the user store and fetches the profile before
 * reporting the result. Outcomes reach the view as one-shot Events on connectedEvent, while the
 * loading flag, hasErrors and loginError feed the layout's bindings. A successful profile load
 * clears both stored email keys, and saveEmailInPreferences writes the current email back,
 * encrypted, under the forgot-password key.
 */
package com.`is`.android.stif.authentication.ui.login

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.feature.interop.batch.BatchSDK
import app.crypto.SecureStringCipher
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.sharedextensions.isAValidEmail
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.helpers.getKey
import com.`is`.android.stif.authentication.helpers.removeKey
import com.`is`.android.stif.authentication.helpers.setKeyValue
import app.repository.contract.ResetAction
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.UUID

class StifLoginViewModel(
    val context: Context,
    val sdkTagManager: SDKTagManager,
    private val batch: BatchSDK?
) : ViewModel(), KoinComponent {

    val repository by inject<AuthenticationRepository>()
    private val refreshUser by inject<ResetAction>()
    /**
     * The form is built during construction, so getEmailFromDeepLink runs then and needs a usable
     * context.
     */
    val form: LoginForm = LoginForm(getEmailFromDeepLink())

    val connectedEvent: LiveData<Event<ConnectStatus>>
        get() = _connectedEvent

    /**
     * This exposes the loading flag. It is set true when a login starts and set false only on
     * failure, so it stays true after CONNECTED.
     */
    val isLogin: LiveData<Boolean>
        get() = _isLoading

    private val _connectedEvent: MutableLiveData<Event<ConnectStatus>> = MutableLiveData()
    private val _isLoading: MutableLiveData<Boolean> = MutableLiveData()

    val email: String
        get() = form.email.data

    var hasErrors: ObservableBoolean = ObservableBoolean(false)
    /**
     * This holds a string resource id, not text, and starts as the generic unknown-error message.
     */
    var loginError: ObservableInt = ObservableInt(R.string.stif_authentication_unknown)

    fun doLogin() {
        // An invalid form stops here: no request is sent and hasErrors is left as it was.
        if (!form.validate()) {
            return
        }
        hasErrors.set(false)
        _isLoading.value = true
        task(viewModelScope) {
            request {
                hasErrors.set(false)
                repository.login(form.toRequest())
            }

            // Login success posts nothing itself. CONNECTED is posted only after the profile fetch
            // in loadUser succeeds.
            success {
                loadUser()
            }

            error {
                _isLoading.value = false
                hasErrors.set(true)
                // The error type is matched as a plain string. Unconfirmed and blocked accounts
                // clear hasErrors again and go to the view as events instead of an inline message.
                // LOGIN_INVALID shows the credentials message, and any other type shows the
                // generic one.
                when (it.type) {
                    "USER_NOT_CONFIRMED" -> {
                        hasErrors.set(false)
                        _connectedEvent.postValue(
                            Event(
                                ConnectStatus.NOT_VALIDATED
                            )
                        )
                    }
                    "ACCOUNT_HAS_BEEN_BLOCKED" -> {
                        hasErrors.set(false)
                        _connectedEvent.postValue(
                            Event(
                                ConnectStatus.ACCOUNT_HAS_BEEN_BLOCKED
                            )
                        )
                    }
                    "LOGIN_INVALID" -> loginError.set(R.string.stif_authentication_credentials_unknown)
                    else -> loginError.set(R.string.stif_authentication_unknown)
                }
            }
        }
    }

    private fun loadUser() {
        task(viewModelScope) {
            request {
                // The new session's account is read into the app's user store too, as the other sign-in does
                // after its token, so the screens that read the user see it signed in.
                refreshUser.reset()
                repository.fetchProfile(true)
            }
            success { user ->
                context.removeKey("EMAIL_FORGET_PASSWORD")
                context.removeKey("EMAIL_REGISTER")
                // The Batch user id is a name-based UUID derived from the user's email
                batch?.let {
                    // nameUUIDFromBytes is deterministic, so the same email always produces the
                    // same id.
                    val thirdPartyUserId = UUID.nameUUIDFromBytes(user.email.toByteArray()).toString()
                    batch.setCustomUserId(thirdPartyUserId)
                }
                _connectedEvent.postValue(Event(ConnectStatus.CONNECTED))
            }

            error {
                // A failed profile fetch shows the generic error even though the login request
                // itself succeeded.
                _isLoading.value = false
                hasErrors.set(true)
                loginError.set(R.string.stif_authentication_unknown)
            }
        }
    }

    /**
     * This returns the decrypted register email if one is stored, otherwise the forgot-password
     * email, otherwise an empty string. The register key wins when both are present.
     */
    private fun getEmailFromDeepLink(): String {
        val isCrypto = SecureStringCipher(context)
        context.getKey("EMAIL_REGISTER")?.let {
            return isCrypto.decrypt(it)
        }
        context.getKey("EMAIL_FORGET_PASSWORD")?.let {
            return isCrypto.decrypt(it)
        }
        return ""
    }

    fun setEmailFromDeepLink() {
        // The field is filled only when it is empty, so anything the user has typed is kept.
        if (form.email.content.get().isNullOrEmpty()) {
            form.email.content.set(getEmailFromDeepLink())
        }
    }

    fun saveEmailInPreferences() {
        // The old value is removed first, so an invalid email leaves nothing stored under this
        // key.
        context.removeKey("EMAIL_FORGET_PASSWORD")
        if (form.email.data.isAValidEmail()) {
            val email = SecureStringCipher(context).encrypt(form.email.data)
            context.setKeyValue("EMAIL_FORGET_PASSWORD", email)
        }
    }

    enum class ConnectStatus {
        CONNECTED,
        NOT_VALIDATED,
        ACCOUNT_HAS_BEEN_BLOCKED
    }
}
