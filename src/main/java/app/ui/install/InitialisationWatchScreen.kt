/*
 * Drives the watch setup flow from two view-model state streams. The screen composable collects
 * both streams, turns their changes into host callbacks (errors, watch discovery steps, toolbar
 * titles), and passes the current init status on to the content composable. The content composable
 * keeps no state of its own: it shows one screen per status and sends every user action up through
 * onActionRequested or onCancel.
 */
package app.ui.install

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import logging.Logger2
import app.resources3.R
import app.startup.InitialisationState
import app.startup.InitialisationWatchViewModel
import ticketing.components.ToolbarExtension
import com.`is`.android.billetique.nfc.watch.util.WatchInitStatus
import com.`is`.android.billetique.nfc.watch.util.WatchStatus
import com.`is`.android.billetique.nfc.watch.ui.init.screens.ConfigurationOnWatchScreen
import com.`is`.android.billetique.nfc.watch.ui.init.screens.IncompatibleWatchScreen
import com.`is`.android.billetique.nfc.watch.ui.init.screens.InstallWatchAppScreen

/**
 * The NFC-disabled, missing-companion and missing-agent screens all wire their main button to the
 * same onActionRequested, so the caller has to tell those cases apart from its own state.
 */
@Composable
fun InitialisationWatchContent(
    state: InitialisationState,
    initStatus: WatchInitStatus,
    onActionRequested: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        ToolbarExtension()

        AnimatedContent(
            targetState = initStatus,
        ) {
            Logger2.log("WATCH: SetContent ${initStatus}")
            // Branches on it, the status for this animated slot, rather than on initStatus, so the
            // outgoing screen keeps its own content during the transition.
            when (it) {
                // UNDEFINED shows a padded loading screen until the status becomes a definite
                // value.
                WatchInitStatus.UNDEFINED -> {
                    WatchLoadingScreen(
                        modifier = Modifier
                            .padding(resolveSpacing(SpacingTokens.spacingSm))
                    )
                }

                WatchInitStatus.INCOMPATIBLE -> {
                    IncompatibleWatchScreen(onClick = onCancel)
                }

                WatchInitStatus.WATCH_NOT_INITIALIZED -> {
                    ConfigurationOnWatchScreen(onCancel)
                }

                WatchInitStatus.WATCH_NFC_DISABLED -> {
                    EnableNfcWatchScreen(
                        state,
                        onClick = onActionRequested,
                        onCancel = onCancel
                    )
                }

                WatchInitStatus.NO_APP_COMPANION -> {
                    InstallWatchAppScreen(state, onInstall = onActionRequested, onCancel=onCancel)
                }

                WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> {
                    InstallMelrodexAgentScreen(
                        state,
                        onInstall = onActionRequested,
                        onCancel = onCancel,
                    )
                }
            }
        }
    }
}

@Composable
fun InitialisationWatchScreen(
    viewModel:
    InitialisationWatchViewModel,
    onActionRequested: () -> Unit,
    onCancel: () -> Unit,
    onError: () -> Unit,
    watchNotFound: () -> Unit,
    updateToolbarTitle: (Int) -> Unit,
    requestWatchSupportStatus: () -> Unit,
    navigateToWatchContent: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both streams are collected as Compose State, so each emission recomposes this function and
    // restarts any effect below whose key has changed.
    val watchState = viewModel.observeWatchEvents().collectAsState()
    val initState = viewModel.uiState.collectAsState()

    // Restarts only when one of the two error flags changes. The watch flag is checked first, so
    // if both are true onError fires once and is logged as the watch error. Clearing a flag
    // restarts the effect but calls nothing.
    LaunchedEffect(watchState.value.error, initState.value.error) {
        if (watchState.value.error) {
            Logger2.log("WATCH: error from watchState")
            onError()
        } else if (initState.value.error) {
            Logger2.log("WATCH: error from initState")
            onError()
        }
    }

    // Keyed on watchStatus, so each callback fires once per change of status rather than on every
    // recomposition; returning to a status later fires it again.
    LaunchedEffect(watchState.value.watchStatus) {
        when (watchState.value.watchStatus) {
            WatchStatus.UNDEFINED -> Unit
            WatchStatus.WATCH_FOUND -> Unit
            WatchStatus.WATCH_NOT_FOUND -> watchNotFound()
            WatchStatus.WATCH_READY_FOR_REQUEST_STATUS -> requestWatchSupportStatus()
            WatchStatus.WATCH_READY_TO_READ -> navigateToWatchContent()
        }
    }

    // UNDEFINED leaves the current title alone. NO_APP_COMPANION and NO_NFC_AGENT_ON_WATCH share
    // the same install title string.
    LaunchedEffect(watchState.value.initStatus) {
        when (watchState.value.initStatus) {
            WatchInitStatus.UNDEFINED -> Unit
            WatchInitStatus.WATCH_NFC_DISABLED -> updateToolbarTitle(R.string.install_step_enable_nfc_on_watch_title)
            WatchInitStatus.WATCH_NOT_INITIALIZED -> updateToolbarTitle(R.string.install_step_watch_not_initialized_title)
            WatchInitStatus.INCOMPATIBLE -> updateToolbarTitle(R.string.install_step_incompatible_watch_title)
            WatchInitStatus.NO_APP_COMPANION -> updateToolbarTitle(R.string.install_step_install_melrodex_app_title)
            WatchInitStatus.NO_NFC_AGENT_ON_WATCH -> updateToolbarTitle(R.string.install_step_install_melrodex_app_title)
        }
    }

    // The content takes initStatus from the watch stream but its InitialisationState from the view
    // model's uiState.
    InitialisationWatchContent(
        state = initState.value,
        initStatus = watchState.value.initStatus,
        onActionRequested = onActionRequested,
        onCancel = onCancel,
        modifier = modifier
    )
}
