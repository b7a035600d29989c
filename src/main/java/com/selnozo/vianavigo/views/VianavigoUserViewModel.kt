/*
 * Keeps a login flag for the UI in step with the current user from the authentication repository.
 * Each user change cancels the earlier mapping job and starts a new one on the IO scope. A null
 * user posts false. Otherwise the job reads the locally stored token, gives the converted User to
 * the UserManager and posts true. Every job is a child of parentJob, so clearing the view model
 * cancels any mapping still running.
 */
package com.selnozo.vianavigo.views

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.dropbox.android.external.store4.get
import com.calberio.core.utilities.option.orNull
import com.calberio.instantbase.model.user.User
import com.calberio.repository.core.data.token.TokenRepository
import com.calberio.repository.core.data.token.local
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.domain.user.datasource.UserManager
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
import com.`is`.android.stif.authentication.models.StifUser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VianavigoUserViewModel(
    private val userRepository: AuthenticationRepository,
    internal val tokenRepository: TokenRepository,
    internal val userManager: UserManager,
    val sdkTagManager: SDKTagManager
) : ViewModel() {

    private val parentJob = Job()
    private val io = CoroutineScope(Dispatchers.IO + parentJob)
    private var mapJob: Job? = null

    override fun onCleared() {
        parentJob.cancel()
        super.onCleared()
    }

    /**
     * This returns false until a first value is posted, because the mediator starts with no value.
     */
    fun isLogged(): Boolean = _userLogged.value ?: false

    internal val _userLogged = MediatorLiveData<Boolean>()

    init {
        // Each emission is cast to StifUser?, so a null value maps to logged out.
        _userLogged.addSource(userRepository.getCurrentUser()) {
            mapUser(it as StifUser?)
        }
    }

    val userLogged: LiveData<Boolean>
        get() {
            return _userLogged
        }

    fun getCurrentUser(): StifUser? = userRepository.getCurrentUser().value as StifUser?

    @Synchronized
    private fun mapUser(it: StifUser?) {
        mapJob?.cancel()
        mapJob = io.launch {
            if (it == null) {
                _userLogged.postValue(false)
            } else {
                // Reads the locally stored token of the logged user
                val accessToken =
                    tokenRepository.getUserToken().get(local()).orNull()?.accessToken
                // This block shares its monitor with the synchronized mapUser, so a cancel issued
                // there cannot slip between the isActive check and the two writes. A job that has
                // been cancelled never sets the user.
                synchronized(this@VianavigoUserViewModel) {
                    if (isActive) {
                        userManager.setUser(it.toUser(accessToken))
                        _userLogged.postValue(true)
                    }
                }
            }
        }
    }
}

/**
 * The profile fields are copied onto a new User, and the token stays null when no local token was
 * found.
 */
private fun StifUser.toUser(token: String?) = User().also {
    it.accessToken = token
    it.email = email
    it.firstname = firstName
    it.lastname = lastName
    it.birthdate = birthDate
}
