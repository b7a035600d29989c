/*
 * Loads the current user and shows the screen state through a StateFlow, plus a one-shot profile
 * event through LiveData. Creating the view model starts collecting the user flow, and each user
 * it emits becomes Data or ErrorLoad. A separate on-demand check fetches the profile once on the
 * IO dispatcher and either fires the profile event or moves state to Data or ErrorCheck. Both
 * paths set Loading first, and handleErrorState sends an error back to the path that raised it.
 */
package cymelio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider
import app.userinfo2.User
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.dortazo.LanlaLinDelegate

/**
 * Members of LanlaLinDelegate that are not overridden here are forwarded to delegate.
 */
internal class CymeLioWebviewViewModel(
    private val getUserUseCase: UserFlowSource,
    private val fetchProfile: UserInfoProvider,
    val delegate: LanlaLinDelegate,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val registrationInfosUrl: String,
) : ViewModel(),
    LanlaLinDelegate by delegate {
    /**
     * Written with postValue, because applyUserInfo runs on the IO dispatcher rather than the main
     * thread.
     */
    private val mutableProfile = MutableLiveData<Event2<Unit>>()
    val profile: LiveData<Event2<Unit>> = mutableProfile
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    val state: StateFlow<UiState> = mutableState.asStateFlow()
    /**
     * Keeps the running collector so a later fetchUser can cancel it before starting a new one.
     */
    private var userJob: Job? = null

    init {
        fetchUser(refresh = false)
    }

    /**
     * A complete profile only emits on profile and leaves state unchanged. An incomplete one moves
     * state to Data with registrationInfosUrl, and a null profile to ErrorCheck.
     */
    private fun applyUserInfo(userInfo: User?) {
        if (userInfo == null) {
            mutableState.update { UiState.ErrorCheck }
            return
        }

        // Fails if any required profile field is missing
        runCatching {
            // A null address makes the safe call yield null, so the following !! throws, and
            // runCatching turns that into a failure; for example, a user with no mobile number
            // ends in Data.
            listOf(
                userInfo.civility!!,
                userInfo.firstName,
                userInfo.lastName,
                userInfo.birthDate!!,
                userInfo.address!!,
                userInfo.address?.street!!,
                userInfo.address?.city!!,
                userInfo.address?.postalCode!!,
                userInfo.mobileNumber!!,
            )
        }.fold(
            onSuccess = {
                mutableProfile.postValue(Event2(Unit))
            },
            onFailure = {
                mutableState.update { UiState.Data(userInfo.firstName, registrationInfosUrl) }
            }
        )
    }

    fun fetchProfileAndCheckDataCompletion() {
        // Set before launching, so observers see Loading while the fetch is still running.
        mutableState.update { UiState.Loading }
        viewModelScope.launch(dispatcherProvider.io) {
            // getOrNull turns a failed result into null, which applyUserInfo maps to ErrorCheck.
            val userInfo = fetchProfile.getUserInfo().getOrNull()
            applyUserInfo(userInfo)
        }
    }

    fun fetchUser(refresh: Boolean) {
        mutableState.update { UiState.Loading }
        // Each call replaces the previous collector in viewModelScope. A null user or a null first name
        // maps to ErrorLoad.
        userJob?.cancel()
        // flowOn moves upstream work, including onEach, to the computation dispatcher, and
        // launchIn collects until viewModelScope is cleared.
        userJob = getUserUseCase().onEach { user ->
            if (user?.firstName == null) {
                mutableState.update {
                    UiState.ErrorLoad
                }
            } else {
                mutableState.update {
                    UiState.Data(user.firstName, registrationInfosUrl)
                }
            }
        }.flowOn(dispatcherProvider.computation).launchIn(viewModelScope)
    }

    /**
     * Each error retries the load that produced it. ErrorCheck comes from applyUserInfo and
     * ErrorLoad from fetchUser.
     */
    fun handleErrorState(errorState: UiState.ErrorState) {
        when (errorState) {
            UiState.ErrorCheck -> fetchProfileAndCheckDataCompletion()

            UiState.ErrorLoad -> fetchUser(refresh = true)
        }
    }
}
