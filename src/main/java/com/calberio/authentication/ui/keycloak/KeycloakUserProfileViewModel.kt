/*
 * Gives a profile web page what it needs: when the view model is created, it loads settings and
 * publishes a Pair of the page URL for `mode` and the stored access token, or a generic error
 * message. `onWebViewRefreshed` later reads the stored user again, passes its refresh token to
 * `storeUser` and asks `getUser` to refresh. Both paths report failures through `messageResult`.
 */
package com.calberio.authentication.ui.keycloak

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.R
import config.ProfileMode
import coroutine.task
import app.core.result.Event2
import authentication.keycloak.GetSettingsUseCase
import kotlinx.coroutines.launch
import outcome.getOrThrow
import store.readUser
import store.storeUser
import app.token.TokenDataSource
import app.token.DefaultValues
import user.ConnectionState

internal class KeycloakUserProfileViewModel (
    val mode: ProfileMode,
    private val getUser: ConnectionState,
    private val getSettings: GetSettingsUseCase,
    private val tokenRepository: TokenDataSource,
) : ViewModel() {

    /**
     * Pair holds the URL first and the access token second, each wrapped in a new Event2.
     */
    private val _urlResult = MutableLiveData<Event2<Pair<String, String>>>()
    val urlResult: LiveData<Event2<Pair<String, String>>> get() = _urlResult

    private val _messageResult = MutableLiveData<Event2<Int>>()
    val messageResult: LiveData<Event2<Int>> = _messageResult

    init {
        // Loads the account settings, then publishes the page URL for the current mode with the stored user's token.
        viewModelScope.task {
            execute { getSettings() }
            onSuccess { settings ->
                runCatching {
                    val url = when (mode) {
                        ProfileMode.USER_PROFILE_EDIT -> settings.accountUrl
                        // A missing password URL is published as an empty string, not treated as
                        // an error.
                        ProfileMode.PASSWORD_EDIT -> settings.passwordUrl ?: ""
                    }
                    // A failed read throws at getOrThrow, so runCatching turns it into the generic
                    // error.
                    val user = tokenRepository.sessionFlow.readUser(DefaultValues.empty()).getOrThrow()
                    _urlResult.value = Event2(Pair(url, user.accessToken))
                }.onFailure {
                    _messageResult.value = Event2(R.string.error_generic)
                }
            }
            // Settings failures and token failures produce the same message.
            onError {
                _messageResult.value = Event2(R.string.error_generic)
            }
        }
    }

    fun onWebViewRefreshed() {
        viewModelScope.launch {
            runCatching {
                val session = tokenRepository.sessionFlow
                val user = tokenRepository.sessionFlow.readUser(DefaultValues.empty()).getOrThrow()
                session.storeUser(user.refreshToken)
                // Runs only after storeUser returns without throwing.
                getUser.refresh(true)
            }.onFailure {
                _messageResult.value = Event2(R.string.error_generic)
            }
        }
    }
}
