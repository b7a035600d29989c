package com.`is`.android.billetique.nfc.user.incompleted

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.calberio.sdk.result.Event
import com.`is`.android.stif.authentication.models.StifUser

class MissingInfoViewModel : ViewModel() {

    /**
     * First name user information.
     */
    var firstName = ObservableField<String>("")

    /**
     * Set to true if user completed photo information.
     */
    val hasPhoto = ObservableBoolean(false)

    /**
     * Set to true if user completed birth date information.
     */
    val hasBirthDate = ObservableBoolean(false)

    private val _profileCompletedEvent = MediatorLiveData<Event<Unit>>()

    /**
     * Event triggered if user profile become completed.
     */
    val profileCompletedEvent: LiveData<Event<Unit>> get() = _profileCompletedEvent

    /**
     * Removing first lets repeated calls keep a single source. Adding the same source again with
     * another observer would throw.
     */
    fun bindWith(user: LiveData<StifUser?>) {
        // Update values and trigger for completed profile
        _profileCompletedEvent.removeSource(user)
        _profileCompletedEvent.addSource(user) { currentUser ->
            hasPhoto.set(currentUser?.photo != null)
            hasBirthDate.set(currentUser?.birthDate != null)
            firstName.set(currentUser?.firstName)
            // Fires on every user update that has both fields set, not only when the profile first
            // becomes complete.
            if (hasPhoto.get() && hasBirthDate.get()) {
                _profileCompletedEvent.value = Event(Unit)
            }
        }
    }
}
