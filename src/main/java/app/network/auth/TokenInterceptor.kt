/*
 * Attaches an Authorization header to outgoing OkHttp requests, chosen by the auth type each
 * request declares. At construction, background collectors on the io dispatcher keep volatile
 * snapshots of the cached user session and, when the app-token resource flag is on, the app token.
 * intercept blocks on signedRequest, which picks user-only or user-or-app signing. A token within
 * 60 seconds of its expiresAt is refreshed through the store's fresh call before signing.
 */
package app.network.auth

import android.content.res.Resources
import app.core.result.CoroutinesDispatcherProvider
import app.network.extensions.proceedWith
import app.resources6.AppResources
import auth.AuthType
import app.token.CachedUser
import app.token.TokenDataSource
import app.token.TokenResponse
import app.token.defaultUserStoreKey
import app.util.onEachData
import core.option.orNull
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import logging.Logger2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import java.io.IOException

class TokenInterceptor(
    private val resources: Resources,
    private val repository: TokenDataSource,
    dispatcherProvider: CoroutinesDispatcherProvider
) : Interceptor {

    /**
     * Written by the io collectors and read on OkHttp threads; null until the first cached
     * emission arrives.
     */
    @Volatile
    private var userToken: CachedUser? = null
    @Volatile
    private var appToken: TokenResponse? = null

    init {
        // Keep the cached tokens in sync with the stores
        repository.sessionFlow
            .stream(StoreReadRequest.cached(defaultUserStoreKey(), false))
            .onEachData { userToken = it.orNull }
            .launchIn(CoroutineScope(dispatcherProvider.io))

        // When the flag is off, appToken is never collected and stays null.
        if (resources.getBoolean(AppResources.use_app_token)) {
            repository.authStates
                .stream(StoreReadRequest.cached(Unit, false))
                .onEachData { appToken = it }
                .launchIn(CoroutineScope(dispatcherProvider.io))
        }
    }


    /**
     * Any throwable, including the null-user IOException, falls back to the unsigned builder, so
     * ANY_TOKEN requests are sent without a header instead of failing.
     */
    private suspend fun signWithUserOrAppToken(request: Request): Request.Builder = try {
        val newRequest = request.newBuilder()

        // Read each volatile field once so every branch below sees the same values.
        val currentUserToken = userToken
        val currentAppToken = appToken

        when {
            // A cached user token takes precedence over the app token.
            currentUserToken != null -> signWithUserTokenIfExistsOrThrow(request)

            // With no app token, or the flag off, the request goes out unsigned.
            currentAppToken == null || !resources.getBoolean(AppResources.use_app_token) -> newRequest

            // Token is still valid for at least one more minute
            (System.currentTimeMillis() / 1000) <= currentAppToken.expiresAt - 60 -> {
                newRequest.header(
                    "Authorization",
                    "${currentAppToken.tokenType} ${currentAppToken.accessToken}"
                )
            }

            else -> {
                val store = repository.authStates
                // A failed refresh yields null, and the request is then sent without a header.
                val response = runCatching {
                    store.fresh(Unit)
                }.getOrNull()

                if (response != null) {
                    newRequest.header(
                        "Authorization",
                        "${response.tokenType} ${response.accessToken}"
                    )
                }
                newRequest
            }
        }
    } catch (_: Throwable) {
        request.newBuilder()
    }

    private suspend fun signWithUserTokenIfExistsOrThrow(request: Request): Request.Builder {
        val newRequest = request.newBuilder()

        // For USER_TOKEN_ONLY this exception propagates out of intercept and fails the call.
        val currentUserToken = userToken ?: throw IOException("Interceptor : User token is null")

        Logger2.log("Current Time : ${System.currentTimeMillis()}")
        Logger2.log("User token expiration date : ${currentUserToken.expiresAt}")

        // expiresAt is compared in seconds: with expiresAt 1000, the token is used up to second
        // 940 and refreshed from 941 on.
        return when {
            // Token is still valid for at least one more minute
            (System.currentTimeMillis() / 1000) <= currentUserToken.expiresAt - 60 -> {
                newRequest.header(
                    "Authorization",
                    "${currentUserToken.tokenType} ${currentUserToken.accessToken}"
                )
            }

            else -> {
                // Refreshes using the stored refresh token; a null result leaves the request
                // unsigned.
                val response = repository.sessionFlow.fresh(currentUserToken.refreshToken).orNull
                if (response != null) {
                    newRequest.header("Authorization", "${response.tokenType} ${response.accessToken}")
                }
                newRequest
            }
        }
    }

    /**
     * Signs the request according to the authentication type it requires.
     */
    private suspend fun signedRequest(request: Request) = when (AuthType.from(request)) {
        AuthType.NONE -> request.newBuilder()
        AuthType.USER_TOKEN_ONLY -> signWithUserTokenIfExistsOrThrow(request)
        AuthType.ANY_TOKEN -> signWithUserOrAppToken(request)
    }.build()


    override fun intercept(chain: Interceptor.Chain): Response {
        // intercept is synchronous, so the calling thread blocks, including during any token
        // refresh.
        val request = runBlocking { signedRequest(chain.request()) }
        return chain.proceedWith(request)
    }

}
