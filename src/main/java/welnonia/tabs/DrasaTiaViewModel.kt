/*
 * Runs a two-tab screen of devices and backups. Each load asks GetDrasaTiaUseCase for the selected
 * tab's operation, turns the results into ticket items, works out the link status of the phone and
 * of the watch, and publishes a TabState through one MutableStateFlow. The init block starts a
 * forced load of the devices tab. Both selectTab and retry restart loading, and any earlier load
 * job is cancelled first so that only the newest load writes state.
 */
package welnonia.tabs

import com.`is`.android.billetique.nfc.sav.ui.passes.DrasaTiaTab
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import nfc.ugapdomain.usecases.GetBackupCountUseCase
import nfc.ugapdomain.usecases.GetDrasaTiaUseCase
import app.ticketing.error.ConfigException
import app.core.result.isNetworkError
import app.util.isFeatureEnabled
import app.util.onEachData
import app.util.onError
import app.tracking2.ContactUsAltetroRefillEvent
import app.resources3.IntegerIds
import com.`is`.android.billetique.nfc.models.passes.DeviceLinkState as LinkStatus
import app.card.model.OsType
import app.card.model.Operation
import analytics.FeedbackTracker
import ticket.items.DeviceItem
import ticket.items.WatchLinkState as TicketStatus
import ticket.items.createTicketItem
import com.calberio.core.utilities.result.Result
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DrasaTiaViewModel(
    context: Context,
    private val getDrasaTia: GetDrasaTiaUseCase,
    private val getBackupCount: GetBackupCountUseCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    delegate: WatchCompanionSession,
    watchStatusDelegate: CompanionDataSource,
    private val sdkTagManager: FeedbackTracker
) : ViewModel(), WatchCompanionSession by delegate, CompanionDataSource by watchStatusDelegate {

    /**
     * Updated by selectTab, so retry reloads the tab last selected.
     */
    private var currentTab = DrasaTiaTab.DEVICES
    
    /**
     * Read once at construction. It is passed to every use-case call and helps decide how iPhone
     * items are built.
     */
    private val hasNfc = context.isFeatureEnabled(IntegerIds.nfcSupported)

    /**
     * Starts as Loading. It is then replaced by ChangeTab, Data or Error.
     */
    private val state = MutableStateFlow<TabState>(TabState.Loading)

    /**
     * Holds the running load so the next load can cancel it. Without this, results from an earlier
     * tab could overwrite the state after the user switches tabs.
     */
    private var loadJob: Job? = null

    fun getStateFlow(): StateFlow<TabState> = state

    init {
        // Runs after the property initializers above, so it always forces a load of DEVICES.
        loadData(currentTab, true)
    }

    fun selectTab(newTab: DrasaTiaTab) {
        currentTab = newTab
        state.update {
            // Keeps the backup count only when the previous state is a TabSelection. This lets the
            // count stay visible while the new tab loads. After Loading or Error the count is
            // null.
            val backupCount = (it as? TabState.TabSelection)?.backupCount
            TabState.ChangeTab(newTab, backupCount)
        }
        // Passes forceLoad as false, while init and retry pass true.
        loadData(newTab, false)

        val event = when (newTab) {
            DrasaTiaTab.DEVICES -> ContactUsAltetroRefillEvent.MY_SUPPORTS
            DrasaTiaTab.BACKUPS -> ContactUsAltetroRefillEvent.MY_BACKUPS
        }
        sdkTagManager.track(event.value) {
            configureSolraren { }
            configureMatomo { }
        }
    }
    
    fun retry() {
         // Shows Loading, then reloads the tab stored in the field, not a tab given by the caller.
         state.update { TabState.Loading }
         loadData(currentTab, true)
    }

    /**
     * The currentTab parameter hides the field of the same name, so the code below uses the
     * argument.
     */
    fun loadData(currentTab: DrasaTiaTab, forceLoad: Boolean) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val operation = when (currentTab) {
                DrasaTiaTab.DEVICES -> Operation.MyDevices
                DrasaTiaTab.BACKUPS -> Operation.MyBackUps
            }
            getDrasaTia.getDrasaTia(operation, forceLoad, hasNfc)
                .onEachData { data ->
                    when (data) {
                        is Result.Success -> {
                            // Entries for which createTicketItem returns null are dropped. The
                            // second argument is true only when this device has no NFC and the
                            // entry is an iPhone.
                            val items = data.data.mapNotNull {
                                it.createTicketItem(
                                    operation,
                                    hasNfc.not() && it.osType == OsType.Iphone
                                )
                            }.toImmutableList()

                            // An unregistered session always gives NOT_INIT, whatever the items
                            // are. LINKED needs a current-device item whose os is AndroidPhone.
                            val isCurrentDeviceLinked =
                                if (isRegistered().not()) {
                                    LinkStatus.NOT_INIT
                                } else if (items.any { it is DeviceItem && it.isCurrentDevice && it.os is OsType.AndroidPhone }) {
                                    LinkStatus.LINKED
                                } else {
                                    LinkStatus.NOT_LINKED
                                }
                            // The checks run in order. For example, a connected but unregistered
                            // watch gives NOT_INIT, and a disconnected watch gives NOT_FOUND even
                            // when it is registered.
                            val currentWatchStatus =
                                if (isWatchConnected().not()) {
                                    TicketStatus.NOT_FOUND
                                } else if (isRegistered().not()) {
                                    TicketStatus.NOT_INIT
                                } else if (items.any { it is DeviceItem && it.isCurrentDevice && it.os is OsType.GalaxyWatch }) {
                                    TicketStatus.LINKED
                                } else {
                                    TicketStatus.NOT_LINKED
                                }

                            // This is a child of the load job, so cancelling the job also drops
                            // this pending state update.
                            launch(dispatcherProvider.main) {
                                // On the backups tab the loaded list already holds every backup
                                val backupCount =
                                    if (operation == Operation.MyBackUps) items.size else getBackupCount.countBackups(hasNfc)
                                state.update {
                                    TabState.Data(
                                        currentTab,
                                        backupCount,
                                        items,
                                        isCurrentDeviceLinked,
                                        currentWatchStatus,
                                        supportType
                                    )
                                }
                            }
                        }
                        is Result.Error -> {
                            // A ConfigException is shown as an empty Data state rather than an
                            // error. The backup count is null and the phone status is NOT_INIT.
                            if (data.exception is ConfigException) {
                                state.update {
                                    TabState.Data(
                                        currentTab,
                                        null,
                                        persistentListOf(),
                                        LinkStatus.NOT_INIT,
                                        if (isWatchConnected()) TicketStatus.NOT_INIT else TicketStatus.NOT_FOUND,
                                        supportType
                                    )
                                }
                            } else {
                                // The flag records whether the failure is a network error.
                                state.update { TabState.Error(data.exception.isNetworkError()) }
                            }
                        }
                    }
                }
                .onError {
                    // Failures raised by the flow itself always report a non-network error.
                    state.update { TabState.Error(false) }
                }
                .flowOn(dispatcherProvider.io)
                .launchIn(this)
        }
    }
}
