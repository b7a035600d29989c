/*
 * Keeps the signed-in user's profile and trip-planner preferences in step between a remote source,
 * a local source and a Store cache, and handles logout. A Unit-keyed Store fetches the user
 * remotely only while a session exists, saves successful responses locally and reads the user back
 * from local storage. resultsFlow joins that store with the session store so subscribers see null
 * whenever the cached session is empty. initialize and planTrip write trip-planner options locally
 * only after a successful remote call, and close sends a logout request before clearing the token
 * and the user store.
 */
package app.authentication.data

import android.content.Context
import android.content.SharedPreferences
import app.configuration.AuthCacheManager
import app.extra.TripPlanner
import app.feature.modules.JustificationHelper
import app.lastupdate2.LastUpdateRepository
import app.lastupdate2.LastUpdateRepository.LastUpdateType
import logging.Logger2
import app.preferences.UserResponse
import app.preferences.toTripPlannerOptions
import app.request.ChangePreferencesRequest
import app.request.ChangePreferencesRequest.PreferencesRequest
import app.request.ChangePreferencesRequest.PreferencesRequest.TripPlannerRequest
import app.request.KasLogoutBodyRequest
import app.request.LogoutBodyRequest
import app.token.CachedUser
import app.token.DefaultValues
import app.token.TokenDataSource
import app.trip.planning.JourneyPlanner
import app.user.model.AuthenticatedUser
import app.user.mapper.toUserEntity
import app.util.fetch
import app.util.isFeatureEnabled
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import core.option.Option
import core.option.getOrNull
import core.option.optionOf
import kotlinx.coroutines.flow.Flow
import org.mobilenativefoundation.store.store5.Fetcher
import org.mobilenativefoundation.store.store5.MemoryPolicy
import org.mobilenativefoundation.store.store5.SourceOfTruth
import org.mobilenativefoundation.store.store5.Store
import org.mobilenativefoundation.store.store5.StoreBuilder
import org.mobilenativefoundation.store.store5.StoreReadRequest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import org.mobilenativefoundation.store.store5.impl.extensions.get
import kotlin.time.Duration.Companion.minutes

internal class DefaultUserRepository(
    private val distantDataSource: UserRemoteDataSource,
    private val localDataSource: UserLocalDataSource,
    private val preferences: SharedPreferences,
    private val store: TokenDataSource,
    private val cacheManager: AuthCacheManager,
    private val context: Context,
    private val lastUpdateRepository: LastUpdateRepository,
) : JourneyPlanner {

    /**
     * The writer saves only Some responses, so a fetch yielding None leaves the stored user
     * unchanged; delete and deleteAll both clear the one local user because Unit is the only key.
     */
    override val stateFlow: Store<Unit, Option<AuthenticatedUser.StopAreaModel>> = userStore(
        sourceOfTruth = SourceOfTruth.of(
            reader = { localDataSource.observeUser() },
            writer = { _: Unit, response: Option<UserResponse> ->
                if (response is Option.Some) {
                    localDataSource.saveUser(user = response.data.toUserEntity())
                }
            },
            delete = { localDataSource.clearUser() },
            deleteAll = { localDataSource.clearUser() },
        ),
    )

    /* Create a flow mapping to the user Store to publish only the logged user.
    The flow is created lazily. The lazy delegate uses the default `synchronized` mode,
    guaranteeing that the computation is executed only once, regardless of how many times the property is accessed.
    */
    override val resultsFlow: Flow<AuthenticatedUser.StopAreaModel?> by lazy {
        // Both streams read cached values without forcing a refresh, and distinctUntilChanged
        // drops repeated equal emissions so combine does not recompute for duplicates.
        val op = store.sessionFlow.stream(
            StoreReadRequest.cached(DefaultValues.empty(), false),
        ).distinctUntilChanged()
        val userResponses = stateFlow.stream(
            StoreReadRequest.cached(Unit, false),
        ).distinctUntilChanged()
        // combine waits for one emission from each flow, then re-runs on every later emission from
        // either; an empty session yields null even if a user is still cached.
        combine(op, userResponses) { opUser, responsePayload ->
            if (opUser.requireData() is Option.None) {
                null
            } else {
                // Falls back to the store when no cached user is available
                responsePayload.dataOrNull()?.getOrNull()
                    ?: stateFlow.fetch().getOrNull()
            }
        }
    }

    /**
     * Runs the remote preferences request at most once per freshness period tracked by
     * lastUpdateRepository.
     */
    override suspend fun initialize() {
        val hasFreshPreferences = lastUpdateRepository.isUpToDate(LastUpdateType.PREFERENCES)

        if (hasFreshPreferences) {
            return
        }

        val preferencesResponse = distantDataSource.fetchPreferences()

        // Only a success updates local options and the timestamp, so after a failure the next
        // initialize tries again.
        if (preferencesResponse is Result.Success) {
            // A success whose body has no tripPlanner stores null options.
            localDataSource.setTripPlanner(
                preferencesResponse.getOrNull()?.tripPlanner?.toTripPlannerOptions(),
            )

            lastUpdateRepository.markAsUpdated(LastUpdateType.PREFERENCES)
        }
    }

    /**
     * Builds the remote request from the planner and delegates to requestTripUpdatePreferences,
     * which returns a remote error unchanged.
     */
    override suspend fun planTrip(
        tripPlanner: TripPlanner,
    ): Result<Unit> {
        val request = ChangePreferencesRequest(
            preferences = PreferencesRequest(
                tripPlanner = TripPlannerRequest(
                    bikeProfile = tripPlanner.bikeProfile,
                    walkProfile = tripPlanner.walkProfile,
                    walkMore = tripPlanner.walkMore,
                    excludedModes = tripPlanner.excludedModes.mapNotNull { mode ->
                        mode.id
                    },
                    showAccessibility = tripPlanner.showAccessibility,
                    wheelchairAccessible = tripPlanner.wheelchairAccessible,
                ),
            ),
        )

        return requestTripUpdatePreferences(request)
    }

    override suspend fun close() {
        // The session is read before logout so its refresh token can go into the logout body.
        val cachedUser: CachedUser? = store.sessionFlow.get(
            DefaultValues.empty(),
        ).getOrNull()

        // The feature flag selects which logout endpoint and body are used; the KAS body carries
        // the client id from the cached OAuth config.
        if(!context.isFeatureEnabled(JustificationHelper.KAS_AUTHENTICATION)) {
            distantDataSource.logoutUser(
                logoutRequest = LogoutBodyRequest(
                    subscriber = LogoutBodyRequest.Subscriber(
                        id = preferences.getString("alerting_subscriber_id_pref", ""),
                    ),
                    refreshToken = cachedUser?.refreshToken,
                ),
            )
        } else {
            val oAuthConfig = cacheManager.getOAuthConfig().getOrNull()
            distantDataSource.logoutKasUser(
                logoutRequest = KasLogoutBodyRequest(
                    cachedUser?.refreshToken,
                    oAuthConfig?.clientId
                )
            )
        }

        // The logout call's result is not inspected, so local clearing runs once either call
        // returns.
        removeLocalTokenAndUser()
    }

    /**
     * Memory entries expire five minutes after last access, after which reads fall back to the
     * source of truth.
     */
    private fun <User : AuthenticatedUser> userStore(
        sourceOfTruth: SourceOfTruth<Unit, Option<UserResponse>, Option<User>>,
    ): Store<Unit, Option<User>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { _: Unit -> fetchUser().optionOf() },
            sourceOfTruth = sourceOfTruth,
        ).cachePolicy(
            MemoryPolicy.builder<Unit, Option<User>>()
                .setExpireAfterAccess(5.minutes)
                .build(),
        ).build()
    }

    /**
     * Returns null when no user is logged in or the remote call does not succeed.
     */
    private suspend fun fetchUser(): UserResponse? {
        if (!store.isLoggedIn()) return null
        val userResponse = distantDataSource.getUser()
        if (userResponse !is Result.Success) return null
        if (userResponse.data.email == "instant-mobile") {
            store.sessionFlow.clear(DefaultValues.empty())
            Result.Error(Exception("Bad token"))
        }
        return userResponse.data
    }

    private suspend fun removeLocalTokenAndUser() {
        Logger2.log("Clearing local token and user.")
        // The token is cleared first, then the user store, whose delete callback clears the local
        // user.
        store.storeUserToken(null)
        stateFlow.clear()
    }

    private suspend fun requestTripUpdatePreferences(
        request: ChangePreferencesRequest,
    ): Result<Unit> {
        // An error returns early, so local options are changed only when the remote update
        // succeeds.
        val preferences = when (val preferencesResponse = distantDataSource.changePreferences(request)) {
            is Result.Success -> preferencesResponse.data
            is Result.Error -> return preferencesResponse
        }

        localDataSource.setTripPlanner(
            preferences.tripPlanner?.toTripPlannerOptions(),
        )

        return Result.Success(Unit)
    }
}
