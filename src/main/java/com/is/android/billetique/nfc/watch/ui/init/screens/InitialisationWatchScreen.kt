/*
 * Drives the watch initialisation flow in Compose. The public screen collects two StateFlows from
 * the view model and turns their changes into error, navigation and toolbar-title callbacks. It
 * then hands the current init status to a private overload that picks which sub-screen to show.
 * Side effects live in LaunchedEffect blocks keyed on single fields, so each one reacts only to
 * its own key changing, while rendering stays in the stateless overload.
 */
package com.`is`.android.billetique.nfc.watch.ui.init.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.calberio.design.compose.util.spacings
import com.calberio.log.Timber
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.common.components.ToolbarExtension
import com.`is`.android.billetique.nfc.watch.ui.init.InitialisationState
import com.`is`.android.billetique.nfc.watch.ui.init.InitialisationWatchViewModel
import com.`is`.android.billetique.nfc.watch.util.WatchInitStatus
import com.`is`.android.billetique.nfc.watch.util.WatchStatus

@Composable
fun InitialisationWatchScreen(
    viewModel: InitialisationWatchViewModel,
    onActionRequested : () -> Unit,
    onCancel : () -> Unit,
    onError : () -> Unit,
    watchNotFound : () -> Unit,
    updateToolbarTitle : (Int) -> Unit,
    requestWatchSupportStatus : () -> Unit,
    navigateToWatchContent : () -> Unit,
    modifier: Modifier = Modifier) {

    // Both collections recompose this screen on each new value; watchState supplies the navigation
    // and title keys, initState the error flag and the state passed to sub-screens.
    val watchState by viewModel.watchState.collectAsState()
    val initState by viewModel.state.collectAsState()

    //on cherche une erreur que ça vienne du state ou du watch state
    LaunchedEffect(watchState.error, initState.error) {
        // One effect checks both flags so onError runs at most once per key change, even when both
        // are true. It also re-runs when a flag returns to false and then does nothing.
        if(watchState.error){
            Timber.d("WATCH: error from watchState")
            onError()
        }else if(initState.error) {
            Timber.d("WATCH: error from initState")
            onError()
        }
    }

    //navigation en fonction du status de la montre
    LaunchedEffect(watchState.watchStatus) {
        // Keyed only on watchStatus, so a callback fires once per status change rather than on
        // every recomposition; any other status keeps the current screen.
        when(watchState.watchStatus){
            WatchStatus.WATCH_NOT_FOUND -> watchNotFound()
            WatchStatus.WATCH_READY_FOR_REQUEST_STATUS -> requestWatchSupportStatus()
            WatchStatus.WATCH_READY_TO_READ -> navigateToWatchContent()
            else -> {}
        }
    }

    //mise à jour du titre de la toolbar en fonction du status d'initialisation
    LaunchedEffect(watchState.initStatus) {
        // NO_APP_COMPANION and NO_NFC_AGENT_ON_WATCH share one title; UNDEFINED and unlisted
        // statuses leave the title unchanged.
        when (watchState.initStatus) {
            WatchInitStatus.INCOMPATIBLE -> updateToolbarTitle(R.string.incompatible_watch_title)
            WatchInitStatus.NO_APP_COMPANION ,
            WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> updateToolbarTitle(R.string.install_watch_app_title)
            WatchInitStatus.WATCH_NOT_INITIALIZED -> updateToolbarTitle(R.string.configuration_on_watch_title)
            WatchInitStatus.WATCH_NFC_DISABLED -> updateToolbarTitle(R.string.install_nfc_watch_title)
            else -> {}
        }
    }



    // Delegates rendering to the private overload, which is selected by its named state and status
    // parameters.
    InitialisationWatchScreen(
        state = initState,
        status = watchState.initStatus,
        onActionRequested = onActionRequested,
        onCancel = onCancel,
        modifier = modifier
    )
}


@Composable
private fun InitialisationWatchScreen(
    state: InitialisationState,
    status: WatchInitStatus,
    onActionRequested : () -> Unit,
    onCancel : () -> Unit,
    modifier: Modifier = Modifier) {

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
            ToolbarExtension()
            // The lambda parameter shadows the outer status, so during a transition each animated
            // slot renders its own target status.
            AnimatedContent(targetState = status) { status ->
                Timber.d("WATCH: SetContent $status")
                when(status) {
                    // UNDEFINED shows the loading screen, while statuses with no branch render
                    // nothing inside the animation.
                    WatchInitStatus.UNDEFINED -> WatchLoadingScreen(modifier = Modifier.padding(MaterialTheme.spacings.small))
                    WatchInitStatus.NO_APP_COMPANION -> InstallWatchAppScreen(state, onActionRequested, onCancel)
                    WatchInitStatus.INCOMPATIBLE -> IncompatibleWatchScreen(onCancel)
                    WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> InstallMelrodexAgentScreen(state, onActionRequested, onCancel)
                    WatchInitStatus.WATCH_NFC_DISABLED -> EnableNfcWatchScreen(state, onActionRequested, onCancel)
                    WatchInitStatus.WATCH_NOT_INITIALIZED -> ConfigurationOnWatchScreen(onCancel)
                    else -> Unit
                }
            }
        }
}
