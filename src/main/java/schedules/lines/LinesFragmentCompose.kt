/*
 * Renders the lines screen from the view model's state and reacts to the one-shot events it
 * publishes. SetContent collects uiState and hands it to LinesFragmentContent, which picks
 * shimmer, no-network, error or list content and adds a scan card when bus mode is on. The
 * collected events either open a scanned URL or track an invalid code and show an error dialog.
 * Line clicks are tracked, saved through the view model and routed to one of two screens by
 * transport mode.
 */
package schedules.lines

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.feature.modules.BarcodeScanContract
import app.feature.modules.UiEvent
import app.core.LinkOpener
import org.koin.android.ext.android.get
import com.calberio.design.compose.ui.ComposeFragment
import com.`is`.android.views.MainCalbeRio
import app.textstyles.LocalInstantColors
import app.linedetail.LineDetailFragment
import app.line2.Line
import schedules.lines.state.LinesEvent as LinesEffect
import schedules.lines.state.LinesState as LinesUiState
import app.lineitem.compose.LinesDataContent
import app.lineitem.compose.LinesErrorContent
import app.lineitem.compose.LinesNoNetworkContent
import app.lineitem.compose.LinesShimmerContent
import app.lineitem.compose.ScanQRCodeCard as scanQRCodeCard
import logging.Logger2 as Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources6.StringIds2
import scanning.BarcodeHandler
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.welririx.WelriRixFragment
import app.tracking2.ContactUsAltetroRefillEvent
import app.line3.TransportMode

internal class LinesFragmentCompose : ComposeFragment(true) {

    /**
     * Resolved lazily through Koin and scoped to this fragment, so it survives recomposition and
     * is shared by every callback below.
     */
    private val viewModel: LinesFragmentComposeViewModel by viewModel()

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * constructed, before it can start. Each scan result goes straight to the view model.
     */
    private val scanLauncher = registerForActivityResult(BarcodeScanContract()) { result ->
        viewModel.onScannedCode(result)
    }

    @Composable
    override fun SetContent() {
        // Collection pauses while the lifecycle is below STARTED, so the screen does not recompose
        // in the background.
        val state by viewModel.uiState.collectAsStateWithLifecycle()

        // The Unit key starts this collector once when SetContent enters composition and cancels
        // it when it leaves, so events are only handled while the content is shown.
        LaunchedEffect(Unit) {
            viewModel.lineEvents.collect { effect ->
                when (effect) {
                    is LinesEffect.ScannedCode -> {
                        // LinkOpener is looked up from Koin for each event, not cached.
                        get<LinkOpener>().openLink(requireContext(), effect.url)
                    }
                    LinesEffect.InvalidCode -> {
                        // The tracking block configures the solraren and matomo targets with empty
                        // settings.
                        viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.BUS_SCAN_CODE_ERROR.value) {
                            solraren { }
                            matomo { }
                        }
                        // The dialog takes a title and a message read from string resources. Its
                        // trailing callback does nothing.
                        viewModel.paulAlerts.qrcodeErrorDialog(
                            requireContext(),
                            ContextCompat.getString(
                                requireContext(),
                                StringIds2.INS_COM_TITLE_QR_CODE_SCOPE_NON_COVERED_MESSAGE
                            ),
                            ContextCompat.getString(
                                requireContext(),
                                StringIds2.INS_COM_QR_CODE_SCOPE_NON_COVERED_MESSAGE
                            ),
                        ) {}
                    }
                }
            }
        }

        LinesFragmentContent(
            isBusModeEnabled = viewModel.busModeEnabled,
            state = state,
            onScanCodeClick = {
                viewModel.sdkTagManager.track(ContactUsAltetroRefillEvent.BUS_SCAN_CODE.value) {
                    solraren { }
                    matomo { }
                }
                scanLauncher.launch(
                    UiEvent.Bus(requireContext().getString(StringIds2.BUS_SCAN_MESSAGE))
                )
            },
            onLineClick = { line ->
                val tracker = viewModel.sdkTagManager
                if (line.id == null) {
                    Logger.i("onListItemClicked: line or lineId null!")
                    // This return leaves only the click lambda, skipping tracking, saving and
                    // navigation. Lines that pass get an event named from the id and the
                    // SCHEDULES_STOPS value joined by an underscore, so id 42 gives "42_" followed
                    // by that value.
                    return@LinesFragmentContent
                }

                if (TransportMode.fromMode(line.mode) == TransportMode.BUS) {
                    viewModel.saveLine(line)
                }

                tracker.track(
                    eventName = listOf(
                        line.id,
                        ContactUsAltetroRefillEvent.SCHEDULES_STOPS.value
                    ).joinToString("_")
                ) {
                    solraren { }
                    matomo { }
                }

                viewModel.saveLine(line)

                val navigationController = findNavController()
                if (TransportMode.fromMode(line.mode) == TransportMode.TOD) {
                    // TOD lines open WelriRixFragment with only the id. Every other mode opens
                    // LineDetailFragment with the whole line and null for its four remaining
                    // arguments.
                    navigationController.navigateTo(WelriRixFragment.newInstance(line.id))
                } else {
                    LineDetailFragment.navigateTo(navigationController, line, null, null, null, null)
                }
            },
            onDeleteRecentLine = { line ->
                viewModel.deleteLine(line)
            },
            onRefresh = {
                viewModel.refreshLines()
            }
        )
    }

    /**
     * The opt-in is required because the pull-refresh APIs come from the experimental Material
     * package.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun LinesFragmentContent(
        isBusModeEnabled: Boolean,
        state: LinesUiState,
        modifier: Modifier = Modifier,
        onScanCodeClick: () -> Unit,
        onLineClick: (Line) -> Unit,
        onDeleteRecentLine: (Line) -> Unit,
        onRefresh: () -> Unit,
    ) {
        Column(
            modifier = modifier
                .background(color = LocalInstantColors.current.material.background)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Created inside the Column so the same state object drives both the list's pull
            // gesture and the indicator. Pulling calls onRefresh, and refreshing is passed as
            // false.
            val pullToRefreshState = rememberPullRefreshState(refreshing = false, onRefresh = onRefresh)
            // weight(1f) gives this Box the height the Column has left, which keeps the optional
            // scan card below it at the bottom of the screen.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = resolveSpacing(SpacingTokens.spacingSm)),
                contentAlignment = androidx.compose.ui.Alignment.TopStart,
            ) {
                // The when covers each LinesUiState case, so only one content block is drawn at a
                // time.
                when (state) {
                    LinesUiState.Loading -> LinesShimmerContent()
                    LinesUiState.NetworkError -> LinesNoNetworkContent(
                        onRetry = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(androidx.compose.ui.Alignment.Center)
                    )

                    LinesUiState.Error -> LinesErrorContent(
                        onRetry = {},
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(androidx.compose.ui.Alignment.Center)
                    )

                    is LinesUiState.Success -> LinesDataContent(
                        state = state,
                        header = null,
                        pullRefreshState = pullToRefreshState,
                        onItemClick = onLineClick,
                        onItemAction = onDeleteRecentLine,
                    )
                }
                // Declared after the content so it is drawn on top of it, centered at the top of
                // the Box.
                PullRefreshIndicator(
                    refreshing = false,
                    state = pullToRefreshState,
                    modifier = Modifier.align(androidx.compose.ui.Alignment.TopCenter)
                )
            }
            // The card takes its own height after the weighted Box, and nothing is shown there
            // when bus mode is off.
            if (isBusModeEnabled) {
                scanQRCodeCard(onClick = onScanCodeClick)
            }
        }
    }

    companion object {}

    // Hands a scanned barcode to the main activity's barcode handler.
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3001 is handled. The result is used only when it is OK, the host is
        // MainCalbeRio and data is present.
        if (requestCode == 3001) {
            // The host activity must be MainCalbeRio. Because activity is a property, the check
            // cannot smart-cast it, so it is cast explicitly below.
            if (resultCode == Activity.RESULT_OK && activity is MainCalbeRio && data != null) {
                val barcodeHandler =
                    BarcodeHandler((activity as MainCalbeRio))
                // getStringExtra returns null when the intent has no BARCODE_OBJECT extra, and
                // that null is passed to the handler unchanged.
                barcodeHandler.handle(data.getStringExtra("BARCODE_OBJECT"))
            }
        }
    }
}
