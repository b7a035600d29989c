/*
 * Holds the validation form and the state the layout binds to: a busy flag, an error flag and the
 * error message's string id. requestCode validates the form and calls the repository in
 * viewModelScope. On success it posts a one-time codeSentEvent; on error it picks the message and
 * raises the error flag.
 */
package com.`is`.android.stif.authentication.ui.validation

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.utilities.result.Result
import com.calberio.sdk.result.Event
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import kotlinx.coroutines.launch

/**
 * The validation of a new account: asks the user service to send the validation email again to the
 * account of the form's email and password.
 */
class StifValidationViewModel(private val repository: AuthenticationRepository) : ViewModel() {

    /**
     * Starts with an empty email. setEmail fills it only while it is still empty, so a re-created
     * view does not overwrite what is already there.
     */
    var form = ValidationForm("")
        private set

    val isWorking = ObservableBoolean(false)
    val hasErrors = ObservableBoolean(false)
    val validationCodeError = ObservableInt(R.string.stif_authentication_unknown)

    private val _codeSentEvent = MutableLiveData<Event<Unit>>()
    val codeSentEvent: LiveData<Event<Unit>>
        get() = _codeSentEvent

    fun setEmail(email: String) {
        if (form.email.data.isEmpty()) form.email.data = email
    }

    fun requestCode() {
        // An invalid form stops here, with no request.
        if (!form.validate()) return
        hasErrors.set(false)
        isWorking.set(true)
        viewModelScope.launch {
            val result = repository.requestCode(form.email.data, form.password.data)
            // Cleared before branching, so the busy state ends on success and on error alike.
            isWorking.set(false)
            when (result) {
                is Result.Success -> _codeSentEvent.value = Event(Unit)
                is Result.Error -> {
                    // An error of type "LOGIN_INVALID" shows the unknown-credentials message; any
                    // other type shows the generic one.
                    validationCodeError.set(
                        if (result.type == "LOGIN_INVALID") R.string.stif_authentication_credentials_unknown
                        else R.string.stif_authentication_unknown
                    )
                    hasErrors.set(true)
                }
            }
        }
    }
}
