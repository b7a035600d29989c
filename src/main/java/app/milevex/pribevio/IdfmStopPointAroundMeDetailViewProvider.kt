/*
 * Binds a stop point into an around-me detail container by replacing the container's children with
 * one Compose view. That view reads a schedules view model from the fragment's Koin injection,
 * keyed by the stop point id, and keeps its updates running while the view is composed. It draws a
 * header, then either a loading placeholder or one card per distinct line id with each line's
 * matched departures. Below that come an optional place link, a help button that opens a
 * useful-links dialog carrying feedback tags, and any server-driven secondary actions.
 */
package app.milevex.pribevio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.LocalEventTracker
import com.calberio.design.compose.ui.themedComposeView
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import analytics.EventTracker
import app.actions.runServerActions
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import design.compose.actions.SecondaryActionsButtons
import app.design.R
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.feature.modules.loadFragmentClass
import app.feed.items.FavoriteResult
import app.feed.items.StopPoint
import app.milevex.pribevio.header.StopPointHeader
import app.line.icon.LineIconShape
import app.line.icon.LineIconStyle
import app.params.StringParam
import app.tracking.FeatureKey
import app.tracking2.TrackingEvent
import app.ui.button.NeedHelpButton
import app.ui.button.PlaceLinkButton
import app.ui.line.LineIcon
import app.usefullinks.UsefulLinkItems
import app.util.bundleOf
import app.util.formatIsoOffset
import app.util.parseColorOrDefault
import velvovik.PellaBexNavigator
import ui.pellabex.PellaBexLineItem
import ui.pellabex.PellaBexLinePlaceholder
import java.util.Date

/**
 * Item binder for stop points; line taps are forwarded to the injected navigator with the matched
 * schedule's first departure.
 */
class IdfmStopPointAroundMeDetailViewProvider(
    private val navigateToLinePellaBexUseCase: PellaBexNavigator
) : ItemBinder<StopPoint> {

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: StopPoint,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?
    ) {
        // Clearing first means binding the same container again replaces the previous Compose view
        // instead of stacking a second one below it.
        view.root.removeAllViews()
        // The delegate is lazy, so the view model is resolved on first read inside the
        // composition. The SavedStateHandle hands it the stop point id under "ARG_ID".
        val viewModel: StopPointGroupedSchedulesViewModel by fragment.inject {
            parametersOf(SavedStateHandle(mapOf("ARG_ID" to item.id)))
        }
        view.root.addView(
            fragment.themedComposeView {
                val uiState by viewModel.uiState.collectAsState()
                val tracker = LocalEventTracker.current
                val lifecycleOwner = LocalLifecycleOwner.current
                // Keyed on the lifecycle owner: updates start when this enters composition and
                // stop when it leaves. If the owner changes, updates are stopped and started
                // again.
                DisposableEffect(lifecycleOwner) {
                    viewModel.startUpdates()
                    onDispose {
                        viewModel.stopUpdates()
                    }
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The bar appears on every load, including refreshes where lines are already
                    // shown.
                    if (uiState.loading) {
                        LinearProgressIndicator(Modifier.fillMaxWidth())
                    }
                    // Remembered per lines value, so the header gets the same immutable list until
                    // the lines actually change.
                    val lines = remember(uiState.lines) { uiState.lines.toImmutableList() }
                    StopPointHeader(item.name, persistentListOf(item.mode), lines)
                    Spacer(Modifier.height(SpacingTokens.spacingMd.resolveSpacing()))
                    // The placeholder card appears only on a first load with nothing to show. A
                    // reload with existing lines keeps the cards under the progress bar, and a
                    // finished load with no lines draws no cards at all.
                    if (uiState.loading && uiState.lines.isEmpty()) {
                        Card(
                            modifier = Modifier.padding(
                                start = SpacingTokens.spacingMd.resolveSpacing(),
                                end = SpacingTokens.spacingMd.resolveSpacing(),
                                bottom = SpacingTokens.spacingMd.resolveSpacing()
                            ),
                            elevation = 0.dp,
                            border = BorderStroke(1.dp, colorResource(R.color.divider))
                        ) {
                            PellaBexLinePlaceholder()
                        }
                    } else {
                        // One card per line id, holding every line entry sharing that id
                        val lineIds = remember(uiState.lines) { uiState.lines.map { it.id }.distinct() }
                        // Example: lines with ids A, B, A give lineIds [A, B]. Card A then lists
                        // both A entries in their original order.
                        lineIds.forEach { lineId ->
                            val linesForId = remember(uiState.lines, lineId) {
                                uiState.lines.filter { it.id == lineId }.toImmutableList()
                            }
                            Card(
                                modifier = Modifier.padding(
                                    start = SpacingTokens.spacingMd.resolveSpacing(),
                                    end = SpacingTokens.spacingMd.resolveSpacing(),
                                    bottom = SpacingTokens.spacingMd.resolveSpacing()
                                ),
                                elevation = 0.dp,
                                border = BorderStroke(1.dp, colorResource(R.color.divider))
                            ) {
                                Column {
                                    linesForId.forEachIndexed { index, line ->
                                        key(line.id + index) {
                                            // Picks the first schedule with the same line id. If
                                            // the line has directions, the schedule must also
                                            // match the id of its first direction. A line with no
                                            // directions accepts any schedule of that line, and
                                            // null means no schedule matched.
                                            val schedule = remember(uiState.schedules, line) {
                                                uiState.schedules.firstOrNull { schedule ->
                                                    val directionId = line.directions.firstOrNull()?.id
                                                    schedule.lineId == line.id &&
                                                        (directionId == null || schedule.directionId == directionId)
                                                }
                                            }
                                            // With no matching schedule the row gets an empty
                                            // departure list.
                                            val departures = remember(schedule) {
                                                (schedule?.departures ?: emptyList()).toImmutableList()
                                            }
                                            PellaBexLineItem(
                                                line,
                                                departures,
                                                {
                                                    // The flag passed after the line is true when no
                                                    // schedule matched. Departure line id and
                                                    // destination come from the first departure and are
                                                    // null when there is none.
                                                    val departure = schedule?.departures?.firstOrNull()
                                                    navigateToLinePellaBexUseCase.navigate(
                                                        uiState.stopPoint,
                                                        line,
                                                        schedule == null,
                                                        departure?.lineId,
                                                        departure?.destination,
                                                        activity,
                                                        fragment.findNavController()
                                                    )
                                                }
                                            ) {
                                                // Line colors are parsed with fallbacks: transparent
                                                // for the background and black for the text.
                                                LineIcon(
                                                    backgroundColor = Color(parseColorOrDefault(line.color, Color.Transparent.toArgb())),
                                                    code = line.code,
                                                    name = line.name,
                                                    textColor = Color(parseColorOrDefault(line.textColor, Color.Black.toArgb())),
                                                    shape = line.icon?.shape?.let { LineIconShape.from(it) },
                                                    style = line.icon?.style?.let { LineIconStyle.from(it) },
                                                    compact = true
                                                )
                                            }
                                            // Dividers go between entries only. With two entries
                                            // lastIndex is 1, so only the row at index 0 gets a
                                            // divider below it.
                                            val lastIndex = remember(linesForId.size) { linesForId.size - 1 }
                                            if (index != lastIndex) {
                                                Divider(Modifier.fillMaxWidth(), colorResource(R.color.divider))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Divider()

                    // The place link button and its divider are drawn only when the stop point has
                    // details with a place link.
                    val placeLink = item.details?.placeLink
                    if (placeLink != null) {
                        PlaceLinkButton(
                            placeLink.button,
                            Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                            onClick = { viewModel.placeLinkHandler.open(activity, placeLink.link) }
                        )
                        Divider(Modifier.padding(horizontal = SpacingTokens.spacingSm.resolveSpacing()))
                    }

                    NeedHelpButton(
                        modifier = Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                        onClick = { openFeedback(item, tracker, fragment) }
                    )
                    Spacer(modifier = Modifier.height(SpacingTokens.spacingMd.resolveSpacing()))
                    // The secondary actions row is omitted when the list is empty. Each tapped
                    // action runs against the fragment, with null as the second argument.
                    if (item.secondaryActions.isNotEmpty()) {
                        SecondaryActionsButtons(
                            item.secondaryActions.toImmutableList(),
                            Modifier.padding(horizontal = SpacingTokens.spacingMd.resolveSpacing()),
                            onActionClick = { action ->
                                action.runServerActions(fragment, null)
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * Collects feedback tags for the stop point, records the problem click, and shows the
     * useful-links fragment as a dialog with those tags attached.
     */
    private fun openFeedback(
        stopPoint: StopPoint,
        track: EventTracker,
        fragment: NavFragment
    ) {
        val tags = mutableListOf<StringParam>()

        // The timestamp is taken at tap time, not at bind time.
        tags.add(StringParam("feedback_date", Date().formatIsoOffset()))
        tags.add(StringParam("ZdCId", stopPoint.id))
        tags.add(StringParam("ZdCName", stopPoint.name))
        // Counts and ids come from the stop point's own lines, not from the view model's lines.
        // Example: two lines x and y give ligne_count "2", ligne_id_1 x and ligne_id_2 y, numbered
        // from 1.
        tags.add(StringParam("ligne_count", stopPoint.lines.size.toString()))
        stopPoint.lines.forEachIndexed { index, stopLine ->
            tags.add(StringParam("ligne_id_${index + 1}", stopLine.line.id))
        }

        // The analytics event is sent under the ADM category with the problem key as its click
        // name, before the dialog opens.
        track.track(FeatureKey.CATEGORY_ADM.value) {
            matomo { setClickName(FeatureKey.ADM_PROBLEM.value) }
        }

        val navController = fragment.findNavController()

        // The fragment is created by class name. The cast throws ClassCastException if the
        // instance is not a Fragment.
        val usefulLinksFragment = loadFragmentClass("com.calberio.usefullinks.ui.UsefulLinksFragment")
            .newInstance() as Fragment
        // Arguments are set before showDialog, so the fragment has the link items, the home-screen
        // event id and the tags when it is created.
        usefulLinksFragment.arguments = bundleOf(
            "ARG_ITEMS" to UsefulLinkItems.all(),
            "ARG_RENLERA_ID" to TrackingEvent.homeScreen.id,
            "ARG_RENLERA_TAGS" to tags
        )
        // Shown as a dialog through the fragment's nav controller, so the detail view stays
        // beneath it.
        navController.showDialog(usefulLinksFragment)
    }
}
