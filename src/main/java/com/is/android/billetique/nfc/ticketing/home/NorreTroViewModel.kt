package com.`is`.android.billetique.nfc.ticketing.home

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import analytics.FeedbackTracker
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.featureflag.FeatureFlagRegistry
import app.featureflag.FeatureFlagService
import app.mobility.state.LoadState
import app.mobility.status.SupportStatus
import app.mobility.support.SupportType
import app.nfc.support.OfferSession
import app.nfc.support.SdkErrorHandler
import app.notification.AvailabilityChecker
import app.notification.Refresher
import app.ticketing.error.TicketingError
import app.ticketing.error.toPaymentFailure
import app.ticketing.error.toTicketingError
import app.ticketing.intervals.getFlag
import app.ticketing.intervals.putValue
import app.ticketing.intervals.setBoughtTicket
import app.ticketing.state.NorreTroStates
import app.wallet.WalletCard
import com.calberio.core.utilities.result.Result
import com.calberio.core.utilities.result.getOrNull
import com.calberio.sdktagmanager.events.SolrarenEvents
import com.`is`.android.billetique.nfc.models.status.StatusCode
import com.`is`.android.billetique.nfc.ugapdomain.models.errors.UgapException
import com.`is`.android.billetique.nfc.watch.ui.content.WatchContentFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import links.UsefulLinkItem
import app.actions.toActionsList
import ticket.items.filterToItem
import nfc.ugapdomain.usecases.GetContractListUseCase
import nfc.ugapdomain.usecases.GetSupportUseCase
import nfc.ugapdomain.usecases.ListContractsUseCase
import nfc.ugapdomain.usecases.PassesSupportUseCase
import nfc.ugapdomain.usecases.SettingsUseCase
import refill.RefillResult
import wallet.usecase.GetWalletCardsUseCase

/**
 * The TICKETING tab's home: the supports the SDK reports, the selected support's contracts, the
 * watch card and the SE card state. The [WatchCompanionSession] members (supportType, setRoute,
 * stateFlow, ...) are forwarded to [session].
 */
class NorreTroViewModel(
    private val context: Context,
    private val listContracts: ListContractsUseCase,
    private val getSupportUseCase: GetSupportUseCase,
    private val feedbackTracker: FeedbackTracker,
    private val session: WatchCompanionSession,
    private val offerSession: OfferSession,
    private val companionDataSource: CompanionDataSource,
    private val getContractListUseCase: GetContractListUseCase,
    private val passesSupportUseCase: PassesSupportUseCase,
    private val settingsUseCase: SettingsUseCase,
    private val getWalletCardsUseCase: GetWalletCardsUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val availabilityChecker: AvailabilityChecker,
    private val refresher: Refresher,
    private val workManager: WorkManager,
    private val featureFlagService: FeatureFlagService,
    private val sdkErrorHandler: SdkErrorHandler,
    val linkOpener: LinkOpener,
) : ViewModel(), WatchCompanionSession by session {

    val tracker: FeedbackTracker get() = feedbackTracker

    /** The supports' statuses, as the last status request returned them. */
    private var supportStatuses: List<SupportStatus> = emptyList()

    private var loaded = false

    val uiStateHolder = MutableStateFlow(
        NorreTroStates(
            sdkState = session.stateFlow.value ?: LoadState.INITIALIZING,
            showHelpUseTicket = !context.getFlag(PREF_HELP_USE_DEMAT_HIDDEN),
            isEseInitialized = false,
            seState = NorreTroStates.SeState.Loading,
            ecState = NorreTroStates.EcState.Loading,
            watchState = watchConnectionState(),
            isJalneTecEnabled = canUseWatch(),
        )
    )
    val uiState: StateFlow<NorreTroStates> = uiStateHolder.asStateFlow()

    /** Posted each time a contracts load ends, whether it succeeded or not. */
    val contractsLoaded = MutableLiveData<Unit>()

    /** Posted after each status request that found supports. */
    val refreshEvents = MutableLiveData<Event2<Unit>>()

    /** The error of the last failed contracts load; null once a load succeeds. */
    private var loadError: TicketingError? = null

    /** Read it when [hasAccessError] is true. */
    val accessError: TicketingError get() = checkNotNull(loadError)

    /** The last operation's details, shown when a refill failed. */
    val ticketingAlert get() = settingsUseCase.getSettings()

    val statusProvider: GetContractListUseCase get() = getContractListUseCase

    /** The reader used for an external card is the session's current support. */
    val cardReader: WatchCompanionSession get() = session

    val currentSupport: SupportType? get() = session.supportType

    /**
     * The selected support's status: the session's support, else the first initialised one,
     * else the first reported. Read it only when [isSupportEnabled] is true.
     */
    val selectedSupport: SupportStatus
        get() = seStatuses.firstOrNull { it.supportType == session.supportType }
            ?: seStatuses.firstOrNull { it.status in INITIALIZED }
            ?: seStatuses.first()

    /** The secure elements' statuses: the external card, read by the phone's reader, has its own card. */
    private val seStatuses: List<SupportStatus>
        get() = supportStatuses.filter { it.supportType != SupportType.EXTERNAL_CARD }

    val usefulLinks: ArrayList<UsefulLinkItem>
        get() = arrayListOf(UsefulLinkItem.FAQ, UsefulLinkItem.CUSTOMER_SERVICE, UsefulLinkItem.LOCATE_SAV).apply {
            when (session.supportType) {
                SupportType.HCE -> add(UsefulLinkItem.VALIDATE_WITH_PHONE_HCE)
                SupportType.ESE, SupportType.REMOTE_ESE -> add(UsefulLinkItem.VALIDATE_WITH_PHONE_ESE)
                else -> Unit
            }
            add(UsefulLinkItem.MANAGE_MULTIPLE_TICKETS)
        }

    fun getNotificationListener(): PassesSupportUseCase = passesSupportUseCase

    fun isLoaded(): Boolean = loaded

    fun hasSupport(): Boolean = session.getSupportTypes().isNotEmpty()

    fun hasAccessError(): Boolean = loadError != null

    fun isEligible(): Boolean = supportStatuses.any { it.eligibility == StatusCode.ELIGIBLE }

    fun hasPendingOperation(): Boolean =
        supportStatuses.any { it.status == StatusCode.IN_PROGRESS || it.status == StatusCode.RETRY_IN_PROGRESS }

    fun isSupportEnabled(): Boolean = seStatuses.isNotEmpty() && selectedSupport.status in INITIALIZED

    /** An initialisation was requested and has not finished. */
    fun isReaderBusy(): Boolean = session.isLoading()

    fun isOperationRunning(): Boolean = offerSession.getOperation() != null

    fun canUseWatch(): Boolean = featureFlagService.flagReader.isEnabled(FeatureFlagRegistry.jalneTecFlag)

    suspend fun getWalletCardsOrEmpty(): List<WalletCard> = getWalletCardsUseCase.fetchCards().getOrNull() ?: emptyList()

    /** The first load of the supports; later ones go through [refreshSupport]. */
    fun loadSupports() {
        loaded = true
        requestStatus(userInitiated = false, refresh = false)
    }

    fun refreshSupport() = requestStatus(userInitiated = false, refresh = true)

    /** Fetches the supports' statuses: [RequestStatusStep2] on success, [RequestStatusStep3] on error. */
    fun requestStatus(userInitiated: Boolean, refresh: Boolean) {
        viewModelScope.launch {
            when (val result = RequestStatusStep1(this@NorreTroViewModel)()) {
                is Result.Success -> RequestStatusStep2(this@NorreTroViewModel, userInitiated, refresh)(result.data)
                is Result.Error -> RequestStatusStep3(this@NorreTroViewModel)(result)
            }
        }
    }

    /** Run on each resume: the passes are loaded again, then the content reloads. */
    fun refresh() {
        viewModelScope.launch {
            when (val result = NotificationListenerStep1(this@NorreTroViewModel)()) {
                is Result.Success -> NotificationListenerStep2(this@NorreTroViewModel)(result.data)
                is Result.Error -> NotificationListenerStep3(this@NorreTroViewModel)(result)
            }
        }
    }

    fun setSupportStatuses(supports: List<SupportStatus>) {
        supportStatuses = supports
        session.setSupportedTypes(supports)
    }

    /** Without a chosen support, the first initialised one is chosen. */
    fun updateSupportState() {
        if (session.supportType == null) {
            seStatuses.firstOrNull { it.status in INITIALIZED }?.let { selectSupport(it.supportType) }
        }
    }

    /**
     * The wallet states set by the status request stay; otherwise no reported support means
     * incompatible, a support not initialised shows the init card.
     */
    fun updateSeState() {
        uiStateHolder.update { state ->
            val seState = when {
                state.seState == NorreTroStates.SeState.JalneTec ||
                    state.seState == NorreTroStates.SeState.MigrateHceToJalneTec -> state.seState
                seStatuses.isNotEmpty() && seStatuses.all {
                    it.status == StatusCode.NO_SE_FOUND || it.eligibility == StatusCode.NOT_ELIGIBLE
                } -> NorreTroStates.SeState.Incompatible
                seStatuses.isNotEmpty() && !isSupportEnabled() ->
                    NorreTroStates.SeState.NotInitialized(hasError = selectedSupport.status == StatusCode.INITIALIZATION_ERROR)
                else -> state.seState
            }
            state.copy(
                sdkState = session.stateFlow.value ?: state.sdkState,
                seState = seState,
                // The external card is read by the phone's reader: usable once the SDK reported
                // the supports.
                ecState = if (supportStatuses.isEmpty()) state.ecState else NorreTroStates.EcState.Initialised,
                isEseInitialized = supportStatuses.any {
                    it.status == StatusCode.INITIALIZED_ESE || it.status == StatusCode.INITIALIZED_REMOTE_ESE
                },
            )
        }
    }

    fun runStateTasksStatic() {
        updateSupportState()
        updateSeState()
    }

    fun refreshTasks() = loadContracts()

    fun reloadContent(spinner: Boolean) {
        if (spinner) uiStateHolder.update { it.copy(seState = NorreTroStates.SeState.Loading) }
        loadContracts()
    }

    /** An enabled support found without the user asking opens its contracts at once. */
    fun navigateToSupport() {
        selectSupport(selectedSupport.supportType)
        loadContracts()
    }

    /** The external card has its own selection in the session, not persisted. */
    fun selectSupport(type: SupportType) {
        // removeSupport is the session's member that selects and stores the support
        if (type == SupportType.EXTERNAL_CARD) session.retry2() else session.removeSupport(type)
    }

    /** An offer is bought for this support: any operation left from an earlier offer is dropped. */
    fun selectSupportForOffer(type: SupportType) {
        selectSupport(type)
        offerSession.clearOperation()
    }

    fun prepareExternalCard() = selectSupport(SupportType.EXTERNAL_CARD)

    /**
     * Loads the selected support's contracts into the SE card; a failure is kept as the access error. A phone with no
     * support yet (a fresh one) has its supports loaded first, once, so that the SE card can show what it can do.
     */
    fun loadContracts() {
        val type = session.supportType ?: return if (!loaded) loadSupports() else Unit
        viewModelScope.launch {
            when (val result = getSupportUseCase(type)) {
                is Result.Success -> {
                    loadError = null
                    val content = result.data
                    uiStateHolder.update {
                        it.copy(
                            seState = NorreTroStates.SeState.Data(
                                isExpired = content.contracts.isNotEmpty() && content.selectedContracts.isEmpty(),
                                selectedSupport = type,
                                contracts = content.selectedContracts.map { contract -> filterToItem(contract) }.toActionsList(),
                            )
                        )
                    }
                }

                is Result.Error -> {
                    loadError = (result.exception as? UgapException).toPaymentFailure().toTicketingError()
                    uiStateHolder.update { it.copy(seState = NorreTroStates.SeState.Error) }
                }
            }
            contractsLoaded.value = Unit
        }
    }

    fun retryLoadContracts() = loadContracts()

    fun onRetryRequested() = sdkErrorHandler.retry()

    /** A refill went through: a ticket was bought and the operation of the offer is over. */
    fun onRefillCompleted() {
        context.setBoughtTicket()
        offerSession.clearOperation()
    }

    /** A product that starts on a date of its own needs no validation to start. */
    fun isRefillWithoutValidation(event: RefillResult.Navigate): Boolean =
        offerSession.getOfferItem()?.startValidityDate != null

    fun trackRefill(event: RefillResult.Navigate) {
        feedbackTracker.track(SolrarenEvents.BUY_REFILL.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }

    fun hideDematHelp() {
        context.putValue(PREF_HELP_USE_DEMAT_HIDDEN, true)
        uiStateHolder.update { it.copy(showHelpUseTicket = false) }
    }

    /** A connected watch opens its content; otherwise the fragment shows the not-found alert. */
    fun onWatchClicked() {
        viewModelScope.launch {
            val watchState = if (companionDataSource.isWatchConnected()) {
                NorreTroStates.WatchState.RedirectTo(WatchContentFragment())
            } else {
                NorreTroStates.WatchState.WatchNotFound
            }
            uiStateHolder.update { it.copy(watchState = watchState) }
        }
    }

    /** Back to the watch's connection state once a redirect or alert was acted on. */
    fun resetWatchState() {
        uiStateHolder.update { it.copy(watchState = watchConnectionState()) }
    }

    private fun watchConnectionState(): NorreTroStates.WatchState =
        if (companionDataSource.observeConnection().value) NorreTroStates.WatchState.WatchConnected
        else NorreTroStates.WatchState.WatchNotConnected

    fun resetWatchStateStatic() = resetWatchState()

    private companion object {
        const val PREF_HELP_USE_DEMAT_HIDDEN = "ticketing_help_use_demat_hidden"

        val INITIALIZED = setOf(
            StatusCode.INITIALIZED_UICC,
            StatusCode.INITIALIZED_ESE,
            StatusCode.INITIALIZED_MULTI_INSTANCES,
            StatusCode.INITIALIZED_REMOTE_ESE,
            StatusCode.INITIALIZED_HCE,
        )
    }
}
