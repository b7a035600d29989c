/*
 * Drives a birth-date screen. On creation it loads settings on the computation dispatcher and
 * publishes the account URL. onBackFromWebview asks the repository to refetch the profile.
 * updateBirthDate copies a user's birth date into the form and emits a completion event.
 */
package com.`is`.android.stif.authentication.ui.birthdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authentication.keycloak.GetSettingsUseCase
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.calberio.sdk.result.Event
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.stif.authentication.common.dateFromApi
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser
import kotlinx.coroutines.launch

class BirthDateInfoViewModel(
    getSettingsUseCase: GetSettingsUseCase,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider,
    private val repository: AuthenticationRepository,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    /**
     * Exposed straight from the repository, so observers see its values directly.
     */
    val currentUser = repository.currentUser
    val changeBirthDateForm = ChangeBirthDateForm()

    private val _accountUrl = MutableLiveData<String>()
    private val _birthDateCompletedEvent = MutableLiveData<Event<Boolean>>()

    val accountUrl: LiveData<String>
        get() = _accountUrl

    val birthDateCompletedEvent: LiveData<Event<Boolean>>
        get() = _birthDateCompletedEvent

    init {
        // postValue is needed here because this coroutine runs off the main thread.
        viewModelScope.launch(coroutinesDispatcherProvider.computation) {
            // If loading the settings fails or accountUrl is null, nothing is posted and
            // accountUrl keeps no value.
            getSettingsUseCase().getOrNull()?.accountUrl?.run {
                _accountUrl.postValue(this)
            }
        }
    }

    fun onBackFromWebview() {
        viewModelScope.launch(coroutinesDispatcherProvider.computation) {
            // The return value of fetchProfile is not used here.
            repository.fetchProfile()
        }
    }

    fun updateBirthDate(user: StifUser) {
        user.birthDate?.let {
            changeBirthDateForm.updateBirthDate(it.dateFromApi())
        }
        // Setting .value requires the main thread. A null birthDate leaves the form untouched and
        // emits Event(false).
        _birthDateCompletedEvent.value = Event(user.birthDate != null)
    }
}
