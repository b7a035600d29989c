/*
 * Keeps the signed-in user's profile, consents and alert preferences in step between the user
 * services and local storage, and exposes the current user as a flow. Profile reads go through a
 * Store whose fetcher calls the user service and merges in alert preferences, and whose source of
 * truth is the local user manager; consents and alert preferences have Stores of their own.
 * userFlow combines the session token, the profile Store and the last photo set through
 * updateProfile, and emits null when there is no token or no user data. updateConsent, updateUser
 * and updateEmailPreferences call a service, refresh the matching Store on success and log an
 * event with the outcome.
 */
package app.userinfo.consent

import android.graphics.Bitmap
import logging.AppLogger
import com.app.idfm.feature.userinfo.core.data.network.services.IdfmUserService
import com.app.idfm.feature.userinfo.core.data.network.services.UserPreferencesService
import app.userinfo2.ConsentType
import app.userinfo2.IdfmUser
import app.userinfo2.IdfmUserConsent
import app.userinfo2.UserPreferences
import app.userinfo2.reference
import com.google.gson.JsonParseException
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.authentication.api.KasAccountService
import com.calberio.sdk.data.commons.NoDataException
import com.calberio.sdk.result.NetworkCallException
import com.`is`.android.logger.models.ISLoggerEvent
import app.configuration.ConfigurationRepository
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.isNetworkError
import app.core.result.toErrorResult
import app.core.result.toResult
import app.util.formatWithPattern
import logging.Logger2
import app.request.KasLogoutBodyRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withContext
import userinfo.managers.IdfmLocalUserManager
import core.option.Option
import core.option.getOrNull as toNullable
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.impl.extensions.fresh
import org.mobilenativefoundation.store.store5.impl.extensions.get
import app.preferences2.toAlertSettings
import app.api.model.AlertRequest
import app.api.model.IdfmPreferencesRequest
import app.api.model.IdfmUpdateUserRequest
import app.api.model.UpdateUserConsentRequest
import userapi.UserResponse
import userapi.toDomain
import retrofit2.Response
import app.token.DefaultValues
import app.token.TokenDataSource

/**
 * Only logUserEvent writes to the injected logger; caught exceptions go to AppLogger directly.
 */
internal class DefaultIdfmUserRepository(
    private val tokenRepository: TokenDataSource,
    private val configurationRepository: ConfigurationRepository,
    private val idfmUserService: IdfmUserService,
    private val kasAccountService: KasAccountService,
    private val appNetwork: AppNetworkManager,
    private val userPreferencesService: UserPreferencesService,
    private val userManager: IdfmLocalUserManager,
    dispatcherProvider: CoroutinesDispatcherProvider,
    private val logger: Logger2.Companion,
) : UserConsentRepository {

    /**
     * Last photo given to updateProfile, null until then; each new value makes userFlow recombine,
     * so the user is re-read with the photo kept in local storage.
     */
    private val photoFlow = MutableStateFlow<Bitmap?>(null)

    /**
     * Profile Store keyed by Unit. Its fetcher only runs when a read asks for the network, so
     * reading prilaRelStore inside it works although that Store is declared further down. Fetched
     * users are written through updateLocalUser, and clear(Unit) reaches delete, which wipes the
     * local user and the alert cache.
     */
    private val idfmUserStore = StoreBuilder.from(
        fetcher = Fetcher.of<Unit, IdfmUser> {
            // A logged-out session fails the fetch with an exception, which the Store hands back
            // as an error response instead of a user.
            if (tokenRepository.isLoggedIn().not()) {
                throw IllegalStateException("User not connected")
            }

            fetchProfile().getOrNull()?.let { user ->
                // Alert preferences are optional: the user is kept as is when they can't be fetched
                runCatching { prilaRelStore.get(Unit) }.getOrNull()?.let { alerts ->
                    user.withTrafficPreferences(alerts.infoTrafficEmail, alerts.elevatorEmail)
                } ?: user
            } ?: throw IllegalStateException("Failed fetching user")
        },
        sourceOfTruth = SourceOfTruth.of(
            nonFlowReader = { _: Unit ->
                if (tokenRepository.isLoggedIn().not()) {
                    // The local read refuses too when logged out, so a user left in storage is not
                    // served after sign-out. A missing local user is also an error, and a found
                    // one gets its photo and sync flag from local storage.
                    throw IllegalStateException("User not connected")
                }

                userManager.retrieve()?.setPhoto() ?: throw IllegalStateException("No user in base ?")
            },
            writer = { _: Unit, data: IdfmUser -> updateLocalUser(data) },
            delete = { _: Unit -> clearStore() },
            deleteAll = { clearStore() },
        )
    ).build()

    /**
     * Alert preferences Store keyed by Unit, with no source of truth. A failed call, a missing
     * body or missing alerts all throw, and the profile fetcher catches that and keeps the user
     * without alerts.
     */
    val prilaRelStore = StoreBuilder.from(
        fetcher = Fetcher.of<Unit, UserPreferences.Alert> {
            val result = userPreferencesService.getUserPreferences().toDataResult()

            result.getOrNull()?.toAlertSettings()?.alerts
                ?: throw IllegalStateException("Failed fetching user's preferences")
        },
    ).build()

    /**
     * Emits null while the session Store holds Option.None or the profile response carries no
     * data, as while loading or on error. distinctUntilChanged on both streams stops equal
     * repeated responses from recombining.
     */
    private val currentIdfmUserFlow = combine(
        tokenRepository.sessionFlow
            .stream(StoreReadRequest.cached(DefaultValues.empty(), refresh = false))
            .distinctUntilChanged(),
        userState.stream(StoreReadRequest.cached(Unit, refresh = false)).distinctUntilChanged(),
        photoFlow,
    ) { tokenResponse, userResponse, photo ->
        if (tokenResponse.requireData() is Option.None) {
            return@combine null
        }
        val user = userResponse.dataOrNull() ?: return@combine null

        // A newer photo than the stored user's one is reloaded from the local storage
        if (photo == null || photo.sameAs(user.photo)) user else user.setPhoto()
    }

    /**
     * Consents are cached per ConsentType as Result values, so a failed call is kept and returned
     * as a Result.Error instead of being thrown.
     */
    private val userConsentsStore = StoreBuilder.from(
        fetcher = Fetcher.of<ConsentType, Result<IdfmUserConsent>> { consentType ->
            val result = idfmUserService.getUserConsents(consentType.reference())
                .toDataResult()
                .mapLogged { it.toDomain() }

            // Error SIS-06137 is read as a consent that is not approved
            if (result is Result.Error && result.type == "SIS-06137") {
                Result.success(IdfmUserConsent(consentType, false))
            } else {
                result
            }
        },
    ).build()

    override val userFlow get() = currentIdfmUserFlow

    override val userState get() = idfmUserStore

    override suspend fun updateConsent(
        consentType: ConsentType,
        isApproved: Boolean,
        label: String,
    ): Result<Unit> {
        // Skips the call when the consent already has the requested value. If reading the consent
        // throws or gives an error, the left side is null, null == true is false, and the update
        // is sent.
        if (runCatching { userConsentsStore.get(consentType) }.getOrNull()?.getOrNull()?.isApproved == isApproved) {
            return Result.success(Unit)
        }

        val result = idfmUserService.updateUserConsents(
            consentType.reference(),
            UpdateUserConsentRequest(
                label = label,
                isApproved = isApproved,
            ),
        ).toUnitResult()
        if (result is Result.Success) {
            // fresh refetches the consent so later get calls return the new approval.
            userConsentsStore.fresh(consentType)
        }

        logUserEvent(
            event = ISLoggerEvent().apply {
                timestamp = System.currentTimeMillis()
                serviceName = "UPDATE_USER_CONSENT"
                message = "Update user consent"
            },
            result = result,
        )
        return result
    }

    override suspend fun fetchConsents(): Result<List<IdfmUserConsent>> {
        // Each consent type is read in turn through the Store, from its cache when one is present.
        val consents = ConsentType.entries.map { userConsentsStore.get(it) }
        val result: Result<List<IdfmUserConsent>> = runCatching {
            // The cast throws for any consent held as a Result.Error, so one failed consent turns
            // the whole result into an Error holding that ClassCastException; the event is still
            // logged.
            Result.Success(consents.map { (it as Result.Success<IdfmUserConsent>).data })
        }.getOrElse { Result.Error(it) }

        logUserEvent(
            event = ISLoggerEvent().apply {
                timestamp = System.currentTimeMillis()
                serviceName = "GET_USER_CONSENT"
                message = "Get user consent"
            },
            result = result,
        )
        return result
    }

    /**
     * The photo is saved only when non-null, but null is emitted too, and with a null photo
     * userFlow returns the stored user unchanged.
     */
    override suspend fun updateProfile(email: String, bitmap: Bitmap?, updateCounter: Boolean) {
        bitmap?.let { userManager.updatePhoto(email, it, updateCounter) }
        photoFlow.emit(bitmap)
    }

    /**
     * Logs out at the account service with the stored refresh token and the configuration's client
     * id, either of which may be null, then wipes local data whatever the logout returned.
     */
    override suspend fun refreshUser() {
        val token = tokenRepository.sessionFlow.get(DefaultValues.empty()).toNullable()
        val configuration = configurationRepository.getConfiguration().getOrNull()
        logoutKasUser(KasLogoutBodyRequest(token?.refreshToken, configuration?.clientId))
        resetUserData()
    }

    /**
     * On success the stored user is cleared and fetched again. The refetch sits in runCatching, so
     * its failure does not change the returned result.
     */
    override suspend fun updateUser(request: IdfmUpdateUserRequest): Result<Unit> {
        val result = idfmUserService.updateUser(request).toUnitResult()
        if (result is Result.Success) {
            userState.clear(Unit)
            runCatching { userState.fresh(Unit) }
        }

        logUserEvent(
            event = ISLoggerEvent().apply {
                timestamp = System.currentTimeMillis()
                serviceName = "UPDATE_USER_DATA"
                message = "Update user data"
            },
            result = result,
        )
        return result
    }

    /**
     * Clearing userState runs the source of truth's delete, so the local user and the alert cache
     * go as well; the consent cache is cleared for every type.
     */
    override suspend fun resetUserData() {
        tokenRepository.storeUserToken(null)
        userState.clear(Unit)
        userConsentsStore.clear()
    }

    override suspend fun updateEmailPreferences(
        infoTrafficEmail: Boolean,
        elevatorEmail: Boolean
    ): Result<Unit> {
        // firstOrNull takes the current emission of userFlow. That is null when there is no token
        // or no user data, which gives a failure without any network call.
        val user = userFlow.firstOrNull()
            ?: return Result.createFailure(IllegalStateException("user not connected"))

        // The birthdate goes along with the alerts, formatted as year-month-day, for example
        // 1990-03-07; a missing birthdate stays null in the request.
        return userPreferencesService.updateUserPreferences(
            IdfmUpdateUserRequest(
                birthdate = user.birthDate?.formatWithPattern("yyyy-MM-dd"),
                preferences = IdfmPreferencesRequest(
                    alerts = AlertRequest(
                        infoTrafficEmail = infoTrafficEmail,
                        elevatorEmail = elevatorEmail,
                    ),
                ),
            ),
        ).toUnitResult().also { result ->
            // As updateUser does: the user is fetched again, with the alerts just saved.
            if (result is Result.Success) {
                userState.clear(Unit)
                runCatching { userState.fresh(Unit) }
            }
            logUserEvent(
                event = ISLoggerEvent().apply {
                    timestamp = System.currentTimeMillis()
                    serviceName = "UPDATE_USER_PREFERENCES"
                    message = "Update user preferences"
                },
                result = result,
            )
        }
    }

    /**
     * Neither cached nor logged. A service error, or a missing body as the 204 failure, is
     * returned as is.
     */
    override suspend fun isUserProfileEditable(): Result<Boolean> {
        return idfmUserService.isUserProfileEditable().toDataResult().mapLogged {
            it.isEditable
        }
    }

    /**
     * Exceptions from the call, such as network or JSON parsing failures, become a Result.Error
     * wrapping a NetworkCallException whose message is chosen by isNetworkError. A FETCH_USER
     * event is logged on success and on failure.
     */
    private suspend fun fetchProfile(): Result<IdfmUser> {
        val response: Result<UserResponse> = try {
            idfmUserService.getUser().toResult()
        } catch (cause: Exception) {
            AppLogger.logError(cause)
            if (cause is JsonParseException) {
                AppLogger.logTaggedError(UserResponse::class.simpleName!!, "Parsing failed", cause)
            }

            Result.Error(
                NetworkCallException(
                    if (cause.isNetworkError()) "No internet connection" else
                        "Failed to fetch user profile", cause
                ),
            )
        }

        return response.mapLogged {
            it.toDomain()
        }.also { result ->
            logUserEvent(
                event = ISLoggerEvent().apply {
                    timestamp = System.currentTimeMillis()
                    serviceName = "FETCH_USER"
                    message = "Fetching user data"
                },
                result = result,
            )
        }
    }

    /**
     * Fills the event from the result and writes one line per call. For a failed consent update
     * the line reads "ERROR UPDATE_USER_CONSENT: Update user consent", with the error type and the
     * full result in the event data.
     */
    private suspend fun <T> logUserEvent(
        event: ISLoggerEvent,
        result: Result<T>
    ) {
        when (result) {
            is Result.Error -> {
                event.level = "ERROR"
                // errorCode holds the exception's toString text, not a numeric code.
                event.errorCode = result.exception.toString()
                event.addData("event_reason", result.type)
                event.addData("results", result.full)
            }

            is Result.Success -> event.level = "INFO"
        }
        event.logger = "TicketingNFCUseCase"
        event.loggerName = "FRONT_INTERFACE_LOGS"

        logger.log("${event.level} ${event.serviceName}: ${event.message}", event.data, null)
    }

    /**
     * Maps errors the same way as fetchProfile, but logs no event, and refreshUser ignores the
     * result.
     */
    private suspend fun logoutKasUser(body: KasLogoutBodyRequest): Result<Unit> =
        try {
            kasAccountService.logoutUserAsync(appNetwork.id, body).toResult()
        } catch (cause: Exception) {
            AppLogger.logError(cause)
            if (cause is JsonParseException) {
                AppLogger.logTaggedError(Unit::class.simpleName!!, "Parsing failed", cause)
            }

            Result.Error(
                NetworkCallException(
                    if (cause.isNetworkError()) "No internet connection" else
                        "Failed to logout kas user", cause
                ),
            )
        }

    /**
     * Shared by delete and deleteAll, so clearing the profile Store also drops the cached alert
     * preferences.
     */
    private suspend fun clearStore() {
        userManager.clear()
        prilaRelStore.clear(Unit)
    }

    /**
     * retrievePhoto returns a pair of photo and sync flag. The photo goes into a copy and the flag
     * is set on that copy, so the receiver keeps its old values.
     */
    private suspend fun IdfmUser.setPhoto(): IdfmUser {
        return userManager.retrievePhoto(email).let {
            copy(photo = it.first).apply { synced = it.second }
        }
    }

    /**
     * Saving runs on the IO dispatcher, so the Store writer does not block the caller's
     * dispatcher.
     */
    private suspend fun updateLocalUser(user: IdfmUser) {
        withContext(Dispatchers.IO) {
            userManager.save(user)
        }
    }

    companion object {}
}

/** A missing body is a failure with code 204. */
private fun <T : Any> Response<T>.toDataResult(): Result<T> =
    if (!isSuccessful) {
        // A non-success HTTP code takes the error mapping of toErrorResult, while a successful
        // code with no body becomes the 204 NoDataException failure.
        toErrorResult()
    } else {
        val body = body()
        if (body == null) Result.Error(NoDataException(), 204) else Result.Success(body)
    }

/** A missing body is a success. */
private fun Response<Unit>.toUnitResult(): Result<Unit> =
    if (!isSuccessful) toErrorResult() else Result.Success(body() ?: Unit)

/** Maps a success, turning and logging any exception of [transform] as a failure. */
private inline fun <T, R : Any> Result<T>.mapLogged(transform: (T) -> R): Result<R> =
    if (this is Result.Error) {
        this
    } else {
        try {
            Result.Success(transform((this as Result.Success<T>).data))
        } catch (e: Exception) {
            AppLogger.logError(e)
            Result.Error(e)
        }
    }
