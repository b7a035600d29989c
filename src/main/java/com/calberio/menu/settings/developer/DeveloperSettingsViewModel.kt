/*
 * Builds and maintains the developer settings screen as a list of ListItem rows that is published
 * through itemsLiveData. Most row click handlers either post an Event on a dedicated LiveData
 * stream for the screen to act on, or launch a coroutine that calls a collaborator such as the
 * alerting source or the auth token use case. The init block starts listening to the session flow,
 * sets a preference flag, builds the list, and then fetches the messaging token in the background.
 * Later changes patch single rows through updateItem, which replaces the row whose id matches.
 */
package com.calberio.menu.settings.developer

import app.repository.contract.ResetAction
import alerting.AlertingSource
import analytics.FeedbackManager
import analytics.FeedbackTracker
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.RemoveAuthTokensUseCase
import com.calberio.core.util.toServerEnvironment
import environment.AppEnvironment
import environment.EndpointProvider
import environment.getInstanceId
import usecases.ResetDataOnEnvSwitch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listitems.ListItem
import developer.logs.LogsDebugBubble
import app.messaging.AppLifecycleHooks
import app.push3.TopicClient
import option.getOrNull
import app.preset.ui.ClickBinder
import app.preset.ui.PresetSource
import app.core.result.CoroutinesDispatcherProvider
import result.Event
import server.ServerStrings
import org.mobilenativefoundation.store.store5.StoreReadRequest
import strings.MenuStrings
import text.TextValue
import app.token.TokenDataSource
import app.token.DefaultValues
import app.token.CachedUser
import util.onEachData
import util.replaceWhere

/**
 * The hooks dependency is nullable, and its two rows are added only when it is present. The
 * tokenRepository and dispatcherProvider parameters are used only inside init, so they are not
 * kept as properties.
 */
class DeveloperSettingsViewModel(
    private val resources: Resources,
    private val context: Context,
    private val prefs: SharedPreferences,
    private val tagManager: FeedbackTracker,
    private val resetDataOnEnvSwitch: ResetDataOnEnvSwitch,
    private val messaging: TopicClient,
    private val batch: AppLifecycleHooks?,
    private val alerting: AlertingSource,
    private val moduleSettings: List<ClickBinder>,
    private val endpointProviders: List<EndpointProvider>,
    private val envProviders: List<PresetSource>,
    private val removeAuthTokensUseCase: RemoveAuthTokensUseCase,
    private val refreshUser: ResetAction,
    private val feedbackManager: FeedbackManager,
    private val logsBubbleManager: LogsDebugBubble,
    tokenRepository: TokenDataSource,
    dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel() {

    /**
     * Holds the full row list, which is always replaced as a whole list through updateItem. The
     * existing value is never mutated in place.
     */
    private val _itemsLiveData = MutableLiveData<List<ListItem>>()
    val itemsLiveData: LiveData<List<ListItem>> get() = _itemsLiveData
    private val _generalEvent = MutableLiveData<Event<Unit>>()
    val generalEvent: LiveData<Event<Unit>> get() = _generalEvent
    private val _environmentsEvent = MutableLiveData<Event<Unit>>()
    val environmentsEvent: LiveData<Event<Unit>> get() = _environmentsEvent
    private val _featuresEvent = MutableLiveData<Event<Unit>>()
    val featuresEvent: LiveData<Event<Unit>> get() = _featuresEvent
    private val _copyTextEvent = MutableLiveData<Event<String?>>()
    val copyTextEvent: LiveData<Event<String?>> get() = _copyTextEvent
    private val _genericForceUpdateEvent = MutableLiveData<Event<Unit>>()
    val genericForceUpdateEvent: LiveData<Event<Unit>> get() = _genericForceUpdateEvent
    private val _batchDebugEvent = MutableLiveData<Event<AppLifecycleHooks>>()
    val batchDebugEvent: LiveData<Event<AppLifecycleHooks>> = _batchDebugEvent
    private val _logsEvent = MutableLiveData<Event<Unit>>()
    val logsEvent: LiveData<Event<Unit>> get() = _logsEvent

    /**
     * Stays null until the session flow emits. Because null.toString() returns the text "null",
     * the token row shows "null" until then.
     */
    private var cachedUser: CachedUser? = null

    /**
     * Starts at 0 and is pre-incremented, so ids come out as "1", "2", and so on. The Firebase row
     * uses a fixed id instead.
     */
    private var idCounter = 0

    /**
     * The session stream starts before the list exists. An emission that arrives before the list
     * is built finds a null value and is skipped, but the token row is then built from the
     * cachedUser value it set.
     */
    init {
        tokenRepository.sessionFlow
            .stream(StoreReadRequest.cached(DefaultValues.empty(), false))
            .flowOn(dispatcherProvider.io)
            .onEachData {
                cachedUser = it.getOrNull()
                // The row is found by its display name, not its id. Renaming the "User token
                // value" row stops these refreshes.
                itemsLiveData.value?.filterIsInstance<ListItem.DefaultItem>()
                    ?.firstOrNull { item -> item.name == "User token value" }
                    ?.let { item -> updateItem(item.copy(valueDescription = cachedUser?.token.toString())) }
            }.launchIn(viewModelScope)

        // Sets the demo-mode flag to true each time this ViewModel is created. apply() writes the
        // change to disk asynchronously.
        with(prefs.edit()) {
            putBoolean("is_in_demo_mode", true)
            apply()
        }

        // Must run before retrieveFirebaseToken so that the Firebase row is present when the token
        // lookup happens.
        _itemsLiveData.value = accessibleItems()

        retrieveFirebaseToken()
    }

    /**
     * With a server named Prod and two presets A returning x and B returning y, this produces
     * "Prod · A:x · B:y". With no presets it produces just "Prod".
     */
    private fun environmentSummary(appUrl: String): String {
        val server = findEnvironment(appUrl).name
        val presets = envProviders.joinToString(" · ") { "${it.name}:${it.current()}" }
        return if (presets.isEmpty()) server else "$server · $presets"
    }

    /**
     * Uses the first provider whose endpoint map contains the URL as a value. If none does, it
     * falls back to the generic server conversion.
     */
    private fun findEnvironment(url: String): AppEnvironment {
        val fromPack = endpointProviders
            .firstOrNull { it.getEndpoints(resources).containsValue(url) }
            ?.toEnvironment(context, url)
        return fromPack ?: toServerEnvironment(context, url)
    }

    private fun favoriteSyncState(): String {
        val shouldSync = prefs.getBoolean("FavoritesShouldSyncAfterUpdatePref", false)

        return if (shouldSync) "SYNC OK" else "SYNC NOT OK"
    }

    /**
     * Pre-increment means the first call returns "1", not "0".
     */
    private fun nextId(): String {
        return "${++idCounter}"
    }

    private fun retrieveFirebaseToken() {
        // Runs after the list is built, so the item with id "firebase-settings-id" is in
        // itemsLiveData when the sync returns.
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher so that the sync call stays off the main thread.
            val token = messaging.sync()

            (itemsLiveData.value?.toList()?.firstOrNull { it.id == "firebase-settings-id" } as? ListItem.DefaultItem)
                ?.let {
                    // Switches to Main because updateItem assigns LiveData.value, which must be
                    // set on the main thread.
                    withContext(Dispatchers.Main) {
                        updateItem(it.copy(valueDescription = token))
                    }
                }
        }
    }

    /**
     * The reset runs in viewModelScope, so clearing the ViewModel cancels it.
     */
    fun switchEnvironment(newAddress: String, activity: Activity) {
        viewModelScope.launch {
            resetDataOnEnvSwitch.resetData(newAddress, activity)
        }
    }

    /**
     * Swaps in the new row wherever the ids match. If the list has not been set yet, the value
     * stays null.
     */
    fun updateItem(settingsItem: ListItem) {
        _itemsLiveData.value =
            itemsLiveData.value?.replaceWhere(item = settingsItem) { it.id == settingsItem.id }
    }

    private fun accessibleItems(): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // The default server string is used when the preference key is absent.
        val currentServerUrl = prefs.getString(
            "pref_ipserver_spinner_2",
            resources.getString(ServerStrings.DEFAULT_SERVER)
        )!!

        // Being created first, the header takes id "1".
        val header = ListItem.HeaderItem(nextId(), TextValue(MenuStrings.DEVELOPER_SETTINGS))

        val adminEnvironments = ListItem.DefaultItem(
            id = nextId(),
            name = "Environnements",
            valueDescription = environmentSummary(currentServerUrl),
        ) {
            _environmentsEvent.value = Event(Unit)
        }

        val general = ListItem.DefaultItem(
            id = nextId(),
            name = resources.getString(MenuStrings.GENERAL),
        ) {
            _generalEvent.value = Event(Unit)
        }

        val featureList = ListItem.DefaultItem(
            id = nextId(),
            name = "Features",
        ) {
            _featuresEvent.value = Event(Unit)
        }

        // Uses a fixed id so that retrieveFirebaseToken can find this row. Its value stays null
        // until the sync returns.
        val firebaseToken = ListItem.DefaultItem(
            id = "firebase-settings-id",
            name = resources.getString(MenuStrings.FIREBASE_TOKEN),
            valueDescription = null,
        ) {
            // Copies the clicked row's current value, so after the token arrives it copies the
            // token rather than null.
            _copyTextEvent.value = Event(it.valueDescription)
        }

        val nameId = nextId()
        val pleomaticNameId = ListItem.DefaultItem(
            id = nameId,
            name = "SessionToken Poi Google",
            valueDescription = prefs.getString("GOOGLE_SESSION_TOKEN_PREF", "/"),
        ) {
            _copyTextEvent.value = Event(it.valueDescription)
        }

        // Has an empty click handler, so this row only displays the sync state read when the list
        // was built.
        val favoriteSyncData = ListItem.DefaultItem(
            id = nextId(),
            name = "Favorite sync state :",
            valueDescription = favoriteSyncState(),
        ) {
        }

        val deleteSubscriberId = ListItem.DefaultItem(
            id = nextId(),
            name = "Delete subscriber id",
            valueDescription = "Click here to delete subscriber id",
        ) {
            viewModelScope.launch {
                alerting.sync()
            }
        }

        val deletePopupInAppReviewDate = ListItem.DefaultItem(
            id = nextId(),
            name = "Delete rating popup answer date",
            valueDescription = feedbackManager.lastInteractionDate,
        ) {
            feedbackManager.clearAnswer()
        }

        val infobipSubscriberId = ListItem.DefaultItem(
            id = nextId(),
            name = resources.getString(MenuStrings.SUBSCRIBER_ID),
            valueDescription = alerting.syncState,
        ) {
            _copyTextEvent.value = Event(it.valueDescription)
        }

        // Reads cachedUser at build time. Later values come in through the session flow handler in
        // init.
        val tokenValue = ListItem.DefaultItem(
            id = nextId(),
            name = "User token value",
            valueDescription = cachedUser?.token.toString()
        ) {
            _copyTextEvent.value = Event(it.valueDescription)
        }

        val deleteUserToken = ListItem.DefaultItem(
            id = nextId(),
            name = "Delete user token",
            valueDescription = "Click here to delete the user token",
        ) {
            viewModelScope.launch {
                removeAuthTokensUseCase.removeAuthTokens()
            }
        }

        val refreshUserItem = ListItem.DefaultItem(
            id = nextId(),
            name = "Refresh user",
            valueDescription = "Click here to make an api call to refresh the user",
        ) {
            viewModelScope.launch {
                refreshUser.reset()
            }
        }

        val uniqueInstanceId = ListItem.DefaultItem(
            id = nextId(),
            name = "Instance id",
            valueDescription = prefs.getInstanceId(),
        ) {
            _copyTextEvent.value = Event(it.valueDescription)
        }

        items += listOf(
            header,
            adminEnvironments,
            general,
            featureList,
            firebaseToken,
            pleomaticNameId,
            favoriteSyncData,
            deleteSubscriberId,
            deletePopupInAppReviewDate,
            infobipSubscriberId,
            tokenValue,
            deleteUserToken,
            refreshUserItem,
            uniqueInstanceId,
        )

        // These rows are added only when the hooks are present, which shifts the counter ids of
        // every row created after them.
        batch?.let { hooks ->

            val marketingIdentifier = ListItem.DefaultItem(
                id = nextId(),
                name = "Batch identifier",
                valueDescription = hooks.userId,

                ) {
                _copyTextEvent.value = Event(it.valueDescription)
            }

            val batchInspector = ListItem.DefaultItem(
                id = nextId(),
                name = "Batch debug view",
            ) {
                _batchDebugEvent.value = Event(hooks)
            }

            items += marketingIdentifier
            items += batchInspector
        }

        val genericForceUpdate = ListItem.DefaultItem(
            id = nextId(),
            name = "Show generic force update fragment"
        ) {
            // Uses postValue, so the event is delivered later on the main thread rather than being
            // set immediately.
            _genericForceUpdateEvent.postValue(Event(Unit))
        }
        items += genericForceUpdate

        tagManager.matomoDelegate?.userId?.let { visitorId ->

            val clientId = ListItem.DefaultItem(
                id = nextId(),
                name = "Matomo visitor id",
                valueDescription = visitorId,
            ) {
                // Copies the visitor id captured when the list was built, not the row's current
                // value.
                _copyTextEvent.value = Event(visitorId)
            }

            items += clientId
        }

        items += ListItem.DefaultItem(
            id = nextId(),
            name = "Logs",
            valueDescription = "View pending ISLogger events",
        ) {
            _logsEvent.value = Event(Unit)
        }

        // Toggles from the row's current checked state, stores the new value in the bubble
        // manager, and then replaces the row so the switch shows that value.
        items += ListItem.SwitchItem(
            id = nextId(),
            title = "Logs floating bubble",
            valueDescription = "Show a draggable button on every screen to open the log viewer",
            checked = logsBubbleManager.isBubbleEnabled,
        ) { item, _ ->
            val enabled = !item.checked
            logsBubbleManager.isBubbleEnabled = enabled
            updateItem(item.copy(checked = enabled))
        }

        // Each module binder gets updateItem as its callback, so module rows can refresh
        // themselves in this list by id.
        for (setting in moduleSettings) {
            items += setting.bindOnClick { item -> updateItem(item) }
        }

        return items
    }

    companion object {}
}
