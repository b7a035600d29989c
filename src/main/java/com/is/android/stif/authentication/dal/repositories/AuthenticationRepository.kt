/*
 * Keeps track of the signed-in user. It sends account actions to the user web service, stores
 * tokens through TokenDataSource, and saves the profile and photo through StifUserManager. The
 * current user is published both as LiveData and as a StateFlow. At construction, a background
 * collector watches the session store together with the user flow: it clears the user when no
 * session exists and fetches the profile when a session exists but no user is loaded. Logout and
 * clearAuthData empty the token, the published user and the local store.
 */
package com.`is`.android.stif.authentication.dal.repositories

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.JsonParseException
import app.auth.toAuthTokenWithRefresh
import app.request.LogoutBodyRequest
import app.request.UserLoginRequest
import app.token.CachedUser
import app.token.TokenDataSource
import app.token.defaultUserStoreKey
import core.option.Option
import core.option.getOrNull
import com.calberio.core.utilities.result.Result
import com.calberio.log.Timber
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.api.UserCoreService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.calberio.sdk.result.parse
import com.`is`.android.stif.authentication.dal.local.UserEntity
import com.`is`.android.stif.authentication.dal.local.managers.StifUserManager
import com.`is`.android.stif.authentication.dal.local.toUser
import com.`is`.android.stif.authentication.dal.network.request.StifRegisterUserRequest
import com.`is`.android.stif.authentication.dal.network.request.StifResetPasswordRequest
import com.`is`.android.stif.authentication.dal.network.request.StifUpdatePasswordRequest
import com.`is`.android.stif.authentication.dal.network.request.StifUpdateUserRequest
import com.`is`.android.stif.authentication.dal.network.request.StifValidateTokenRequest
import com.`is`.android.stif.authentication.dal.network.response.UserResponse
import com.`is`.android.stif.authentication.dal.network.response.toUser
import com.`is`.android.stif.authentication.dal.network.response.toUserEntity
import com.`is`.android.stif.authentication.dal.network.services.StifUserService
import com.`is`.android.stif.authentication.models.StifUser
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.impl.extensions.get

class AuthenticationRepository(
    private val userService: StifUserService,
    private val tokenManager: TokenDataSource,
    private val userManager: StifUserManager,
    private val context: Context,
    private val coreService: UserCoreService,
    private val appNetwork: AppNetworkManager,
    private val prefs: SharedPreferences
) {
    /**
     * Every change of user writes both this and the StateFlow together. postValue is used so the
     * value can be set from IO threads.
     */
    private val _currentUser = MutableLiveData<StifUser>()
    val currentUser: LiveData<StifUser> get() = _currentUser

    /**
     * Starts as null, so the first combination in init sees no loaded user.
     */
    private val _currentUserFlow = MutableStateFlow<StifUser?>(null)
    val currentUserFlow: Flow<StifUser?> get() = _currentUserFlow

    init {
        // Clear the user when the token disappears, fetch the profile when a token exists but no user is loaded
        CoroutineScope(Dispatchers.IO).launch {
            // A cached read with refresh set to false reads the store's current session without
            // forcing a new fetch. distinctUntilChanged drops repeated identical emissions.
            tokenManager.sessionFlow.stream(StoreReadRequest.cached(defaultUserStoreKey(), false))
                .distinctUntilChanged()
                .combine(currentUserFlow.distinctUntilChanged()) { response, user ->
                    if (response.requireData() is Option.None) {
                        _currentUser.postValue(null)
                        _currentUserFlow.value = null
                        Unit
                    } else if (user == null) {
                        // This runs inside the collector, so later emissions wait until the
                        // request finishes.
                        fetchProfile()
                    } else {
                        user
                    }
                }
                .collect()
        }
        // Publishes the locally saved user in its own coroutine. Once that user is non-null, the
        // collector stops asking the server for the profile.
        refresh()
    }

    /**
     * A NoDataException thrown while parsing is treated as success. Any other exception becomes
     * Result.Error. The same mapping is used by the other one-shot account calls below.
     */
    suspend fun register(request: StifRegisterUserRequest): Result<Unit> {
        return try {
            val response = userService.registerAsync(request)
            response.parse()
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }

    suspend fun verify(
        email: String,
        code: String
    ): Result<Unit> {
        return try {
            val response = userService.validateAsync(email, code)
            // Any successful HTTP status counts as success without reading the body. parse is only
            // used to build the result for a failed response.
            if(response.isSuccessful){
                Result.Success(Unit)
            }else{
                response.parse()
            }
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }


    suspend fun requestCode(
        email: String,
        password: String,
    ): Result<Unit> {
        return try {
            // The password goes in a single-key body map, while the email is passed as a separate
            // argument.
            val stringRequest = mapOf("password" to password)
            val response = userService.resendTokenAsync(stringRequest, email)
            response.parse()
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }

    suspend fun resetPassword(
        email: String
    ): Result<Unit> {
        return try {
            val response = userService.resetPasswordAsync(email)
            response.parse()
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }


    /**
     * The token is stored only on success. A failed login leaves the stored session untouched.
     */
    suspend fun login(request: UserLoginRequest): Result<Unit> {
        return when (val result = sendLoginRequest(request)) {
            is Result.Success -> {
                tokenManager.storeUserToken(result.data)
                Result.Success(Unit)
            }
            is Result.Error -> result
        }
    }

    private suspend fun sendLoginRequest(request: UserLoginRequest): Result<CachedUser> {
        return try {
            when (val result = userService.loginAsync(request).parse()) {
                is Result.Success -> {
                    // Turns the login response into a CachedUser carrying a refresh token, which
                    // is what storeUserToken accepts.
                    Result.Success(result.data.toAuthTokenWithRefresh())
                }
                is Result.Error -> result
            }
        } catch (cause: Exception) {
            Result.Error(cause)
        }
    }

    /**
     * A thrown exception is logged, and JSON parse failures are also reported to the parser log.
     * Timeouts, refused connections and unknown hosts get the message "No internet connection";
     * anything else gets a generic message. Both are wrapped in NetworkCallException with the
     * original cause.
     */
    suspend fun fetchProfile(justLogged: Boolean = false): Result<StifUser> {
        val user = try {
            userService.meAsync().parse()
        } catch (throwable: Exception) {
            Timber.w(throwable)

            if (throwable is JsonParseException) {
                Timber.parser(UserResponse::class.simpleName!!, "Parsing failed", throwable)
            }
            val isNetworkException = throwable is SocketTimeoutException
                    || throwable is ConnectException
                    || throwable is UnknownHostException
            Result.Error(
                NetworkCallException(
                    if (isNetworkException) "No internet connection" else "Failed to fetch user profile",
                    throwable
                )
            )
        }

        return when (user) {
            is Result.Success -> {
                // The profile is saved locally before the photo lookup. The published user then
                // carries the stored photo and the canUpdatePhoto flag.
                updateLocal(user.data.toUserEntity())
                val newUser = setPhoto(user.data.toUser())
                _currentUser.postValue(newUser)
                _currentUserFlow.value = newUser
                // The default is false, so calls from the init collector never send the connected
                // broadcast.
                if(justLogged) userLogged()
                Result.Success(newUser)
            }
            is Result.Error -> user
        }
    }

    private suspend fun userLogged() {
        // Waits DELAY_BEFORE_BROADCAST (300 ms) before sending the broadcast.
        delay(DELAY_BEFORE_BROADCAST)
        val intent = Intent("INTENT_USER_CONNECTED")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    private suspend fun updateLocal(user: UserEntity) {
        withContext(Dispatchers.IO) {
            userManager.save(user)
        }
    }

    suspend fun updatePassword(
        payload: StifResetPasswordRequest
    ): Result<Unit> {
        return try {
            val response = userService.updatePasswordAsync(payload)
            response.parse()
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }

    suspend fun validateToken(
        payload: StifValidateTokenRequest
    ): Result<Unit> {
        // The request is made outside the try, so exceptions from the call itself reach the
        // caller. Only parse failures are mapped to a Result.
        val response = userService.validateTokenAsync(payload)
        return try {
            response.parse()
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }

    suspend fun updateUserPassword(payload: StifUpdatePasswordRequest): Result<Unit> {
        // As in validateToken, only exceptions from parse are caught here.
        val response = userService.updateUserPasswordAsync(payload)
        return try {
            response.parse()
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }

    suspend fun updateUser(payload: StifUpdateUserRequest): Result<Unit> {
        return try {
            val result = userService.updateUserAsync(payload).parse()
            if (result is Result.Success) {
                // The old email is read before fetchProfile replaces the current user. It is
                // needed to move the stored photo when the email changes.
                val currentEmail = currentUser.value?.email
                // The photo is written only when the payload carries one. The email move happens
                // only in that case too.
                payload.photo?.let {
                    updatePhoto(payload.email, it.bitmap, it.increment)
                    if(currentEmail != null && currentEmail != payload.email){
                        userManager.updateEmailPhoto(currentEmail,payload.email)
                    }
                }
                // The result of the refetch is ignored. The method returns the update call's
                // result.
                fetchProfile()
            }
            result
        } catch (cause: Exception) {
            if (cause is NoDataException) {
                Result.Success(Unit)
            } else {
                Result.Error(cause)
            }
        }
    }

    suspend fun logout() {
        // The cached session supplies the refresh token. If no session is stored, the token is
        // sent as null.
        val token = tokenManager.sessionFlow.get(defaultUserStoreKey()).getOrNull()

        coreService.logoutUserAsync(
            networkId = appNetwork.id,
            body = LogoutBodyRequest(
                LogoutBodyRequest.Subscriber(prefs.getString("alerting_subscriber_id_pref", "")),
                token?.refreshToken
            )
        )
        // Local data is cleared only after the logout call returns. An exception from that call
        // propagates, and nothing is cleared.
        clearAuthData()
        val intent = Intent("INTENT_USER_DISCONNECTED")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    fun refresh() {
        // Returns at once and loads on a new IO scope. When nothing is stored the user becomes
        // null, which clears the published user.
        CoroutineScope(Dispatchers.IO).launch {
            val user = userManager.retrieve()?.toUser()?.let { setPhoto(it) }
            _currentUser.postValue(user)
            _currentUserFlow.value = user
        }
    }

    suspend fun updatePhoto(email: String, bitmap: Bitmap, updateCounter: Boolean) {
        userManager.updatePhoto(email, bitmap, updateCounter)
        // refresh is asynchronous, so the new photo may not be published yet when this returns.
        refresh()
    }

    suspend fun clearAuthData() {
        // Clearing the token also lets the init collector see an empty session and clear the user.
        tokenManager.storeUserToken(null)
        _currentUser.postValue(null)
        _currentUserFlow.value = null
        userManager.clear()
    }

    private suspend fun setPhoto(user: StifUser) : StifUser {
        // Mutates and returns the same instance that was passed in, filling in the photo and the
        // update flag stored for that email.
        val(bitmap, canUpdatePhoto) = userManager.retrivePhoto(user.email)
        user.photo = bitmap
        user.canUpdatePhoto = canUpdatePhoto
        return user
    }

    companion object {
        const val DELAY_BEFORE_BROADCAST = 300L
    }
}
