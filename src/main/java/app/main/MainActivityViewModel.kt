/*
 * Coordinates the main screen's startup and background upkeep: it loads the transport network
 * through a Store, applies it as current network and default time zone, then launches migrations,
 * alerting, disruption and line fetches, and WorkManager jobs. The onboarding steps and their
 * fragments come from the delegated StartFlow, whose initStartFlow runs first in init. The UI
 * receives one-shot Event values through LiveData for network readiness, launch messages,
 * navigation refreshes and CalvaDex signals. The expected order is configureAppStart, whose first
 * network emission triggers finishLoadingNetwork, followed by postNetworkEvent once the start flow
 * may proceed.
 */
package app.main

import app.redirect.callback.ActivityEventHandler
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.favorites2.ClearFavoritesAndMigrateLines
import com.calberio.core.utilities.result.Result
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.repository.core.data.transport.model.AppNetworkManagerImpl
import com.calberio.sdk.data.commons.NoDataException
import app.favorites.model.FavoriteItem
import app.user.model.AuthenticatedUser
import com.`is`.android.views.CheckDataWorker
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.TrackVelvoVikWorker
import com.`is`.android.views.disruptions.DisruptionAutocleanWorker
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event
import app.core.result.toErrorResult
import app.favorites.FavoriteNavigator
import app.favorites.FavoritesRepository
import app.favorites.getVelvoVik
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.storage.LinesCallback
import android.os.Parcel
import app.locale2.LocaleHelper
import app.location.FusedLocationClient
import logging.Logger2 as Logger
import app.route.navigation.RouteNavigator
import network.data.NetworkRepository
import app.obvobex.ObvoBexRepository
import app.image.action.ActionInvoker
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import app.alerting.AlertingCompat
import app.push2.PushTokenUpdater
import app.busline.history.TorriRixMigration
import com.calberio.core.util.coroutines.task
import app.config3.LocationHolder
import analytics.FeedbackTracker
import app.bottombar.NavAction
import app.repository.contract.StateSource
import app.repository.contract.StopAreaLoader
import userstate.UserConnectedUseCase
import userstate.UserDisconnectedUseCase
import com.`is`.android.R
import com.`is`.android.R as SdkR

/**
 * Collaborators passed in the constructor are used directly, while networkManager, the
 * repositories and the dispatchers are resolved lazily from Koin on first access. The StartFlow
 * methods, such as the get*Fragment calls, are forwarded to startFlowDelegate.
 */
internal class MainActivityViewModel(
    private val resources: Resources,
    private val startFlowDelegate: StartFlow,
    notificationCountUpdater: ActionInvoker,
    val sdkTagManager: FeedbackTracker,
    val locationClient: FusedLocationClient,
    private val workManager: WorkManager,
    private val updatePushTokenUseCase: PushTokenUpdater,
    private val clearFavoritesAndMigrateLines: ClearFavoritesAndMigrateLines,
    private val torriRixMigration: TorriRixMigration,
    private val sharedPreferences: SharedPreferences,
    val navigator: RouteNavigator,
    getUserUseCase: StateSource,
    userConnectedUseCase: UserConnectedUseCase,
    userDisconnectedUseCase: UserDisconnectedUseCase,
    private val favoritesManager: FavoritesRepository,
    private val onFavoriteScheduleClick: FavoriteNavigator,
    private val featureFlagSource: FeatureFlagService

) : ViewModel(), StartFlow by startFlowDelegate, KoinComponent {

    var savedState: Bundle? = null
    var appStarted: Boolean = true
    /**
     * Only postNetworkEvent sets this, so it flips from false to true once and never goes back.
     */
    var startFlowReady: Boolean = false
        private set
    var startFragments: List<Fragment>? = null

    val networkManager: AppNetworkManagerImpl by inject()

    val networkRepository: NetworkRepository by inject()
    val favoritesRepository: FavoritesRepository by inject()
    val lineDisruptionRepository: ObvoBexRepository by inject()
    private val dispatchers: CoroutinesDispatcherProvider by inject()
    val userRepository: StopAreaLoader by inject()

    private val _network = MutableLiveData<Event<Unit>>()
    val networkUpdates: LiveData<Event<Unit>> = _network

    /**
     * Nullable because injectOrNull yields null when no ActivityEventHandler is registered, in
     * which case showAlertPresenter does nothing.
     */
    val alertPresenter: ActivityEventHandler? by getKoin().injectOrNull()

    private val _messageRes = MutableLiveData<Event<String>>()
    val messageRes: LiveData<Event<String>> = _messageRes

    private val _notifNews = MediatorLiveData<Event<NavAction>>()
    val refreshEvents: LiveData<Event<NavAction>>
        get() = _notifNews

    private val _showCalvaDex = MutableLiveData<Event<Boolean>>()
    val showCalvaDex: LiveData<Event<Boolean>> = _showCalvaDex
    private val _startCalvaDex = MutableLiveData<Event<Unit>>()
    val startCalvaDex: LiveData<Event<Unit>> = _startCalvaDex

    /**
     * Starts at false and is written only by the user observer in init, so its value reflects
     * whether the last emitted user was non-null.
     */
    private val networkAvailable: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun getNetworkAvailable(): StateFlow<Boolean> {
        return networkAvailable
    }

    /**
     * Read once from resources on first access and cached for the lifetime of the ViewModel.
     */
    val hasObvoBex: Boolean by lazy {
        resources.getBoolean(R.bool.isApplicationLaunch)
    }

    init {
        initStartFlow()

        // Each NavAction emitted by the invoker's flow is wrapped in an Event and pushed to
        // refreshEvents for as long as viewModelScope lives.
        notificationCountUpdater()
            .onEach { _notifNews.value = Event(it) }
            .launchIn(viewModelScope)

        // Runs the connect / disconnect use case whenever the signed-in state changes
        getUserUseCase()
            .onEach { user ->
                val wasConnected = getNetworkAvailable().value
                // Because the flow starts at false, a first emission of null runs neither use
                // case, while a first non-null user runs userConnectedUseCase. Repeated emissions
                // with the same presence run nothing.
                val isConnected = user != null
                networkAvailable.update { isConnected }
                if (wasConnected != isConnected) {
                    if (isConnected) {
                        userConnectedUseCase.execute()
                    } else {
                        userDisconnectedUseCase.execute()
                    }
                }
            }
            .launchIn(viewModelScope)

        // Also called again from finishLoadingNetwork. With the KEEP policy the second call leaves
        // the already scheduled job untouched.
        trackVelvoVik()
    }

    /**
     * Passed to callLines in fetchLines. It only logs the outcome, and its Parcelable members
     * write nothing and report no special contents.
     */
    private val loadDoneListener = object : LinesCallback {
        override fun onError(exception: Exception) {
            Logger.info("<DONE ERROR>")
        }

        override fun onSuccess() {
            Logger.info("<DONE>")
        }

        override fun onEmpty() {
            Logger.info("<DONE EMPTY>")
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {}
    }

    fun updateSubscriberIfNeeded(context: Context) {
        // The whole check is skipped when the enable_language_feedback resource is false.
        if (context.resources.getBoolean(SdkR.bool.enable_language_feedback)) {
            viewModelScope.launch(dispatchers.computation) {
                // A missing preference falls back to the string "-1", which is then parsed as the
                // index handed to localeForIndex.
                val lastLanguageChoiceIndex =
                    sharedPreferences.getString(
                        "pref_previously_saved_app_locale_language",
                        "-1"
                    ) ?: "-1"
                val lastLocale = Locale.getDefault()
                val locale = LocaleHelper.localeForIndex(context, lastLanguageChoiceIndex.toInt())
                // When the locale for the saved index equals the current default, the subscriber
                // is not updated and the preference is not rewritten.
                if (lastLocale == locale) return@launch // same language
                Logger.debug("locale changed, update token")
                AlertingCompat.updateSubscriber(context, true)
                // Stores the index currently selected in preferences, so the next call compares
                // against it and skips until the language changes again.
                sharedPreferences
                    .edit {
                        putString(
                            "pref_previously_saved_app_locale_language",
                            LocaleHelper.getLocaleIndex(
                                sharedPreferences,
                                context.resources
                            ).toString()
                        )
                    }
            }
        }
    }

    // update the TOKEN on our backend
    fun updateTokenToServer(context: Context) {
        // Runs on Dispatchers.IO directly rather than on the injected dispatcher provider used
        // elsewhere.
        viewModelScope.launch(Dispatchers.IO) {
            updatePushTokenUseCase.updateToken(context, null)
        }
    }

    fun enqueueCheckData() {
        // REPLACE makes each call cancel any pending or running "check_data" work and enqueue a
        // new single run.
        workManager.enqueueUniqueWork(
            "check_data",
            ExistingWorkPolicy.REPLACE,
            OneTimeWorkRequest.from(CheckDataWorker::class.java)
        )
    }

    fun clearFavoritesAndLinesIfNeeded(context: Context) {
        viewModelScope.launch(dispatchers.io) {
            clearFavoritesAndMigrateLines(context)
        }
    }

    fun migrateTorriRixIfNeeded() {
        viewModelScope.launch(dispatchers.io) {
            torriRixMigration.migrate()
        }
    }

    fun postCalvaDexEvent(show: Boolean) {
        _showCalvaDex.value = Event(show)
    }

    fun postNetworkEvent() {
        // Set before the event is posted, so observers reacting to networkUpdates already see
        // startFlowReady as true.
        startFlowReady = true
        _network.value = Event(Unit)
    }

    suspend fun configureAppStart(context: Context) {
        // Each network the flow emits becomes the current network and sets the JVM default time
        // zone, but only the first emission (index 0) runs the startup work. For example, a cached
        // network followed by a refreshed one updates both values twice and runs
        // finishLoadingNetwork once.
        loadNetwork().collectIndexed { index, network ->
            networkManager.updateCurrentNetwork(network)
            TimeZone.setDefault(TimeZone.getTimeZone(network.timeZone))
            if (index == 0) {
                // The id comes from the manager after the update above, which is the network just
                // stored.
                finishLoadingNetwork(networkManager.getNetwork().id, context)
            }
        }
    }

    suspend fun finishLoadingNetwork(networkId: Int, context: Context) {
        // The two migrations are launched on the IO dispatcher and are not awaited, so the later
        // steps do not wait for them.
        migrateTorriRixIfNeeded()
        clearFavoritesAndLinesIfNeeded(context)
        if (hasObvoBex) {
            // getLaunchMessage runs on the main dispatcher, and a null message posts nothing to
            // messageRes.
            withContext(dispatchers.main) {
                lineDisruptionRepository.getLaunchMessage()?.let {
                    _messageRes.value = Event(it)
                }
            }
        }
        fetchAlerting(context)
        enqueueCheckData()
        trackVelvoVik()
        registerRegularDisruptionCleanJob()
        fetchDisruptions(networkId)
        // The favourites sync check runs synchronously here, after the background jobs above have
        // been launched.
        favoritesRepository.syncFavoritesIfNeeded(false)
        // Lines are fetched at start only when the fetch_lines_at_start resource is true.
        if (resources.getBoolean(SdkR.bool.fetch_lines_at_start)) {
            fetchLines(context)
        }
    }

    fun fetchAlerting(context: Context) {
        viewModelScope.launch(dispatchers.io) {
            // The subscriber update and the user fetch run only in the callback passed to
            // getSubscriptionsOrInitSubscriber.
            AlertingCompat.getSubscriptionsOrInitSubscriber(context) {
                updateSubscriberIfNeeded(context)
                // A successful load of the user's stop area marks alerting as enabled in the
                // favourites repository, and a failed one marks it as disabled.
                viewModelScope.task<AuthenticatedUser.StopAreaModel?> {
                    request { userRepository.load() }
                    success { favoritesRepository.setAlertingEnabled(true) }
                    error { favoritesRepository.setAlertingEnabled(false) }
                }
            }
        }
    }

    // handle lines
    fun fetchLines(context: Context) {
        viewModelScope.launch(dispatchers.io) {
            // The result is reported only to loadDoneListener, which logs it, so this call
            // publishes nothing to observers.
            LocationHolder.getInstance().repository
                .callLines(context, "PT_SCHEDULES_LINES_V1", loadDoneListener)
        }
    }

    fun fetchDisruptions(networkId: Int) {
        // Networks that carry the DISABLE_GARDANIA option never request disruptions.
        if (!LocationHolder.getInstance().appNetwork.hasOption("DISABLE_GARDANIA")) {
            viewModelScope.launch(dispatchers.io) {
                val response = LocationHolder.getInstance().coreService.getSortedLinesDisruptions(networkId)
                // A response without success becomes an error result, and a successful response
                // with an empty body becomes Result.Error with NoDataException and code 204.
                val result = if (!response.isSuccessful) {
                    response.toErrorResult()
                } else {
                    val body = response.body()
                    if (body == null) {
                        Result.Error(NoDataException(), 204)
                    } else {
                        Result.Success(body)
                    }
                }
                // Only a successful result with a body replaces the stored line disruptions. Any
                // error leaves the previous disruptions in place.
                if (result !is Result.Error) {
                    val disruptions = (result as Result.Success).data
                    LocationHolder.getInstance().disruptions.setLinesDisruptions(disruptions.disruptions)
                }
            }
        }
    }

    fun showAlertPresenter(activity: FragmentActivity) {
        alertPresenter?.attachActivity(activity)
    }

    fun onContextAvailable(context: Context) {
        // Intentionally empty
    }

    fun trackVelvoVik() {
        // Schedules TrackVelvoVikWorker every 12 hours under a unique name. KEEP keeps an existing
        // schedule, so repeated calls neither reset nor duplicate it.
        viewModelScope.launch {
            val request = PeriodicWorkRequest.Builder(
                TrackVelvoVikWorker::class.java,
                12,
                TimeUnit.HOURS
            ).build()

            workManager.enqueueUniquePeriodicWork(
                "track-favorite-schedules",
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
        }
    }

    fun registerRegularDisruptionCleanJob() {
        // REPLACE replaces any existing "disruption-autoclean-periodic" schedule, so each call
        // restarts the 7-day period.
        viewModelScope.launch {
            val request = PeriodicWorkRequest.Builder(
                DisruptionAutocleanWorker::class.java,
                7,
                TimeUnit.DAYS
            ).build()

            workManager.enqueueUniquePeriodicWork(
                "disruption-autoclean-periodic",
                ExistingPeriodicWorkPolicy.REPLACE,
                request
            )
        }
    }

    fun launchStartFlow(context: Context, onSuccess: (List<Fragment>) -> Unit) {
        viewModelScope.launch {
            // Each optional step is added only when its getter returns a fragment, and the home
            // fragment is always added last.
            val fragments = ArrayList<Fragment>()
            getOnboardingFragment()?.let { fragments.add(it) }
            getConsentFragment()?.let { fragments.add(it) }
            getPermissionsFragment()?.let { fragments.add(it) }
            getLoginFragment()?.let { fragments.add(it) }
            getAccountFragment()?.let { fragments.add(it) }
            getWhatsNewFragment()?.let { fragments.add(it) }
            getNewsFragment()?.let { fragments.add(it) }
            fragments.add(getHomeFragment())
            // Reversing puts home first and the earliest present step last. For example, if only
            // consent and login are present, [consent, login, home] becomes [home, login,
            // consent].
            fragments.reverse()
            onSuccess(fragments)
        }
    }

    fun openFavoriteSchedule(id: String, activity: MainCalbeRio) {
        viewModelScope.launch(dispatchers.io) {
            val scheduleToOpen =
                // The widget names a favourite by its id, or by its local favoriteId before a sync.
                favoritesManager.getVelvoVik()
                    .firstOrNull { (it.id ?: it.favoriteId) == id }
            withContext(dispatchers.main) {
                // When no favourite matches, the null cast throws, and runCatching absorbs it
                // together with any navigation failure, so nothing opens and nothing is reported.
                kotlin.runCatching {
                    @Suppress("UNCHECKED_CAST")
                    onFavoriteScheduleClick.navigate(scheduleToOpen as FavoriteItem<Any>, true, activity)
                }
            }
        }
    }

    fun isNaPromotionEnabled(): Boolean {
        // Long.MAX_VALUE acts as the value meaning off, so any other threshold turns the promotion
        // on.
        return featureFlagSource.flagReader.getLongValue(FeatureFlagRegistry.naPromotionFirstThreshold) != Long.MAX_VALUE
    }

    fun isNlCardEnabled(): Boolean {
        return featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.nlpCardFlag)
    }

    fun isFetchShapesOnTcEnabled(): Boolean {
        return featureFlagSource.flagReader.isEnabled(FeatureFlagRegistry.fetchShapesOnTcFlag)
    }

    suspend fun loadNetwork(): Flow<AppNetwork> {
        val forceRefreshDone = sharedPreferences.getBoolean("FORCE_REFRESH_DONE", false)
        // The forced switch to the keep_key network happens only when the config resource enables
        // it and it has not already been done.
        val isKeepKeyForced =
            resources.getBoolean(SdkR.bool.config_isKeepKeyForced) && !forceRefreshDone
        val responses = if (isKeepKeyForced) {
            // commit = true writes synchronously, so the FORCE_REFRESH_DONE flag is persisted
            // before the store is cleared and refetched. Later calls then take the cached path.
            sharedPreferences.edit(commit = true) {
                putInt("KEY_NETWORK", resources.getInteger(R.integer.keep_key))
                putBoolean("FORCE_REFRESH_DONE", true)
            }
            // Clearing the store first and reading with fresh skips any cached network, so the
            // emitted network comes from the source.
            networkRepository.getStore().clear()
            networkRepository.getStore().stream(StoreReadRequest.fresh(Unit))
        } else {
            // The normal path emits the cached network if there is one and also asks the Store to
            // refresh, which can produce a second emission.
            networkRepository.getStore().stream(StoreReadRequest.cached(Unit, refresh = true))
        }
        return responses
            .filterIsInstance<StoreReadResponse.Data<AppNetwork>>()
            .map { it.value }
    }

}
