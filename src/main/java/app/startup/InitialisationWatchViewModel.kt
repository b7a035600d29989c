/*
 * Drives the watch setup screen by watching the companion's init status and turning each failing
 * status into a watch-targeted screen state. When the user acts, it opens the store page or the
 * agent install intent on a watch node, or it disconnects the watch. The delegated
 * CompanionDataSource and WatchCompanionSession members are called unqualified. All screen changes
 * go through _uiState, and two job handles make a new status refresh or remote install cancel the
 * one still running. Wearable capability changes either stop observation or cancel the install and
 * ask for status again.
 */
package app.startup

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.Tag
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.wear.remote.interactions.RemoteActivityHelper
import app.companion.CompanionDataSource
import app.companion.WatchCompanionSession
import app.core.result.CoroutinesDispatcherProvider
import app.mobility.support.SupportContact
import app.mobility.support.SupportType
import app.resources6.StringIds2
import com.calberio.core.utilities.result.Result
import future.await.await
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger2 as Logger
import nfc.wallet.NfcWalletChecker
import app.mobility.status.SupportStatus
import com.`is`.android.billetique.nfc.watch.util.WatchInitStatus
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

/**
 * Delegation means calls such as observeWatchEvents, syncWatch and fetchDeviceInfo resolve to the
 * injected delegates, not to members of this class.
 */
class InitialisationWatchViewModel(
    private val context: Context,
    private val watchDelegate: CompanionDataSource,
    private val initStatusDelegate: WatchCompanionSession,
    private val nfcManager: NfcWalletChecker,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), CompanionDataSource by watchDelegate,
    WatchCompanionSession by initStatusDelegate {

    private val _uiState = MutableStateFlow(InitialisationState())
    val uiState: StateFlow<InitialisationState>
        get() = _uiState

    private val remoteActivityHelper = RemoteActivityHelper(context)
    /**
     * Built by plain concatenation, so the host string must end where the package name can follow
     * directly.
     */
    private val storeUrl = context.getString(StringIds2.play_store_host_url) + context.packageName

    /**
     * Each launch cancels the job held here before replacing it, so only the latest request keeps
     * running.
     */
    private var watchStatusJob: Job? = null
    private var remoteInstallJob: Job? = null


    /**
     * Observation is started before the status collector is attached.
     */
    init {
        startObserving()
        observeInitState()
    }

    /**
     * Only the three failing statuses change the screen. updateInitStatus builds a fresh state, so
     * any loading or error flag set earlier is dropped.
     */
    private fun observeInitState() {
        observeWatchEvents().onEach { status ->
            when (status.initStatus) {
                WatchInitStatus.NO_APP_COMPANION -> updateInitStatus(SupportContact.WATCH)
                WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> updateInitStatus(SupportContact.WATCH)
                WatchInitStatus.WATCH_NFC_DISABLED -> updateInitStatus(SupportContact.WATCH)
                else -> Unit
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Loading is raised only when the screen already targets the watch. The branch is chosen from
     * the current status value, not from the state.
     */
    fun onActionRequested(context: Context) {
        if (_uiState.value.target == SupportContact.WATCH) {
            _uiState.update {
                it.copy(
                    loading = true
                )
            }
        }
        when (observeWatchEvents().value.initStatus) {
            WatchInitStatus.NO_APP_COMPANION -> {
                // With no companion app, the watch is sent to the store page through a browsable
                // VIEW intent.
                val intent = Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(storeUrl))

                openRemoteInstall(intent)
            }

            WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> {
                val intent = nfcManager.getMelrodexAgentIntent()
                    ?.addCategory(Intent.CATEGORY_BROWSABLE) ?: run {
                    _uiState.update { it.copy(loading = false) }
                    return
                }
                openRemoteInstall(intent)
                // The sync is launched right after the install request without waiting for it to
                // finish.
                viewModelScope.launch(coroutinesDispatcherProvider.computation) {
                    syncWatch()
                }
            }

            WatchInitStatus.WATCH_NFC_DISABLED -> {
                viewModelScope.launch(coroutinesDispatcherProvider.computation) {
                    disconnectWatch()
                }
            }

            else -> Unit
        }

    }

    /**
     * Replaces the whole state rather than copying it, so only target differs from the defaults.
     */
    private fun updateInitStatus(status: SupportContact) {
        _uiState.update {
            InitialisationState(
                target = status
            )
        }
    }

    /**
     * The watch name, if known, overrides the device model before device info is fetched on the
     * computation dispatcher.
     */
    fun requestSupportStatus() {
        getWatchName()?.let { pendingUpdate.overrideDeviceModel(it) }
        viewModelScope.launch(coroutinesDispatcherProvider.computation) {
            when (val result = fetchDeviceInfo()) {
                is Result.Success -> {
                    val support = result.data
                    // A throw from setStatus, resetState or reportStatus is caught here and shown
                    // as an error state, just like a failed fetch.
                    try {
                        setStatus(
                            SupportStatus(
                                supportType = SupportType.REMOTE_ESE,
                                status = support.status,
                                cause = support.cause,
                                eligibility = support.eligibility
                            )
                        )
                        resetState()
                        reportStatus(support.status)
                        Logger.log("WATCH: updateWatchStateFromSdkStatus support: ${pendingRequest.type} status: ${pendingRequest.status}")
                    } catch (e: Throwable) {
                        Logger.log("WATCH: updateWatchStateFromSdkStatus error: $e")
                        _uiState.update {
                            InitialisationState(
                                error = true
                            )
                        }
                    }

                }

                is Result.Error -> {
                    Logger.log("WATCH: updateWatchStateFromSdkStatus error: ${result.exception}")
                    _uiState.update {
                        InitialisationState(
                            error = true
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets first, then applies the watch name to the pending update again, like
     * requestSupportStatus does without fetching.
     */
    fun resetAndRefresh() {
        resetState()
        getWatchName()?.let { pendingUpdate.overrideDeviceModel(it) }
    }

    /**
     * Cancelling first stops two resetCompanion calls from overlapping when this is called quickly
     * in a row.
     */
    fun requestWatchStatus() {
        watchStatusJob?.cancel()
        watchStatusJob = viewModelScope.launch {
            resetCompanion()
        }
    }

    fun openRemoteInstall(intent: Intent) {
        remoteInstallJob?.cancel()
        // Companion nodes are asked for only when the current status is one that needs a connected
        // companion app.
        val nodes =
            getCompanionApps(
                withCompanionApp = WatchInitStatus.watchCompanionAppShouldBeConnected().contains(
                    observeWatchEvents().value.initStatus
                )
            )

        // Only the first node is used. With no node, observation stops and no install job is
        // started.
        nodes.firstOrNull()?.let { node ->
            remoteInstallJob = viewModelScope.launch(coroutinesDispatcherProvider.computation) {
                startRemoteActivity(node, intent)
            }
            return
        }
        stopObserving()

    }

    private suspend fun startRemoteActivity(node: Node, intent: Intent) {
        runCatching {
            // await turns the remote activity future into a suspending call, so its failure
            // reaches onFailure.
            remoteActivityHelper.startRemoteActivity(targetIntent = intent, targetNodeId = node.id).await()
        }.onFailure {
            // Coroutine cancellation in Kotlin uses this same exception type, so cancelling
            // remoteInstallJob lands in the first branch.
            when (it) {
                is CancellationException -> {
                    // A cancelled install only clears the loading flag, without reporting an error
                    _uiState.update {
                        InitialisationState(
                            loading = false
                        )
                    }
                }

                else -> {
                    Logger.log("WATCH: ${it.stackTraceToString()}")
                    _uiState.update {
                        InitialisationState(
                            error = true
                        )
                    }
                }
            }

        }
    }

    fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        // An empty node set only matters while the status still needs the companion app.
        if (capabilityInfo.nodes.size < 1) {
            if (WatchInitStatus.watchCompanionAppShouldBeConnected().contains(
                    observeWatchEvents().value.initStatus
                )
            ) {
                stopObserving()
            }
        }
        // Nodes showing up while the status is NO_APP_COMPANION means the companion app now
        // exists, so the pending install is no longer needed.
        if (capabilityInfo.nodes.size > 0 && observeWatchEvents().value.initStatus == WatchInitStatus.NO_APP_COMPANION) {
            cancelInstallAndRequestStatus()
        }

    }

    fun cancelInstallAndRequestStatus() {
        // The status refresh is started before the install job is cancelled.
        requestWatchStatus()
        remoteInstallJob?.cancel()
    }

    fun getNodeClientOrNull(): CapabilityClient? {
        // Any exception from the Wearable API is turned into null instead of being thrown to the
        // caller.
        return runCatching { Wearable.getCapabilityClient(context) }.getOrNull()
    }
}
