/*
 * Holds the state of a profile edit screen, copying each user emitted by the repository into the
 * edit form and into currentUser. The caller runs validData first; on success validationEvent
 * fires and updateProfile sends the form as an update request. A successful update posts
 * saveSuccessAction. A failure sets hasError and picks an errorMessage from the error type. A
 * picked birthdate waits in tempDate until the listener's onSave, and a picked image is kept both
 * here and in the form.
 */
package com.`is`.android.stif.authentication.ui.edit

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calberio.core.util.coroutines.task
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.stif.authentication.R
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Error type codes checked in updateProfile's error branch; a null type or any other value gets
 * the unknown message.
 */
private const val UNKNOWN = "UNKNOWN"
private const val USER_NOT_VALID = "USER_NOT_VALID"
private const val FIRSTNAME_INVALID = "FIRSTNAME_INVALID"
private const val LASTNAME_INVALID = "LASTNAME_INVALID"
private const val EMAIL_ALREADY_USED = "EMAIL_ALREADY_USED"
private const val PASSWORD_INVALID = "PASSWORD_INVALID"
private const val MAIL_INVALID = "MAIL_INVALID"


internal class StifInfoEditViewModel(
        val repository: AuthenticationRepository,
        val resources: Resources,
        val sdkTagManager: SDKTagManager
) : ViewModel() {

    private var tempBitmap: Bitmap? = null
    var tempDate: Calendar? = null
    val editUserForm = EditUserForm(resources)

    private val _isExecutingRequest: MutableLiveData<Boolean> = MutableLiveData()
    fun isExecutingRequest(): LiveData<Boolean> = _isExecutingRequest
    val hasError = ObservableBoolean(false)
    val errorMessage = ObservableInt(R.string.stif_authentication_unknown)

    private val _validationEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    private val _currentUser: MediatorLiveData<StifUser> =
            MediatorLiveData()
    internal val _saveAction = MutableLiveData<Event<Unit>>()

    /**
     * A newly picked image wins over the stored user photo; this is null if neither exists,
     * including before the first user arrives.
     */
    val bitmap: Bitmap?
        get() = tempBitmap ?: currentUser.value?.photo

    val validationEvent: LiveData<Event<Unit>>
        get() = _validationEvent

    val currentUser: LiveData<StifUser>
        get() = _currentUser

    val saveSuccessAction: LiveData<Event<Unit>>
        get() = _saveAction


    val birthdateListener = object : StifDateSelectorListener {
        // Calendar.getInstance starts from the current moment, so only the date fields change and
        // the time of day stays. The month is zero-based, as Calendar expects.
        override fun onSet(year: Int, month: Int, dayOfMonth: Int) {
            tempDate = Calendar.getInstance()
            tempDate?.set(year, month, dayOfMonth)
        }

        // onSave with no earlier onSet returns early and leaves the form's birthDate unchanged.
        override fun onSave() {
            val date = tempDate ?: return
            editUserForm.birthDate = date
        }

    }


    init {
        repository.currentUserFlow.onEach {
            editUserForm.user = it
            // The form gets the user first, so observers that react to the posted value find the
            // form already filled.
            _currentUser.postValue(it)
        }.launchIn(viewModelScope)
    }

    fun validData() {
        // Clears any earlier server error before checking again; a failed validation emits no
        // event.
        hasError.set(false)
        if (editUserForm.validate()) {
            _validationEvent.value = Event(Unit)
        }
    }

    fun updateProfile() {
        task<Unit, Unit>(viewModelScope, progressLiveData = _isExecutingRequest) {
            request {
                // apply formats the names on the form itself, so the form keeps the formatted
                // values after the request.
                repository.updateUser(editUserForm.apply { formatName() }.toRequest())
            }
            success {
                _saveAction.postValue(Event(Unit))
            }
            error {
                hasError.set(true)
                when (it.type) {
                    EMAIL_ALREADY_USED -> errorMessage.set(R.string.stif_authentication_email_taken)
                    USER_NOT_VALID -> errorMessage.set(R.string.stif_authentication_email_invalid)
                    FIRSTNAME_INVALID -> errorMessage.set(R.string.stif_authentication_firstname_invalid)
                    LASTNAME_INVALID -> errorMessage.set(R.string.stif_authentication_firstname_invalid)
                    PASSWORD_INVALID -> errorMessage.set(R.string.stif_authentication_password_invalid)
                    UNKNOWN -> errorMessage.set(R.string.stif_authentication_unknown)
                    MAIL_INVALID -> errorMessage.set(R.string.stif_authentication_email_invalid)
                    null -> errorMessage.set(R.string.stif_authentication_unknown)
                    else -> errorMessage.set(R.string.stif_authentication_unknown)
                }
            }
        }
    }

    /**
     * Keeps this copy and the form's copy in sync; passing null makes bitmap fall back to the
     * user's stored photo.
     */
    fun setTempImage(bmp: Bitmap?) {
        tempBitmap = bmp
        editUserForm.tempBitmap = bmp
    }


}
