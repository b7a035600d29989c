/*
 * Runs a registration screen: register() calls the form's validate, sends the form's request
 * through the repository inside a task that drives the isRegistering loading flag, then stores the
 * encrypted email and posts a navigation event on success. On failure it maps the error type to a
 * string resource and posts either an email-taken or a general error event. Bindable fields carry
 * status and error text for the layout. Birth date input is two-step: onSet keeps a pending
 * Calendar and onSave copies it into the form.
 */
package com.`is`.android.stif.authentication.ui.registration

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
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
import com.`is`.android.stif.authentication.helpers.setKeyValue
import com.`is`.android.stif.authentication.ui.edit.StifDateSelectorListener
import java.util.Calendar

class RegistrationViewModel(
    private val context: Context,
    internal val repository: AuthenticationRepository,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    /**
     * Pending picker date; stays null until onSet runs, so an onSave before any selection leaves
     * the form unchanged.
     */
    var tempDate: Calendar? = null

    var registrationForm = RegisterUserForm()

    val workingText: ObservableField<String> =
        ObservableField(context.getString(R.string.stif_authentication_waiting_registration))

    private val _isRegistering = MutableLiveData<Boolean>()
    val isRegistering: LiveData<Boolean>
        get() = _isRegistering

    var hasRegistrationError = ObservableBoolean(false)

    // set the default error message
    var registrationError = ObservableInt(R.string.stif_authentication_unknown)

    private val _nextViewAction = MutableLiveData<Event<Unit>>()
    val nextViewAction: LiveData<Event<Unit>>
        get() = _nextViewAction

    internal val _errorViewAction = MutableLiveData<Event<Unit>>()
    val errorViewAction: LiveData<Event<Unit>>
        get() = _errorViewAction

    internal val _emailusedAction = MutableLiveData<Event<Unit>>()
    val emailusedAction: LiveData<Event<Unit>>
        get() = _emailusedAction


    /**
     * The error flag is cleared before each check, so a server error from an earlier attempt is
     * not left showing.
     */
    fun validate(): Boolean {
        hasRegistrationError.set(false)
        return registrationForm.validate()
    }

    fun register() {

        // An invalid form returns before the task starts, so the loading flag is never set.
        if (!validate()) return

        viewModelScope.task(
            loading = _isRegistering,
        ) {
            request { repository.register(registrationForm.toRequest()) }
            success {

                registerMail()

                next()
            }
            error {
                // The email-taken case sets its own message but leaves hasRegistrationError false,
                // still saves the email, and posts emailusedAction instead of errorViewAction.
                if (it.type == "EMAIL_ALREADY_USED") {

                    registrationError.set(R.string.stif_authentication_email_taken)

                    registerMail()
                    _emailusedAction.postValue(Event(Unit))


                } else {

                    hasRegistrationError.set(true)
                    val type = it.type

                    // a missing type falls through to the unknown error message
                    when (type) {
                        "MAIL_INVALID" -> registrationError.set(R.string.stif_authentication_email_invalid)
                        "USER_NOT_VALID" -> registrationError.set(R.string.stif_authentication_email_invalid)
                        "LASTNAME_INVALID" -> registrationError.set(R.string.stif_authentication_lastname_invalid)
                        "UNKNOWN" -> registrationError.set(R.string.stif_authentication_unknown)
                        "PASSWORD_INVALID" -> registrationError.set(R.string.stif_authentication_password_invalid)
                        "FIRSTNAME_INVALID" -> registrationError.set(R.string.stif_authentication_firstname_invalid)
                        else -> registrationError.set(R.string.stif_authentication_unknown)
                    }

                    // Posted after registrationError is set, so an observer reading the message
                    // sees the mapped value.
                    _errorViewAction.postValue(Event(Unit))
                }
            }
        }
    }

    internal fun registerMail() {
        // A new cipher is built on each call; only the encrypted email is written, under the key
        // EMAIL_REGISTER.
        val iscrypto = ISCrypto(context)
        val emailencrypted = iscrypto.encrypt(registrationForm.email.data)

        context.setKeyValue("EMAIL_REGISTER", emailencrypted)
    }


    internal fun next() {
        _nextViewAction.postValue(Event(Unit))
    }


    val birthdateListener = object : StifDateSelectorListener {
        override fun onSet(year: Int, month: Int, dayOfMonth: Int) {
            // getInstance starts from the current moment, so only the date changes and the time of
            // day is kept; month goes to Calendar.set as given, where zero is January.
            tempDate = Calendar.getInstance().also {
                it.set(year, month, dayOfMonth)
            }
        }

        override fun onSave() {
            tempDate?.let {
                registrationForm.setBirthDate(it)
            }
        }
    }
}
