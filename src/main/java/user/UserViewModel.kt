package user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.userinfo.consent.UserConsentRepository
import app.userinfo2.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.impl.extensions.fresh

/**
 * The signed-in user that the screens of one activity share: null while nobody is signed in.
 * Written from its callers (after-sales home, after-sales screens, login incentive); it reads
 * and clears the user through the account's repository.
 */
class UserViewModel(
    private val repository: UserConsentRepository,
) : ViewModel() {

    val userState: StateFlow<User?> =
        repository.userFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val userInfo: StateFlow<User?> get() = userState

    fun userState(): Flow<User?> = userState

    fun getProfileFlow(): StateFlow<User?> = userState

    private val flushRequest = MutableLiveData<Unit>()

    /**
     * Told each time a refresh of the user fails, so that the screen asks the login again.
     */
    fun getFlushRequest(): LiveData<Unit> = flushRequest

    /**
     * Loads the user again from the back end; a failed load keeps the stored user and asks for a
     * flush (getFlushRequest).
     */
    fun refreshUser() {
        viewModelScope.launch {
            runCatching { repository.userState.fresh(Unit) }.onFailure { flushRequest.value = Unit }
        }
    }

    fun refresh() = refreshUser()

    /**
     * The repository's refreshUser ends the session: it logs the user out of the account
     * server and clears the stored token and user, so userState turns null.
     */
    fun logout() {
        viewModelScope.launch { repository.refreshUser() }
    }
}
