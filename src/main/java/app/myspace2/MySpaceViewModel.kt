/*
 * Holds the state for a "my space" screen: it turns use-case flows for the signed-in user,
 * services, subscription contracts and alerts into read-only StateFlows, plus a one-shot login
 * event stream. The init block starts the collections. Each user emission sets the connection
 * state, which in turn gates and triggers both contract loads. A feature flag opens the gate for
 * the NA contract check. Private MutableStateFlows are written only inside this class, while
 * callers read their StateFlow views and call the public methods to reload, log in or cancel.
 * Login runs handleLoginUri, then authenticate, then fetchUser, which reports failure through the
 * login event channel.
 */
package app.myspace2

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.myspace.altetro.AlertState
import app.configuration.AuthCacheManager
import app.core.LinkOpener
import app.calypso.isEligible
import app.companion.WatchCompanionSession
import contract.nl.WelsaRen
import app.contract.nl.isActive
import app.core.EndpointProvider
import app.coroutine.multiresult.task
import app.core.result.CoroutinesDispatcherProvider
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.mobility.support.SupportType
import app.model2.ConnectionState
import app.model2.FeatureKey
import app.model2.HceState
import app.model2.MySpaceTarget
import app.model2.toInfoUser
import myspace.MySpaceServicesSource
import app.myspace.altetro.NaExpirationStatusUseCase
import app.myspace.altetro.NaExpirationStatusUseCase.ExpirationStatus
import app.myspace.altetro.NavHost
import nfc.ugapdomain.usecases.NfcStatusWrapper
import domain.GetMySpaceUseCase
import app.subscription.nl.PassesSource
import app.welsaren.GetWelsaRenUseCase
import auth.config.OAuthConfig
import app.passes.state.AltetroContractType
import app.passes.state.PassState
import app.repository.contract.ResetAction
import app.resources3.IntegerIds
import nl.dorronia.CancelLanlaLinUseCase
import app.ticketing.gesture.SubscriptionAlert
import app.token.TokenDataSource
import app.userinfo.consent.HasMissingInfosUseCase
import app.userinfo.consent.UserFlowSource
import app.userinfo2.UserProfile
import app.util.isResourceEnabled
import app.util.onEachResult
import app.util.onError
import app.util.onStartLoading
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.dataOrNull
import java.net.URLDecoder
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

class MySpaceViewModel(
    delegate: WatchCompanionSession,
    context: Context,
    val settingsEndpointProvider: EndpointProvider,
    val sdkTagManager: FeedbackTracker,
    private val getServices: MySpaceServicesSource,
    private val getIdfmUserFlow: UserFlowSource,
    private val getWelsaRenUseCase: GetWelsaRenUseCase,
    private val getNaContracts: NfcStatusWrapper,
    private val getNaExpirationStatus: NaExpirationStatusUseCase,
    private val getMySpaceUseCase: GetMySpaceUseCase,
    private val getNlAlertsUseCase: PassesSource,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val cancelLanlaLin: CancelLanlaLinUseCase,
    private val hasMissingInfosUseCase: HasMissingInfosUseCase,
    val getOperationDetails: NavHost,
    private val isMM12Web: Boolean,
    private val confRepo: AuthCacheManager,
    private val tokenRepository: TokenDataSource,
    private val refreshUser: ResetAction,
    val isCustomTabLoginEnabled: Boolean,
    val featureFlagSource: FeatureFlagService,
    val openBrowser: LinkOpener
) : ViewModel(), WatchCompanionSession by delegate {

    /**
     * Filled only when custom-tab login is enabled and the config request succeeds; until then
     * authenticate passes a null code verifier.
     */
    var settings: OAuthConfig? = null

    /**
     * The inner flow emits one value, so the state is computed when collection starts.
     * WhileSubscribed() with no timeout stops as soon as the last subscriber leaves, so a later
     * subscriber recomputes it.
     */
    val hceExpiredFlow: StateFlow<HceState> = isHceExpiredFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        HceState.TokenValid
    )

    /**
     * Null means no user emission has arrived yet, which is not the same as Disconnected: several
     * branches check only for Disconnected, so null lets them through.
     */
    private val contractState = MutableStateFlow<ConnectionState?>(null)
    val contractStateFlow: StateFlow<ConnectionState?> = contractState.asStateFlow()

    /**
     * A buffered channel exposed with receiveAsFlow, so each event goes to just one collector, and
     * events sent before anyone collects wait in the buffer.
     */
    private val loginEvents = Channel<FeatureKey>(Channel.BUFFERED)
    val loginEventFlow: Flow<FeatureKey> = loginEvents.receiveAsFlow()

    private val servicesState = MutableStateFlow<ImmutableList<MySpaceTarget>>(persistentListOf())
    val servicesStateFlow: StateFlow<ImmutableList<MySpaceTarget>> = servicesState.asStateFlow()

    private val nlAlertsState = MutableStateFlow<AlertState>(AlertState.Empty)
    /**
     * Upstream stays shared for one second after the last subscriber leaves, and the cached value
     * falls back to Empty 500 ms after that stop.
     */
    val nlAlertsStateFlow: StateFlow<AlertState> = nlAlertsState.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(1000L, 500L),
        AlertState.Empty
    )

    /**
     * Starts as loading, so reloadServicesIfNeeded reloads if the first fetch has not yet produced
     * a result.
     */
    private val servicesListState = MutableStateFlow(ServicesState(loading = true))
    val servicesListStateFlow: StateFlow<ServicesState>
        get() = servicesListState.asStateFlow()

    /**
     * True means the user's profile needs completing; resetConnectedState sets it back to false.
     */
    private val userState = MutableStateFlow(false)
    val userStateFlow: StateFlow<Boolean> = userState.asStateFlow()

    private val alertState = MutableStateFlow<SubscriptionAlert?>(null)
    val alertStateFlow: StateFlow<SubscriptionAlert?> = alertState.asStateFlow()

    /**
     * Mirrors the NA contracts feature flag; loadNaContracts returns at once while it is false.
     */
    private val loadingState = MutableStateFlow(false)
    val loadingStateFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    private val nlContractsState = MutableStateFlow<PassState>(PassState.Inactive)
    val nlContractsStateFlow: StateFlow<PassState> = nlContractsState.asStateFlow()

    private val naContractsState = MutableStateFlow<PassState>(PassState.Inactive)
    val naContractsStateFlow: StateFlow<PassState> = naContractsState.asStateFlow()

    init {
        if (isCustomTabLoginEnabled) {
            // Fetches the OAuth config whose code verifier authenticate sends with the token
            // request.
            viewModelScope.task {
                setRequestBlock {
                    confRepo.getOAuthConfig()
                }
                setSuccessBlock { config ->
                    settings = config
                }
            }
        }
        // Each flow below is launched into this coroutine's scope, so all of them run as its
        // children and end with viewModelScope.
        viewModelScope.launch(dispatcherProvider.default()) {
            getMySpaceUseCase.getMySpaceItems(context)
                .onEach { services ->
                    servicesState.value = services.toImmutableList()
                }
                .flowOn(dispatcherProvider.default())
                .launchIn(this)
            getIdfmUserFlow()
                .onEach { user ->
                    if (user != null) {
                        // Incompleteness is checked only on a change from Disconnected to a user,
                        // and the first emission after start finds null and skips the check.
                        // Example: log out (Disconnected), then log in with a blank last name, and
                        // userState becomes true.
                        if (contractState.value is ConnectionState.Disconnected) {
                            userState.update { isUserIncomplete(user) }
                        }
                        // The previous state is read first, so Loading is set only when the user
                        // was not already Connected. loadNaContracts runs after the switch to
                        // Connected.
                        val wasConnected = contractState.value is ConnectionState.Connected
                        contractState.update { ConnectionState.Connected(user.toInfoUser()) }
                        // Connected is written before this call because loadNaContracts returns
                        // early on Disconnected.
                        if (!wasConnected) {
                            nlContractsState.update { PassState.Loading }
                            loadNaContracts(true)
                        }
                        // Runs on every non-null emission, not only on the switch to Connected,
                        // and each run also reloads the NL contract.
                        triggerLoginEvent()
                        loadNlContracts()
                    } else {
                        contractState.update { ConnectionState.Disconnected }
                        naContractsState.update { PassState.Disconnected }
                        nlContractsState.update { PassState.Disconnected }
                    }
                }
                .flowOn(dispatcherProvider.default())
                .launchIn(this)
            // NA contracts are only followed when the app resource enables them
            if (context.isResourceEnabled(IntegerIds.naContracts)) {
                // Only an enabled flag opens the loadNaContracts gate, so the load is retried here
                // when the flag turns on.
                featureFlagSource.flags().observe(FeatureFlagRegistry.naContractsFlag())
                    .onEach { enabled ->
                        loadingState.update { enabled }
                        if (enabled) {
                            loadNaContracts(true)
                        }
                    }
                    .flowOn(dispatcherProvider.io())
                    .launchIn(this)
            }
        }
        // These run right after the launches above are scheduled, not after the flows emit.
        refreshUserIfConnected()
        loadServices()
    }

    /**
     * Builds a new one-shot flow on each call; hceExpiredFlow turns it into shared state.
     */
    fun isHceExpiredFlow(): Flow<HceState> {
        return flow {
            emit(
                if (currentSupport.type == SupportType.HCE && isHceExpired()) {
                    HceState.TokenExpired
                } else {
                    HceState.TokenValid
                }
            )
        }
    }

    /**
     * True when any one of the five profile fields is missing or blank.
     */
    fun isUserIncomplete(user: UserProfile): Boolean {
        return user.birthDate == null ||
            user.firstName.isBlank() ||
            user.lastName.isBlank() ||
            user.gender == null ||
            user.addresses.isEmpty()
    }

    /**
     * Checks run in order: flag gate, then disconnected state, then the loading guard. Each caller
     * shown here passes true, so the guard never skips, and a load starts on every call that gets
     * past the first two checks.
     */
    fun loadNaContracts(showLoading: Boolean) {
        if (!loadingState.value) return
        if (contractState.value is ConnectionState.Disconnected) {
            naContractsState.update { PassState.Disconnected }
            return
        }
        if (naContractsState.value !is PassState.Loading || showLoading) {
            if (showLoading) naContractsState.update { PassState.Loading }
            viewModelScope.launch(dispatcherProvider.default()) {
                // Any error from the contract fetch leaves the state Inactive rather than showing
                // an error.
                when (val contracts = getNaContracts.getContracts()) {
                    is Result.Success -> {
                        // Only eligible contracts count, and one with a status in the list below
                        // is enough. A status lookup that fails gives null through dataOrNull,
                        // which is never in the list. Example: three contracts, two ineligible and
                        // one eligible whose status lookup fails, gives Inactive.
                        val hasActive = contracts.data
                            .filter { it.isEligible() }
                            .any { contract ->
                                listOf(
                                    ExpirationStatus.STARTED_TODAY,
                                    ExpirationStatus.STARTS_LATER,
                                    ExpirationStatus.VALID,
                                    ExpirationStatus.SUSPENDED,
                                    ExpirationStatus.WITHIN_TOLERANCE
                                ).contains(getNaExpirationStatus.getStatus(contract).dataOrNull())
                            }
                        naContractsState.update { if (hasActive) PassState.Active else PassState.Inactive }
                    }
                    is Result.Error -> naContractsState.update { PassState.Inactive }
                }
            }
        }
    }

    /**
     * The collection is launched into viewModelScope, not into the returned Job, so that Job ends
     * once the collection is set up, and cancelling it leaves the collection running.
     */
    fun loadNlContracts(): Job {
        return viewModelScope.launch {
            getWelsaRenUseCase.getContracts(true)
                .distinctUntilChanged()
                .onEachResult { nlResult ->
                    if (nlResult !is Result.Error) {
                        // Only the first contract counts. An empty list gives null, which also
                        // resets the alerts and yields Inactive.
                        val contract = (nlResult as Result.Success).data.firstOrNull()
                        updateContract(contract)
                        nlContractsState.update {
                            if (contract != null && contract.isActive()) PassState.Active else PassState.Inactive
                        }
                    }
                }
                .onError {
                    // Errors while logged out show Disconnected; in any other state, including
                    // before the first user emission, they show Error.
                    if (contractState.value is ConnectionState.Disconnected) {
                        nlContractsState.update { PassState.Disconnected }
                    } else {
                        nlContractsState.update { PassState.Error }
                    }
                }
                .flowOn(dispatcherProvider.default())
                .launchIn(viewModelScope)
        }
    }

    /**
     * Each call starts a new collection. The state goes back to loading when it starts, then to
     * the list or to unavailable.
     */
    fun loadServices() {
        getServices()
            .onStartLoading {
                servicesListState.update { ServicesState(loading = true) }
            }
            .onEachResult { result ->
                when (result) {
                    is Result.Success -> {
                        servicesListState.update {
                            ServicesState(services = result.data.toImmutableList())
                        }
                    }
                    is Result.Error -> {
                        // Error results and thrown errors both end in the same unavailable state.
                        servicesListState.update { ServicesState(unavailable = true) }
                    }
                }
            }
            .onError {
                servicesListState.update { ServicesState(unavailable = true) }
            }
            .flowOn(dispatcherProvider.default())
            .launchIn(viewModelScope)
    }

    fun setAlert(alert: SubscriptionAlert?) {
        alertState.update { alert }
    }

    /**
     * Reads the authorization code from the URI; a null URI, or one without the parameter, does
     * nothing. runCatching covers only the parameter read, since authenticate launches its own
     * coroutine whose failures it cannot catch.
     */
    fun handleLoginUri(uri: Uri?) {
        runCatching {
            // With no "code" parameter, authenticate is never called.
            val code = uri?.getQueryParameter("code") ?: return@runCatching
            authenticate(code = code)
        }
    }

    /**
     * Skipped entirely when isMM12Web is set. Otherwise it reads only the current first user value
     * and does nothing for a null user.
     */
    fun onUserLoggedIn() {
        if (isMM12Web) return
        viewModelScope.launch(dispatcherProvider.default()) {
            val user = getIdfmUserFlow().first() ?: return@launch
            userState.update { hasMissingInfosUseCase.hasMissingInfos(user) }
        }
    }

    fun loadLast() {
        loadServices()
    }

    /**
     * Resets the user only when the token source reports a connection; any failure of reset is
     * swallowed.
     */
    fun refreshUserIfConnected() {
        viewModelScope.launch(dispatcherProvider.io()) {
            if (tokenRepository.isConnected()) {
                runCatching {
                    refreshUser.reset()
                }
            }
        }
    }

    /**
     * The annual branch still depends on the feature-flag gate in loadNaContracts; the other
     * branch shows Loading before reloading.
     */
    fun onContractTypeSelected(contractType: AltetroContractType) {
        when (contractType) {
            AltetroContractType.AltetroAnnual -> loadNaContracts(true)
            AltetroContractType.AltetroLibertyPlus -> {
                nlContractsState.update { PassState.Loading }
                loadNlContracts()
            }
        }
    }

    /**
     * Reloads only while the last fetch has not yet reported a result.
     */
    fun reloadServicesIfNeeded() {
        if (servicesListState.value.loading) {
            loadServices()
        }
    }

    fun resetConnectedState() {
        userState.update { false }
    }

    /**
     * Sent from a coroutine because send suspends when the buffer is full.
     */
    fun triggerLoginEvent() {
        if (isCustomTabLoginEnabled) {
            viewModelScope.launch {
                loginEvents.send(FeatureKey.SubFeatureKey)
            }
        }
    }

    fun cancelSubscription() {
        viewModelScope.launch(dispatcherProvider.io()) {
            cancelLanlaLin.cancelLanlaLin()
        }
    }

    /**
     * A timeout after 10 000 ms, or any other failure of reset, sends ErrorKey to the login event
     * stream.
     */
    fun fetchUser() {
        viewModelScope.launch(dispatcherProvider.io()) {
            runCatching {
                withTimeout(10000L) {
                    refreshUser.reset()
                }
            }.onFailure {
                loginEvents.send(FeatureKey.ErrorKey)
            }
        }
    }

    /**
     * Alerts go to Empty first. A null contract shows an empty Data list until the fetch below
     * finishes and replaces it with the fetched passes.
     */
    fun updateContract(contract: WelsaRen?) {
        nlAlertsState.update { AlertState.Empty }
        if (contract == null) {
            nlAlertsState.update { AlertState.Data(persistentListOf()) }
        }
        viewModelScope.launch(dispatcherProvider.io()) {
            val alerts = getNlAlertsUseCase.fetchPasses().toImmutableList()
            nlAlertsState.update { AlertState.Data(alerts) }
        }
    }

    /**
     * The token exchange and the user fetch run one after the other in the same coroutine, so
     * fetchUser starts only after getTokenByCode returns.
     */
    private fun authenticate(code: String) {
        viewModelScope.launch(dispatcherProvider.io()) {
            tokenRepository.getTokenByCode(code, settings?.codeVerifier)
            fetchUser()
        }
    }
}
