package lorvilin.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import app.chart.DisplayMode
import app.chart2.ChartState
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.ids.TextIds
import app.ui.button.TertiaryButton
import app.ui.loading.LoadingStateView

/**
 * Lists the daily CO2 balance also including the whole day distance traveled.
 *
 * @param chartState The current [ChartState].
 * @param modifier A [Modifier] instance.
 * @param onDisplayModeChange Callback triggered when the graph display mode has changed.
 * @param trackingEnabled `true` when CO2 tracking is enabled.
 * @param showDisableTrackingAlert `true` to show the disable tracking alert.
 * @param showPermissionsDisabledAlert `true` to show the alert when permissions have been disabled.
 * @param openFeedbackUrl Callback method triggered when the 'send feedback' blank period button is
 * clicked.
 * @param onTrackingChange Callback triggered when the tracking state has been switched.
 * @param onDisableTracking Callback method triggered when the alert confirm button is clicked.
 * @param onDismissTrackingAlert Callback method triggered when the alert cancel button is clicked.
 * @param onEnableTracking Callback method triggered when the alert button to go to phone settings
 * is clicked.
 * @param onDismissPermissionsDisabledAlert Callback method triggered when the alert is dismissed.
 * @param onRetry Callback triggered when the user click on the call to action text button of an
 * error/empty state.
 */
@Composable
fun MyLorviLinScreen(
    chartState: ChartState,
    modifier: Modifier = Modifier,
    onDisplayModeChange: (DisplayMode) -> Unit,
    trackingEnabled: Boolean,
    showDisableTrackingAlert: Boolean,
    showPermissionsDisabledAlert: Boolean,
    openFeedbackUrl: () -> Unit,
    onTrackingChange: () -> Unit,
    onDisableTracking: () -> Unit,
    onDismissTrackingAlert: () -> Unit,
    onEnableTracking: () -> Unit,
    onDismissPermissionsDisabledAlert: () -> Unit,
    onRetry: () -> Unit,
) {
    // The Box layers the alerts over whichever chart state is showing.
    Surface(modifier = modifier.fillMaxSize()) {
        Box {
            when (chartState) {
                // An empty chart shows the error view, whose action triggers onRetry.
                ChartState.Empty -> {
                    MyLorviLinError(
                        modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
                        onRetry = onRetry,
                    )
                }
                ChartState.Loading -> {
                    LoadingStateView()
                }
                is ChartState.Data -> {

                    // The enum entries never change, so they are read only once.
                    val chartMetricsValues = remember { DisplayMode.entries }
                    // This scroll state lives only inside the Data branch. Switching to Loading or
                    // Empty drops it, so the scroll position resets.
                    val scrollState = rememberScrollState()

                    Column(
                        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.large)),
                        modifier =
                            Modifier
                                .verticalScroll(scrollState)
                                .padding(resolveSpacing(SpacingTokens.spacingScreenPadding)),
                    ) {
                        // Recomputed only when chartState changes. Values are summed as Double,
                        // then truncated, so 1.6 and 2.7 give 4, not 5. A missing DISTANCE series
                        // gives 0.
                        val totalDistance =
                            remember(chartState) {
                                chartState.chartEntries[DisplayMode.DISTANCE]?.sumOf { it.value.toDouble() }?.toInt()
                                    ?: 0
                            }
                        // Summed as Double to limit rounding across many entries, then narrowed to
                        // Float. A missing CO2 series gives 0f.
                        val totalCO2 =
                            remember(chartState) {
                                chartState.chartEntries[DisplayMode.CO2]?.sumOf { it.value.toDouble() }?.toFloat()
                                    ?: 0f
                            }

                        MyLorviLinOverview(
                            kmSinceCreation = totalDistance,
                            kgF = totalCO2,
                            openFeedbackUrl = openFeedbackUrl,
                        )
                        MyLorviLinData(
                            chartState = chartState,
                            displayModes = chartMetricsValues,
                            onDisplayModeChange = onDisplayModeChange,
                        )

                        // The label reflects the current state, but both labels call the same
                        // onTrackingChange. The caller decides what a click does.
                        val trackingButtonLabel =
                            if (trackingEnabled) {
                                stringResource(id = TextIds.CO2DisableTrackingCTA)
                            } else {
                                stringResource(id = TextIds.CO2EnableTrackingCTA)
                            }

                        TertiaryButton(
                            text = trackingButtonLabel,
                            modifier = Modifier
                                .padding(top = resolveSpacing(SpacingTokens.large))
                                .align(Alignment.CenterHorizontally),
                            showIcon = false,
                            textStyle = MaterialTheme.typography.button.copy(
                                fontWeight = FontWeight.Normal,
                                textDecoration = TextDecoration.Underline,
                            ),
                            onClick = onTrackingChange,
                        )
                    }
                }
            }

            // The alerts sit outside the when, so they can appear in any chart state, including
            // Loading and Empty.
            DisableTrackingAlert(
                visible = showDisableTrackingAlert,
                onDisableTracking = onDisableTracking,
                onDismissTrackingAlert = onDismissTrackingAlert,
            )

            PermissionsDisabledAlert(
                show = showPermissionsDisabledAlert,
                onEnableTracking = onEnableTracking,
                onDismissPermissionsDisabledAlert = onDismissPermissionsDisabledAlert,
            )
        }
    }
}
