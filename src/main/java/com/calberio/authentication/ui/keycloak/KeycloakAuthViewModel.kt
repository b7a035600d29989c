/*
 * Loads the OAuth configuration as soon as the view model is created and publishes its
 * authorization URL for the screen to open. Redirects that start with the configured redirect URL
 * have their code query parameter sent with the configuration's code verifier. On success it calls
 * resetAction with a time limit and then signals userData. Failures go to authErrorData as
 * one-shot events, and loadingData is true while the code exchange and user step run.
 */
package com.calberio.authentication.ui.keycloak

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.Event2
import app.repository.contract.ResetAction
import auth.config.OAuthConfig
import authentication.keycloak.GetConfigurationUseCase
import authentication.keycloak.PostAuthCodeUseCase
import coroutine.multiresult.CoroutineResultBuilder
import coroutine.multiresult.buildMultipleResult
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.Logger2
import java.net.URLDecoder

class KeycloakAuthViewModel(
        private val getConfigurationUseCase: GetConfigurationUseCase,
        private val postAuthCodeUseCase: PostAuthCodeUseCase,
        private val resetAction: ResetAction) : ViewModel() {
    private val authUrlData = MutableLiveData<Event2<String>>()
    private val userData = MutableLiveData<Event2<Unit>>()
    private val authErrorData = MutableLiveData<Event2<String>>()
    private val loadingData = MutableLiveData<Boolean>()

    /**
     * Set only by the init success callback, and read without a guard by handleRedirectUrl and
     * authenticate, so those need configuration loading to have succeeded first.
     */
    lateinit var configuration: OAuthConfig

    init {
        viewModelScope.buildMultipleResult(::runInitTasks)
    }

    fun getLoadingData(): LiveData<Boolean> = loadingData

    fun getAuthErrorData(): LiveData<Event2<String>> = authErrorData

    fun getUserData(): LiveData<Event2<Unit>> = userData

    fun getAuthUrlData(): LiveData<Event2<String>> = authUrlData

    /**
     * Returns true only when the URL matched the redirect prefix and the code reached
     * authenticate; any exception while extracting or decoding is logged and yields false.
     */
    fun handleRedirectUrl(urlParam: String): Boolean {
        if(urlParam.startsWith(configuration.redirectUrl)) {
            try {
                val code = Uri.parse(urlParam).getQueryParameter("code")
                val decodedCode = URLDecoder.decode(code, "UTF-8")
                authenticate(decodedCode)
                return true
            } catch (e: Exception) {
                Logger2.logError(e)
            }
        }

        return false
    }

    fun authenticate(code: String) {
        loadingData.postValue(true)
        viewModelScope.buildMultipleResult {
            request {
                // The code is sent with the verifier stored in configuration, so this depends on
                // the same configuration that produced the authorization URL.
                postAuthCodeUseCase.postAuthCode(code, configuration.codeVerifier)
            }
            success {
                fetchUser()
            }
            error {
                // Uses the full message when present and falls back to displayMessage when full is
                // null.
                authErrorData.value = Event2(it.full ?: it.displayMessage)
                loadingData.postValue(false)
            }
        }
    }

    private fun runInitTasks(task: CoroutineResultBuilder<OAuthConfig>) {
        task.request {
            getConfigurationUseCase.getConfiguration()
        }
        task.success {
            configuration = it
            authUrlData.value = Event2(it.authorizationUrl)
        }
        task.error {
            authErrorData.value = Event2(it.full ?: it.displayMessage)
        }
    }

    private fun fetchUser() {
        viewModelScope.launch {
            // A failing or slow user refresh is reported as a timeout error.
            val result = runCatching {
                // The limit is 10000 ms, which is 10 seconds.
                withTimeout(10000L) {
                    resetAction.reset()
                }
            }
            if(result.exceptionOrNull() != null) {
                authErrorData.value = Event2("Get user in timeout")
            }
            // Loading is cleared and userData is emitted whether or not the reset succeeded, so
            // after a timeout observers get both an error event and a user event.
            loadingData.postValue(false)
            userData.value = Event2(Unit)
        }
    }
}
