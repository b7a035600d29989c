/*
 * Holds the state behind a personal-information screen: user profile data, consents, communication
 * preferences, a feature flag and an enrolment save status, each exposed as a read-only StateFlow
 * over a private MutableStateFlow. All loading starts from init and runs in viewModelScope on the
 * computation dispatcher, with results mapped from Result.Success/Result.Error into the matching
 * state type. Edits are local until a save call: updateConsent and updatePrefValue produce Editing
 * states, the save methods move through Updating to SuccessUpdate or ErrorUpdate, and the reset
 * methods settle those back into SavedData or Editing. Consents also reload by themselves whenever
 * loaded user data turns to an under-15 user.
 */
package personalinfo.userinfos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.notification.AvailabilityChecker
import app.notification.ChannelUpdater
import app.notification.GroupRepository
import app.notification.Refresher
import app.notification.model.AccountType
import communication.CommunicationType
import app.preferences.contract.FlowFlagSource
import app.repository.contract.SyncAction
import app.personalspace.domain.FetchUserInfoUseCase
import app.settings3.ConsentState
import app.settings3.InfoState
import app.settings3.PreferencesState
import app.settings3.SaveState
import app.tracking2.AnalyticsEvent
import app.userinfo.consent.UpdateLess15YoConsentsUseCase
import app.userinfo.consent.UpdateUserConsentsUseCase
import app.userinfo.consent.UserFlowSource
import app.userinfo.consent.UserInfoProvider
import app.userinfo2.ConsentType
import app.userinfo2.UserConsent
import app.util.replaceWhere
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import auth.config.AccountSettings
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import options.Option
import personalinfo.CommunicationPrefsItem
import personalinfo.toPersonalInfoItem
import authentication.keycloak.GetSettingsUseCase

class PersonalInfoViewModel(
    private val getIdfmUserFlow: UserFlowSource,
    private val getSettingsUseCase: GetSettingsUseCase,
    private val getUserConsentsUseCase: FetchUserInfoUseCase,
    private val updateUserConsentsUseCase: UpdateUserConsentsUseCase,
    private val updateLess15YoConsentsUseCase: UpdateLess15YoConsentsUseCase,
    private val getCommunicationPrefs: GroupRepository,
    private val updateCommunicationPrefsUseCase: ChannelUpdater,
    private val getEnrollmentStatus: AvailabilityChecker,
    private val pushEnroll: Refresher,
    private val hasWelsaRenUseCase: FlowFlagSource,
    private val logOutUserUseCase: SyncAction,
    private val refreshUserInfos: UserInfoProvider,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    val isMM12Web: Boolean,
    private val personalInfosUrl: String,
    private val sdkTagManager: FeedbackTracker,
    val openBrowser: LinkOpener,
) : ViewModel() {

    /**
     * Starts as InfoHidden and is set back to InfoHidden on every loadUserData call before new
     * data arrives, so collectors of consentsEditableFlow see false between loads.
     */
    private val _userDataState = MutableStateFlow<InfoState>(InfoState.InfoHidden)
    val userDataFlow: StateFlow<InfoState> = _userDataState.asStateFlow()

    /**
     * Handle of the current user-data collection, kept so a new loadUserData call can cancel the
     * previous collector and only one keeps writing _userDataState.
     */
    private var userDataJob: Job? = null

    /**
     * Stays at OptionThird until the flag flow first emits; after that it is OptionFirst for true
     * and OptionSecond for false.
     */
    private val _isWelsaRen = MutableStateFlow<Option>(Option.OptionThird)
    val welsaRenFlow = _isWelsaRen.asStateFlow()

    /**
     * Written only by updateEnrollState; it starts as Success and nothing in this class reads it.
     */
    private val _prefState = MutableStateFlow<SaveState>(SaveState.Success)
    val enrollFlow: StateFlow<SaveState> = _prefState.asStateFlow()

    private val _consentsState = MutableStateFlow<ConsentState>(ConsentState.ConsentLoading)
    val consentsFlow: StateFlow<ConsentState> = _consentsState.asStateFlow()

    // True when loaded user data belongs to a user under 15
    private val consentsEditableFlow: Flow<Boolean> =
        userDataFlow.map { it is InfoState.InfoData && it.infos.isOver15.not() }

    /**
     * True only when the loaded user is not under 15 and no consent save is in progress; for an
     * under-15 user or during ConsentUpdating it is false. It starts as true and stops collecting
     * upstream 5 seconds after the last subscriber leaves.
     */
    val isConsentsEditable: StateFlow<Boolean> =
        consentsEditableFlow.combine(consentsFlow) { isEditable, state ->
            !isEditable && state !is ConsentState.ConsentUpdating
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            true
        )

    private val _prefsState = MutableStateFlow<PreferencesState>(PreferencesState.PrefsLoading)
    val prefsFlow: StateFlow<PreferencesState> = _prefsState.asStateFlow()

    /**
     * Raised by onBackFromWebview when refreshing user info fails, and lowered by
     * clearWebviewReturn.
     */
    private val _webviewReturn = MutableStateFlow(false)
    val webviewReturnFlow: StateFlow<Boolean> = _webviewReturn.asStateFlow()

    /**
     * Each call starts its own coroutine or collection, so the loads run concurrently and this
     * order does not decide which result arrives first.
     */
    init {
        checkWelsaRen()
        loadUserData()
        loadUserConsents()
        loadCommunicationPrefs()
        updateConsentsIfNeeded()
    }

    private fun checkWelsaRen() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // The collection is launched inside the outer coroutine, so it lives until
            // viewModelScope is cancelled and every flag emission updates _isWelsaRen.
            hasWelsaRenUseCase.fetchFlagFlow().onEach {
                _isWelsaRen.value = if (it) { Option.OptionFirst } else { Option.OptionSecond }
            }.flowOn(dispatcherProvider.computation).launchIn(this)
        }
    }

    /**
     * If no consent in the list has the given type, nothing changes; otherwise the state becomes
     * ConsentEditing with a list whose matching entry is a copy carrying the new isApproved value.
     */
    fun updateConsent(consents: ImmutableList<UserConsent>, id: ConsentType, newValue: Boolean) {
        consents.firstOrNull { matchesConsentId(id, it) }?.let {
            _consentsState.value = ConsentState.ConsentEditing(
                consents.replaceWhere(it.copy(isApproved = newValue)) { matchesConsentId(id, it) }.toImmutableList()
            )
        }
    }

    /**
     * Lowering the flag also restarts the user-data collection, which first resets the info state
     * to InfoHidden.
     */
    fun clearWebviewReturn() {
        _webviewReturn.value = false
        loadUserData()
    }

    fun updateEnrollState(successfulSaved: Boolean) {
        _prefState.value = if (successfulSaved) SaveState.Success else SaveState.Failure
    }

    fun resetPrefsState() {
        // After a successful save the saved list becomes the new SavedData baseline; after a
        // failed save the unsaved list goes back to PrefsEditing so the edits are kept. Any other
        // state is left as it is.
        _prefsState.update { v ->
            when (v) {
                is PreferencesState.PrefsSuccessUpdate -> PreferencesState.PrefsSavedData(v.prefs)
                is PreferencesState.PrefsErrorUpdate -> PreferencesState.PrefsEditing(v.prefs)
                else -> v
            }
        }
    }

    fun resetConsentsState() {
        // Same settling as resetPrefsState: ConsentSuccessUpdate becomes ConsentSavedData and
        // ConsentErrorUpdate returns to ConsentEditing with the same list.
        _consentsState.update { v ->
            when (v) {
                is ConsentState.ConsentSuccessUpdate -> ConsentState.ConsentSavedData(v.consents)
                is ConsentState.ConsentErrorUpdate -> ConsentState.ConsentEditing(v.consents)
                else -> v
            }
        }
    }

    fun saveUserConsents(consents: ImmutableList<UserConsent>) {
        // Set before launching, so isConsentsEditable turns false at once and stays false until
        // the save result replaces this state.
        _consentsState.value = ConsentState.ConsentUpdating(consents)
        viewModelScope.launch(dispatcherProvider.computation) {
            when(updateUserConsentsUseCase(consents)) {
                is Result.Success -> {
                    _consentsState.value = ConsentState.ConsentSuccessUpdate(consents)
                }
                is Result.Error -> {
                    _consentsState.value = ConsentState.ConsentErrorUpdate(consents)
                }
            }
        }
    }

    fun trackPersonalInfoScreen() {
        // The screen name comes from the analytics enum, and trackScreen is passed as the callback
        // that sets up the per-tracker events.
        sdkTagManager.trackWithEvent(
            AnalyticsEvent.MYSPACE_PERSONAL_INFORMATIONS.value,
            ::trackScreen
        )
    }

    /**
     * Unlike checkEnrollAndSave, this does not set PrefsUpdating itself; it is reached from
     * checkEnrollAndSave or callEnroll, which already have.
     */
    fun updateCommunicationPrefs(list: ImmutableList<CommunicationPrefsItem>) {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Both account types receive the same channel list.
            val accountsList: List<AccountType> = listOf(AccountType.MOBILITY_ACCOUNT, AccountType.AFTERSALES)
            // Only enabled items are sent; for example MAIL enabled and NOTIF disabled gives
            // enabledPrefs = [MAIL].
            val enabledPrefs = list.filter { it.enabled }.map { it.type }
            when(updateCommunicationPrefsUseCase.updateChannels(accountsList,  enabledPrefs)) {
                is Result.Success -> {
                    _prefsState.value = PreferencesState.PrefsSuccessUpdate(list)
                }
                is Result.Error -> {
                    _prefsState.value = PreferencesState.PrefsErrorUpdate(list)
                }
            }
        }
    }

    /**
     * On success the consents are reloaded through loadUserConsents, which first shows
     * ConsentLoading.
     */
    fun updateConsentsForUnder15Yo() {
        viewModelScope.launch(dispatcherProvider.computation) {
            when(updateLess15YoConsentsUseCase()) {
                is Result.Success -> {
                    loadUserConsents()
                }
                is Result.Error -> {
                }
            }
        }
    }

    // Users under 15 get their consents updated automatically
    fun updateConsentsIfNeeded() {
        // distinctUntilChanged makes this fire only when the value turns true, not on every
        // user-data emission. Because each loadUserData passes through InfoHidden, which maps to
        // false, reloading data for an under-15 user triggers the update again.
        consentsEditableFlow.distinctUntilChanged().onEach { isEditable ->
            if (isEditable) {
                updateConsentsForUnder15Yo()
            }
        }.launchIn(viewModelScope)
    }

    fun reloadUserData() {
        loadUserData()
    }

    /**
     * Reached when enrolment is reported as missing; after a successful refresh it goes on to save
     * the preferences, and on failure it shows PrefsErrorUpdate with the same list.
     */
    fun callEnroll(list: ImmutableList<CommunicationPrefsItem>) {
        viewModelScope.launch(dispatcherProvider.computation) {
            when(pushEnroll.refresh()) {
                is Result.Success -> {
                    updateCommunicationPrefs(list)
                }
                is Result.Error -> {
                    _prefsState.value = PreferencesState.PrefsErrorUpdate(list)
                }
            }
        }
    }

    fun checkEnrollAndSave(prefs: ImmutableList<CommunicationPrefsItem>) {
        // Shown at once, before the enrolment check, so the screen is in the updating state for
        // the whole check-enrol-save chain.
        _prefsState.value = PreferencesState.PrefsUpdating(prefs)

        viewModelScope.launch(dispatcherProvider.computation) {
            when(val r = getEnrollmentStatus.check()) {
                is Result.Success -> {
                    // r.data is the enrolment status: true saves directly, false enrols first
                    // through callEnroll.
                    if (r.data) {
                        updateCommunicationPrefs(prefs)
                    } else {
                        callEnroll(prefs)
                    }
                }
                is Result.Error -> {
                    _prefsState.value = PreferencesState.PrefsErrorUpdate(prefs)
                }
            }

        }
    }

    fun updatePrefValue(prefs: ImmutableList<CommunicationPrefsItem>, id: CommunicationType, newValue: Boolean) {
        // Works like updateConsent: an unknown type leaves the state unchanged; otherwise the
        // matching item is copied with the new enabled value into PrefsEditing.
        prefs.firstOrNull { matchesPrefId(id, it) }?.let {
            _prefsState.value = PreferencesState.PrefsEditing(
                prefs.replaceWhere(it.copy(enabled = newValue)) { matchesPrefId(id, it) }.toImmutableList()
            )
        }
    }

    fun loadCommunicationPrefs() {
        _prefsState.value = PreferencesState.PrefsLoading
        viewModelScope.launch(dispatcherProvider.computation) {
            // Every emission of the groups flow overwrites the preferences state, so a later
            // emission replaces edits or saved data shown at that moment.
            getCommunicationPrefs.loadGroups(true).onEach { result ->
                when(result) {
                    is Result.Success -> {
                        // Only the MOBILITY_ACCOUNT group is read; if it is absent, channels is
                        // empty and both items come out disabled.
                        val mobiliteAccount = result.data.firstOrNull { it.accountType == AccountType.MOBILITY_ACCOUNT }
                        val channels: List<CommunicationType> = mobiliteAccount?.channels ?: emptyList()
                        // The list always has exactly two items, MAIL then NOTIF, each enabled
                        // only if its type is among the account's channels.
                        _prefsState.value = PreferencesState.PrefsSavedData(
                            persistentListOf(
                                CommunicationPrefsItem(
                                    type = CommunicationType.MAIL,
                                    enabled = channels.contains(CommunicationType.MAIL)
                                ),
                                CommunicationPrefsItem(
                                    type = CommunicationType.NOTIF,
                                    enabled = channels.contains(CommunicationType.NOTIF)
                                ),
                            )
                        )
                    }
                    is Result.Error -> {
                        _prefsState.value = PreferencesState.PrefsErrorState
                    }
                }
            }.flowOn(dispatcherProvider.computation).launchIn(this)

        }
    }

    /**
     * A one-shot fetch: ConsentLoading is shown until the single result arrives, then becomes
     * ConsentSavedData or ConsentError.
     */
    fun loadUserConsents() {
        _consentsState.value = ConsentState.ConsentLoading
        viewModelScope.launch(dispatcherProvider.computation) {
            when(val result = getUserConsentsUseCase.fetchUserInfos()) {
                is Result.Success -> {
                    _consentsState.value = ConsentState.ConsentSavedData(result.data.toImmutableList())
                }
                is Result.Error -> {
                    _consentsState.value = ConsentState.ConsentError
                }
            }
        }
    }

    fun loadUserData() {
        _userDataState.value = InfoState.InfoHidden
        userDataJob?.cancel()
        // The new job replaces the cancelled one, and its inner collection is launched in this
        // job's scope, so cancelling the job also stops that collection.
        userDataJob = viewModelScope.launch(dispatcherProvider.computation) {
            // Both arguments are the same personalInfosUrl, and the same AccountSettings instance
            // is attached to every InfoData emitted by this collection.
            val accounts = AccountSettings(personalInfosUrl, personalInfosUrl)

            getIdfmUserFlow().onEach { userData ->
                if (userData == null) {
                    _userDataState.value = InfoState.InfoIdle
                } else {
                    _userDataState.value = InfoState.InfoData(
                        userData.toPersonalInfoItem(),
                        accounts
                    )
                }
            }.distinctUntilChanged().flowOn(dispatcherProvider.computation).launchIn(this)
        }
    }

    fun onBackFromWebview() {
        viewModelScope.launch(dispatcherProvider.computation) {
            // Only a failed refresh raises the webview-return flag; a successful one leaves the
            // state unchanged.
            when(refreshUserInfos.getUserInfo()) {
                is Result.Success -> {
                }
                is Result.Error -> {
                    _webviewReturn.value = true
                }
            }
        }
    }

    private fun matchesConsentId(id: ConsentType, consent: UserConsent) = id == consent.type

    private fun matchesPrefId(id: CommunicationType, pref: CommunicationPrefsItem) = id == pref.type

    /**
     * Configures the two tracker targets on the EventTracker handed in by trackWithEvent, passing
     * one function reference for each.
     */
    private fun trackScreen(tracked: EventTracker) {
        tracked.configureSolraren(::trackSolraren)
        tracked.configureMatomo(::trackMatomo)
    }

    private fun trackSolraren(tracked: MutableTaggedEvent) {
    }

    private fun trackMatomo(tracked: ClickEvent) {
    }
}
