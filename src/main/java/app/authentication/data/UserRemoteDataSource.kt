/*
 * Wraps the remote user-account calls (profile, logout, preferences) and turns each outcome into a
 * Result. Every public suspend method reads the current network id, calls one service, and
 * converts the response with toResult. Coroutine cancellation is rethrown, and any other exception
 * is logged and returned as Result.Error carrying a NetworkCallException. getUser checks a feature
 * flag to choose between the KAS account service and the plain user service. The class holds no
 * mutable state of its own, so calls need no particular order.
 */
package app.authentication.data

import android.content.Context
import android.content.res.Resources
import app.authentication.R
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import app.feature.modules.JustificationHelper
import app.preferences.UserPreferencesResponse
import app.preferences.UserResponse
import app.request.ChangePreferencesRequest
import app.request.KasLogoutBodyRequest
import app.request.LogoutBodyRequest
import app.util.isFeatureEnabled
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.api.KasAccountService
import com.calberio.repository.authentication.api.UserCoreService
import com.calberio.repository.authentication.api.UserService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import logging.Logger2
import kotlin.coroutines.cancellation.CancellationException

/**
 * context is used only for the feature-flag check, and resources only for the KAS attribute list.
 */
internal class UserRemoteDataSource(
    private val userService: UserService,
    private val kasAccountService: KasAccountService,
    private val userCoreService: UserCoreService,
    private val network: AppNetworkManager,
    private val resources: Resources,
    private val context: Context
) {

    suspend fun getUser(): Result<UserResponse> = try {
        requestUser()
    } catch (throwable: CancellationException) {
        // This catch must stay above the Exception catch; otherwise cancellation would be turned
        // into an error result and the coroutine would not stop.
        throw throwable
    } catch (throwable: Exception) {
        Logger2.logException(throwable)
        // Parse failures get a second error log tagged with the expected response type, in
        // addition to the generic exception log.
        if (throwable is JsonParseException) {
            Logger2.error(UserResponse::class.simpleName!!, "Parsing failed", throwable)
        }
        // isNetworkError picks between the two messages, and the original throwable is kept as the
        // cause.
        Result.Error(
            NetworkCallException(
                if (throwable.isNetworkError()) "No internet connection" else "Failed to fetch user profile",
                throwable
            )
        )
    }

    private suspend fun requestUser(): Result<UserResponse> =
        if (isFeatureEnabled(context, JustificationHelper.KAS_ACCOUNT)) {
            getKasUser()
        } else {
            userService.getUserAsync(getNetworkId()).toResult()
        }

    // region KAS
    private suspend fun getKasUser(): Result<UserResponse> {
        val networkId = getNetworkId()
        // The attribute names are joined with commas, so ["email", "firstName"] becomes
        // "email,firstName".
        val attributes = resources.getStringArray(R.array.kas_user_attributes).joinToString(",")
        val response = kasAccountService.getKasUserAsync(networkId, attributes)
        return when (response.isSuccessful) {
            // A non-successful response is mapped by toErrorResult; no attempt is made to read its
            // body.
            false -> response.toErrorResult()
            true -> {
                // A successful response with a null body returns NoDataException with code 204
                // instead of a user.
                val body = response.body() ?: return Result.Error(NoDataException(), 204)
                try {
                    // email is required: the !! throws if either attributes or email is null, and
                    // the catch below returns that failure. firstName and lastName may be null.
                    Result.Success(
                        UserResponse(
                            email = body.attributes?.email!!,
                            firstName = body.attributes?.firstName,
                            lastName = body.attributes?.lastName
                        )
                    )
                } catch (exception: Exception) {
                    Logger2.logException(exception)
                    // This path returns the raw exception, not a NetworkCallException, so callers
                    // see a different error type for a bad KAS body.
                    Result.Error(exception)
                }
            }
        }
    }

    suspend fun logoutKasUser(logoutRequest: KasLogoutBodyRequest): Result<Unit> = try {
        // The KAS logout goes to kasAccountService, while logoutUser goes to userCoreService, so
        // the caller chooses the service by the request type it builds.
        kasAccountService.logoutUserAsync(getNetworkId(), logoutRequest).toResult()
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Exception) {
        Logger2.logException(throwable)
        if (throwable is JsonParseException) {
            // Unit is the log tag here because the logout result has no body type.
            Logger2.error(Unit::class.simpleName!!, "Parsing failed", throwable)
        }
        Result.Error(
            NetworkCallException(
                if (throwable.isNetworkError()) "No internet connection" else "Failed to logout kas user",
                throwable
            )
        )
    }
    // endregion

    suspend fun logoutUser(logoutRequest: LogoutBodyRequest): Result<Unit> = try {
        // Same error handling as logoutKasUser, only with a different failure message.
        userCoreService.logoutUserAsync(getNetworkId(), logoutRequest).toResult()
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Exception) {
        Logger2.logException(throwable)
        if (throwable is JsonParseException) {
            Logger2.error(Unit::class.simpleName!!, "Parsing failed", throwable)
        }
        Result.Error(
            NetworkCallException(
                if (throwable.isNetworkError()) "No internet connection" else "Failed to logout user",
                throwable
            )
        )
    }

    suspend fun fetchPreferences(): Result<UserPreferencesResponse> = try {
        // Fetching and changing preferences both yield a UserPreferencesResponse, so they share a
        // log tag on parse failure.
        userService.getPreferencesAsync(networkId = getNetworkId()).toResult()
    } catch (throwable: CancellationException) {
        throw throwable
    } catch (throwable: Exception) {
        Logger2.logException(throwable)
        if (throwable is JsonParseException) {
            Logger2.error(UserPreferencesResponse::class.simpleName!!, "Parsing failed", throwable)
        }
        Result.Error(
            NetworkCallException(
                if (throwable.isNetworkError()) "No internet connection" else "Failed to get preferences",
                throwable
            )
        )
    }

    suspend fun changePreferences(request: ChangePreferencesRequest): Result<UserPreferencesResponse> =
        try {
            // The request body is sent as given, together with the current network id.
            userService.editPreferencesAsync(body = request, networkId = getNetworkId()).toResult()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Exception) {
            Logger2.logException(throwable)
            if (throwable is JsonParseException) {
                Logger2.error(UserPreferencesResponse::class.simpleName!!, "Parsing failed", throwable)
            }
            Result.Error(
                NetworkCallException(
                    if (throwable.isNetworkError()) "No internet connection" else "Failed to update preferences",
                    throwable
                )
            )
        }

    /**
     * The id is read from AppNetworkManager on each call rather than cached, so every request uses
     * the current value.
     */
    private fun getNetworkId(): Int = network.id
}
