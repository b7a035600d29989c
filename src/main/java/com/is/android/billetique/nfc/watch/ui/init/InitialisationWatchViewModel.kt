/*
 * Drives the phone-side setup of a paired watch for NFC ticketing. It watches the delegated watch
 * state and turns blocking statuses into an installation screen state. On user action it opens the
 * store or agent page on the watch, or asks the watch to enable NFC. Support status is saved
 * through InitStatusDelegate, and the UI reads the state flow while capability changes and
 * explicit requests refresh the watch status. Remote launches run as one cancellable job, so a
 * newer launch or an installed app stops the previous one.
 */
package com.`is`.android.billetique.nfc.watch.ui.init

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.calberio.core.R
import com.calberio.core.utilities.result.branch
import com.calberio.log.Timber
import app.core.result.CoroutinesDispatcherProvider
import com.`is`.android.billetique.nfc.common.TicketingNfcManager
import com.`is`.android.billetique.nfc.common.viewmodel.InitStatusDelegate
import com.`is`.android.billetique.nfc.dal.models.status.SupportInitStatus
import com.`is`.android.billetique.nfc.models.supports.TicketingSupportType
import com.`is`.android.billetique.nfc.watch.util.WatchDelegate
import com.`is`.android.billetique.nfc.watch.util.WatchInitStatus
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch

class InitialisationWatchViewModel(
    private val context: Context,
    watchDelegate: WatchDelegate,
    initStatusDelegate: InitStatusDelegate,
    private val nfcManager: TicketingNfcManager,
    private val coroutinesDispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel(), WatchDelegate by watchDelegate, InitStatusDelegate by initStatusDelegate {

    /**
     * Holds the single in-flight remote launch; cancelling it makes startRemoteActivity reset the
     * state with loading off.
     */
    private var remoteInstallationJob : Job? = null
    /**
     * Keeps at most one status refresh running, so an older refresh can't finish after a newer
     * one.
     */
    private var watchStatusJob : Job? = null
    private val _state = MutableStateFlow(InitialisationState())
    internal val state: StateFlow<InitialisationState>
        get() = _state
    private val remoteActivityHelper = RemoteActivityHelper(context)
    /**
     * The package name is appended to the store link resource, so the watch opens the listing for
     * this same package.
     */
    private val storeLink = context.getString(R.string.link_store) + context.packageName

    /**
     * Both run once per view model; initState keeps collecting watchState until viewModelScope is
     * cancelled.
     */
    init {
        beginWatchStatusFlow()
        initState()
    }

    /**
     * runCatching turns any exception into null, so callers must handle a missing client.
     */
    fun getWatchCapabilityClient() = runCatching {
        Wearable.getCapabilityClient(context)
    }.getOrNull()

    fun requestWatchStatus() {
        watchStatusJob?.cancel()
        watchStatusJob = viewModelScope.launch {
            updateWatchStatus()
        }
    }

    fun onActionRequested(context: Context) {
        // Only a watch-targeted screen shows loading; for any other target the state is left
        // untouched.
        if (state.value.target == InstallationTarget.WATCH) {
            _state.update { state -> state.copy(isLoading = true) }
        }
        // Statuses not listed here trigger no action.
        when (watchState.value.initStatus) {
            WatchInitStatus.NO_APP_COMPANION -> {
                Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(storeLink)).also { remoteIntent ->
                        launchRemoteInstallOnWatch(remoteIntent)
                    }
            }
            // The agent page launch and the install request run independently, so the request
            // never waits for the remote launch to finish.
            WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> {
                nfcManager.agentIntent()
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .also { remoteIntent ->
                        launchRemoteInstallOnWatch(remoteIntent)
                        viewModelScope.launch(coroutinesDispatcherProvider.computation) {
                            sendInstallAgentRequest()
                        }
                    }
            }
            WatchInitStatus.WATCH_NFC_DISABLED -> {
                viewModelScope.launch(coroutinesDispatcherProvider.computation) {
                    sendNfcEnableRequest()
                }
            }
            else -> {}
        }
    }

    fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        // With zero nodes while the status expects the companion app, the watch counts as
        // disconnected. With one or more nodes while still NO_APP_COMPANION, the app has just
        // appeared and counts as installed. Any other combination is ignored.
        if (capabilityInfo.nodes.size < 1 && WatchInitStatus.watchCompanionAppShouldBeConnected().contains(watchState.value.initStatus)) {
            onWatchDisconnected()
        } else if (capabilityInfo.nodes.size > 0 && watchState.value.initStatus == WatchInitStatus.NO_APP_COMPANION) {
            watchAppInstalled()
        }
    }

    fun watchAppInstalled() {
        requestWatchStatus()
        // The pending store launch is no longer needed once the app is present.
        remoteInstallationJob?.cancel()
    }

    fun onInitDone() {
        selectRemoteEse()
        // The remote eSE is selected first, then stamped with the watch model.
        remoteEseSupport.deviceModel = watchDeviceModel
    }

    private fun initState() {
        // Each of the three blocking statuses resets the screen to a fresh watch-targeted state,
        // clearing earlier loading and error flags. Other statuses leave the state as is.
        watchState.onEach { watchState ->
            when (watchState.initStatus) {
                WatchInitStatus.NO_APP_COMPANION -> initInitialisationState(InstallationTarget.WATCH)
                WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> initInitialisationState(InstallationTarget.WATCH)
                WatchInitStatus.WATCH_NFC_DISABLED -> initInitialisationState(InstallationTarget.WATCH)
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    private fun initInitialisationState(target: InstallationTarget) {
        // The whole state is replaced rather than copied, so no earlier field survives.
        _state.update { InitialisationState(target = target) }
    }

    private fun launchRemoteInstallOnWatch(remoteIntent: Intent) {
        remoteInstallationJob?.cancel()
        // The flag tells getConnectedNodes whether the current status expects the companion app.
        // The first node is used; with none, no job starts and the watch counts as disconnected.
        val node = getConnectedNodes(WatchInitStatus.watchCompanionAppShouldBeConnected().contains(watchState.value.initStatus)).firstOrNull()

        if (node != null) {
            remoteInstallationJob = viewModelScope.launch(coroutinesDispatcherProvider.computation) {
                startRemoteActivity(node, remoteIntent)
            }
        } else {
            onWatchDisconnected()
        }
    }

    private suspend fun startRemoteActivity(node: Node, remoteIntent: Intent) {
        // await suspends until the remote launch future completes. Cancellation resets the state
        // with loading off, and any other failure is logged and shown as an error. Both branches
        // replace the whole state, so other fields fall back to their defaults.
        try {
            val future = remoteActivityHelper.startRemoteActivity(
                remoteIntent,
                node.id
            )
            future.await()
        } catch (cancellation: CancellationException) {
            _state.update { InitialisationState(isLoading = false) }
        } catch (t: Throwable) {
            Timber.d("WATCH: ${t.stackTraceToString()}")
            _state.update { InitialisationState(hasError = true) }
        }
    }

    fun requestSupportStatus() {
        // The device model is set before the query so the saved support carries it.
        remoteEseSupport.deviceModel = watchDeviceModel
        viewModelScope.launch(coroutinesDispatcherProvider.computation) {
            // On success, a REMOTE_ESE status is saved from the result, the remote eSE is selected
            // and the SDK status is mapped onto the watch state. Any exception in these steps, or
            // a failed query, shows the error state.
            getWatchStatus().branch({
                try {
                    saveRemoteEseStatus(
                        SupportInitStatus(
                            TicketingSupportType.REMOTE_ESE,
                            it.status,
                            it.cause,
                            it.eligibility
                        )
                    )
                    selectRemoteEse()
                    updateWatchStateFromSdkStatus(it.status)
                    Timber.d("WATCH: updateWatchStateFromSdkStatus support: ${selectedSupport.type} status: ${selectedSupport.status}")
            } catch (t: Throwable) {
                    Timber.d("WATCH: updateWatchStateFromSdkStatus error: $t")
                    _state.update { InitialisationState(hasError = true) }
                }
            }, {
                Timber.d("WATCH: updateWatchStateFromSdkStatus error: ${it.full}")
                _state.update { InitialisationState(hasError = true) }
            })
        }
    }
}
