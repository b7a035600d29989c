/*
 * Shows a bottom sheet where the user ticks stops to avoid, with at most five avoided at once, and
 * reports the chosen stop ids to a listener. The view model exposes the stop list and a loading
 * flag as state flows. Each checkbox change goes to the view model along with the current list,
 * and the recomposed state redraws the rows. Validate and Clear both commit through the view
 * model, pass ids to the listener and then close the sheet.
 */
package app.route.avoid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import app.avoidance.AvoidedStop
import app.avoidance.StopsResult
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.route.R
import app.ui.avoid.AvoidHeader
import app.ui.avoid.AvoidStopCheckbox
import app.ui.avoid.AvoidStopCheckboxShimmer
import app.ui.avoid.ExceedLimitErrorView
import app.ui.button.PrimaryButton
import app.ui.button.SecondaryButton
import com.calberio.design.compose.ui.ComposeBottomSheetDialogFragment
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.androidx.viewmodel.ext.android.viewModel

class AvoidStopsDialog : ComposeBottomSheetDialogFragment() {
    /**
     * The view model is obtained through Koin, and its flows are the only source of the rows that
     * are drawn.
     */
    private val viewModel: AvoidStopsViewModel by viewModel()

    /**
     * Nullable, so a dialog with no listener set still commits and dismisses but reports nothing.
     */
    private var validateListener: OnValidateListener? = null

    @Composable
    override fun SetContent() {
        // With 4 avoided stops the rows stay unlocked, and the fifth tick sets the limit flag.
        val stopsLimit = 5
        val uiState = viewModel.uiState.collectAsState()
        val loading = viewModel.loading.collectAsState()
        // Keyed on the state object, so the list is rebuilt only when a new state arrives. Any
        // state other than Success gives an empty list.
        val stops = remember(uiState.value) {
            (uiState.value as? StopsResult.Success)?.stops?.toImmutableList() ?: persistentListOf()
        }
        // Derived on every recomposition from the isAvoided flags, not kept as separate state.
        val avoidedStopIds = stops.filter { it.isAvoided }.map { it.stop.id }
        // The comparison uses >=, so exactly 5 avoided ids already counts as reaching the limit.
        val isMaxStopsAvoidanceLimitReached = avoidedStopIds.size >= stopsLimit
        val spacing = SpacingTokens.spacingSm

        Column(
            modifier = Modifier.padding(horizontal = spacing.resolveSpacing()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AvoidHeader(
                title = stringResource(R.string.avoid_stops_title),
            ) { dismiss() }

            LazyColumn(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .nestedScroll(rememberNestedScrollInteropConnection())
                    .padding(vertical = spacing.resolveSpacing()),
            ) {
                // In the EmptyStops state the list is empty, so three shimmer rows stand in for
                // the content.
                if (uiState.value is StopsResult.EmptyStops) {
                    items(3) {
                        AvoidStopCheckboxShimmer()
                    }
                }
                // Rows are keyed by stop id, so each id must appear only once in the list, because
                // LazyColumn rejects duplicate keys.
                items(
                    count = stops.size,
                    key = { index -> stops[index].stop.id },
                    contentType = { null },
                ) { index ->
                    val avoidedStop = stops[index]
                    // The toggle passes the whole current list, letting the view model build the
                    // next state from what is on screen.
                    AvoidStopCheckbox(
                        stop = avoidedStop,
                        isLimitReached = isMaxStopsAvoidanceLimitReached,
                        onCheckedChange = { stop, isChecked ->
                            viewModel.toggleStopAvoidance(
                                stop = stop,
                                isAvoided = isChecked,
                                currentStops = stops,
                            )
                        },
                    )
                }

                // This is always emitted as one trailing item, but it draws the spacer and error
                // view only while the limit is reached.
                item {
                    if (isMaxStopsAvoidanceLimitReached) {
                        Spacer(modifier = Modifier.height(spacing.resolveSpacing()))
                        ExceedLimitErrorView(
                            modifier = Modifier.padding(
                                start = spacing.resolveSpacing(),
                                end = spacing.resolveSpacing(),
                            ),
                            messageRes = R.string.avoid_stops_limit_reached,
                        )
                    }
                }
            }

            PrimaryButton(
                modifier = Modifier.padding(
                    start = spacing.resolveSpacing(),
                    end = spacing.resolveSpacing(),
                ),
                text = stringResource(R.string.avoid_stops_validate),
                enabled = loading.value,
                onClick = { onConfirmClicked(stops) },
            )

            Spacer(modifier = Modifier.height(spacing.resolveSpacing()))

            SecondaryButton(
                modifier = Modifier.padding(
                    start = spacing.resolveSpacing(),
                    end = spacing.resolveSpacing(),
                ),
                text = stringResource(R.string.avoid_stops_clear),
                enabled = avoidedStopIds.isNotEmpty() || loading.value,
                onClick = { onClearClicked() },
            )
        }
    }

    /**
     * The avoided ids are taken from the list drawn at click time, and they are reported after
     * commitStops and before the sheet closes.
     */
    private fun onConfirmClicked(stops: List<AvoidedStop>) {
        viewModel.commitStops()
        validateListener?.onValidate(stops.filter { it.isAvoided }.map { it.stop.id })
        dismiss()
    }

    /**
     * Clearing reports an empty id list instead of editing each row, then commits and closes just
     * as Validate does.
     */
    private fun onClearClicked() {
        viewModel.commitStops()
        validateListener?.onValidate(emptyList())
        dismiss()
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public fun setValidateListener(onValidate: OnValidateListener) {
        validateListener = onValidate
    }

    fun interface OnValidateListener {
        fun onValidate(stopIds: List<String>)
    }

    companion object Factory {
        /**
         * Both id lists are stored in the fragment arguments, under "intent-stop-ids" and
         * "intent-lines".
         */
        fun newInstance(stopIds: List<String>, linesIds: List<String>): AvoidStopsDialog =
            AvoidStopsDialog().apply {
                arguments = bundleOf(
                    "intent-stop-ids" to stopIds,
                    "intent-lines" to linesIds,
                )
            }
    }
}
