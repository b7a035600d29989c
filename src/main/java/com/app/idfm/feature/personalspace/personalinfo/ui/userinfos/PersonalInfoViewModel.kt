/*
 * Feeds a personal-information screen through two state flows: one for the user's profile as it
 * loads, fails or arrives, and one for the save form. The init block fetches settings once, then
 * maps every user the repository emits into the profile state. Checkbox edits change the profile
 * state in place and mark the form savable. saveUserPreferences sends the edited fields and
 * reports Saved or SaveFailed, which the screen acknowledges through onSaved.
 */
package com.app.idfm.feature.personalspace.personalinfo.ui.userinfos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.app.idfm.feature.personalspace.personalinfo.domain.model.PersonalInfoItem
import com.app.idfm.feature.personalspace.personalinfo.domain.model.toPersonalInfoItem
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.PersonalInfoState
import com.app.idfm.feature.personalspace.personalinfo.ui.userinfos.state.SavePreferencesState
import authentication.keycloak.GetSettingsUseCase
import com.calberio.core.utilities.result.branch
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdk.result.CoroutinesDispatcherProvider
import com.`is`.android.stif.authentication.dal.network.request.StifPreferences
import com.`is`.android.stif.authentication.dal.network.request.StifUpdateUserRequest
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.Alert

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PersonalInfoViewModel(
    private val repository: AuthenticationRepository,
    getSettingsUseCase: GetSettingsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ViewModel() {

    /**
     * Starts as Loading and leaves it only when the first user emission is mapped, becoming Data
     * or Error.
     */
    private val _personalInfoState = MutableStateFlow<PersonalInfoState>(PersonalInfoState.Loading)
    val userInfoState = _personalInfoState.asStateFlow()

    /**
     * Moves from NotSubmittedYet to Savable after an edit, then Saving, then Saved or SaveFailed,
     * until onSaved resets it.
     */
    private val _savePreferencesState =
        MutableStateFlow<SavePreferencesState>(SavePreferencesState.NotSubmittedYet)
    val savePreferencesState = _savePreferencesState.asStateFlow()

    init {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Fetched once before collecting starts, so every Data state carries the same
            // settings; a failed fetch gives null settings rather than an error state.
            val settings = getSettingsUseCase().getOrNull()
            // launchIn(this) ties collection to the launched coroutine, so it stops when
            // viewModelScope is cancelled with the ViewModel.
            repository.currentUser.asFlow()
                .onEach { user ->
                    // A user that fails to map is treated like a missing user
                    val infos = try {
                        user?.toPersonalInfoItem()
                    } catch (e: Throwable) {
                        null
                    }
                    // Covers both a null user and a mapping exception.
                    if (infos == null) {
                        _personalInfoState.update { PersonalInfoState.Error }
                    } else {
                        _personalInfoState.update { PersonalInfoState.Data(infos, settings) }
                    }
                }.flowOn(dispatcherProvider.computation).launchIn(this)
        }
    }

    fun saveUserPreferences(userInfos: PersonalInfoItem) {
        // Set before launching so the UI sees Saving at once, before the request runs.
        _savePreferencesState.update { SavePreferencesState.Saving }
        viewModelScope.launch(dispatcherProvider.computation) {
            // The Alert takes infoTrafficEmail then elevatorEmail by position, so their order must
            // match its constructor.
            repository.updateUser(
                StifUpdateUserRequest(
                    firstName = userInfos.firstName,
                    lastName = userInfos.lastName,
                    email = userInfos.email,
                    preferences = StifPreferences(
                        Alert(
                            userInfos.infoTrafficEmail,
                            userInfos.elevatorEmail
                        )
                    )
                )
            ).branch(
                {
                    // First lambda of branch handles success; the second handles failure.
                    _savePreferencesState.update { SavePreferencesState.Saved }
                },
                {
                    _savePreferencesState.update { SavePreferencesState.SaveFailed }
                }
            )
        }
    }

    fun onItEmailCheckedChange(itEmailChecked: Boolean) {
        // Changes the infos only when data is loaded; in Loading or Error the state is returned
        // unchanged.
        _personalInfoState.update { state ->
            (state as? PersonalInfoState.Data)?.copy(
                infos = state.infos.copy(
                    itEmailChecked = itEmailChecked
                )
            ) ?: state
        }
        // Set to Savable whatever the profile state, so any checkbox change re-enables saving.
        _savePreferencesState.update { SavePreferencesState.Savable }
    }

    /**
     * Success returns the form to NotSubmittedYet; failure goes back to Savable so the user can
     * retry.
     */
    fun onSaved(successfulSaved: Boolean) {
        _savePreferencesState.update {
            if (successfulSaved) {
                SavePreferencesState.NotSubmittedYet
            } else {
                SavePreferencesState.Savable
            }
        }
    }

    fun onBackFromWebview() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // If currentUser then emits a refreshed user, the init collector maps it into a new
            // profile state.
            repository.fetchProfile()
        }
    }
}
