/*
 * Builds the around-me detail for a grouped point as a Compose bottom sheet backed by a
 * StationViewModel that Koin resolves with a SavedStateHandle seeded from the item. bind clears
 * the container, stops if the item has no modes, hands the item's lines to the view model and
 * mounts the composable. The composable collects the view model's states, starts observation on
 * entering composition and stops it on leaving, and navigates whenever a selected line detail
 * appears. Sheet interactions go back to the view model as mode and line selections or URL opens,
 * or open a useful links dialog tagged for feedback.
 */
package app.milevex.pribevio

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import app.bottombar.NavFragment
import app.feed.items.FavoriteResult
import app.feed.items.GroupedPoint
import app.params.StringParam
import app.tracking2.EventNames
import app.tracking2.TrackingEvent
import app.util.bundleOf
import app.util.formatDateTimeShort
import analytics.EventTracker
import analytics.FeedbackTracker
import analytics2.onClickEventFromFragment
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.TrackingProvider
import com.calberio.design.compose.ui.themedComposeView
import velvovik.PellaBexNavigator
import pribevio.components.AroundMeGroupedBottomSheet
import kotlinx.collections.immutable.toImmutableList
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import reflection.Classes
import app.line3.Line
import transit.schedule.GroupedTimeSchedule
import usefullinks.UsefulLinkItems
import java.util.Date

class GroupedPointAroundMeDetailViewProvider(
    private val navigateToLinePellaBexUseCase: PellaBexNavigator,
) : ItemBinder<GroupedPoint> {

    @Composable
    private fun GroupedPointContent(
        viewModel: Lazy<StationViewModel>,
        fragment: NavFragment,
        item: GroupedPoint,
        activity: FragmentActivity
    ) {
        // Both states are collected, so the sheet recomposes on each pellaBex emission and the
        // LaunchedEffect below sees each new selection.
        val pellaBex by viewModel.value.pellaBex.collectAsState()
        val favoriteDetails by viewModel.value.selectedLineDetails.collectAsState()

        val feedbackTracker = TrackingProvider.trackingLocal.current

        val lifecycleOwner = LocalLifecycleOwner.current

        // Observation runs while this content is in composition; a different lifecycle owner
        // disposes the old effect and starts observing again.
        DisposableEffect(lifecycleOwner) {
            viewModel.value.startObserving()
            onDispose {
                viewModel.value.stopObserving()
            }
        }

        // Keyed on favoriteDetails, so the effect restarts and navigates each time the selection
        // changes to a new value; a null value does nothing.
        LaunchedEffect(favoriteDetails) {
            favoriteDetails?.let { detail ->
                val stopPoint = detail.stopPoint
                val line = detail.line
                val matching = detail.matching
                // With no matching entry the navigation is treated as grouped and every
                // matching-derived argument is null; a blank lineDirection is also passed as null.
                val isGrouped = matching == null
                val appNavController = fragment.findNavController()

                navigateToLinePellaBexUseCase.navigate(
                    stopPoint = stopPoint,
                    line = line,
                    isGrouped = isGrouped,
                    representedLineDirectionId = matching?.lineDirection?.takeIf { it.isNotBlank() },
                    lineDirectionGroupLabel = matching?.lineDirectionDisplay,
                    activity = fragment.requireActivity(),
                    navigator = appNavController,
                    toStopAreaId = matching?.toStopAreaId,
                )
            }
        }

        AroundMeGroupedBottomSheet.groupedBottomSheet(
            pellaBex = pellaBex,
            title = item.name,
            modes = item.modes,
            lines = remember(item.lines) { item.lines.map { it.line }.toImmutableList() },
            secondaryActions = item.secondaryActions,
            siteUrl = item.link,
            onItemClick = { mode ->
                viewModel.value.selectMode(mode)
            },
            onClick = { action ->
                onClickEventFromFragment(
                    action = action,
                    fragment = fragment
                )
            },
            onLineSelected = { line, nexDeparture ->
                onLineSelected(viewModel, line, nexDeparture)
            },
            onUsefullLinkClicked = {
                openUsefulLinks(item, feedbackTracker, fragment)
            },
            openUrl = {
                openUrl(activity, viewModel, it)
            }
        )
    }

    /**
     * Seeds the SavedStateHandle with the first mode's id as the initial mode, the item id and a
     * fixed type tag; an empty modes list would make first() throw, which bind prevents.
     */
    private fun createParametersHolder(item: GroupedPoint) = parametersOf(
        SavedStateHandle(
            mapOf(
                "ARG_INITIAL_MODE" to item.modes.first().id,
                "ARG_ID" to item.id,
                "ARG_TYPE" to "GROUPED_POINT"
            )
        )
    )

    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: GroupedPoint,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        view.root.removeAllViews()
        // Returning here leaves the container empty for an item without modes, and it keeps
        // createParametersHolder from calling first() on an empty list.
        if (item.modes.isEmpty()) return
        // inject returns a Lazy, so the view model is resolved only on the first value access,
        // which is the setLines call just below, before the Compose view is added.
        val viewModel = fragment.inject<StationViewModel> {
            createParametersHolder(item)
        }
        viewModel.value.setLines(item.lines)
        view.root.addView(fragment.themedComposeView {
            GroupedPointContent(viewModel, fragment, item, activity)
        })
    }

    private fun onLineSelected(
        viewModel: Lazy<StationViewModel>,
        line: Line,
        nexDeparture: GroupedTimeSchedule?
    ) {
        // Uses the departure's direction id; when it is null
        // the selection is dropped.
        viewModel.value.selectLine(
            lineDirectionId = (nexDeparture?.lineDirectionId
                ?: return),
            line = line,
            groupedTimeSchedule = nexDeparture
        )
    }

    /**
     * Records an ADM problem click through the feedback tracker, then opens the useful links
     * dialog with tags that describe this point.
     */
    private fun openUsefulLinks(
        item: GroupedPoint,
        feedbackTracker: FeedbackTracker,
        fragment: NavFragment,
    ) {
        val tagsParams = mutableListOf<StringParam>()
        tagsParams.add(StringParam("feedback_date", Date().formatDateTimeShort()))
        tagsParams.add(StringParam("ZdCId", item.id))
        tagsParams.add(StringParam("ZdCName", item.name))
        tagsParams.add(StringParam("ligne_count", item.lines.size.toString()))
        // Line ids are numbered from 1: a point with two lines yields ligne_count "2" plus
        // ligne_id_1 and ligne_id_2.
        item.lines.forEachIndexed { index, line ->
            tagsParams.add(StringParam("ligne_id_${index + 1}", line.line.lineId))
        }
        // A local extension that sets the click name; it is called inside the trackWithEvent
        // block, which must therefore have an EventTracker receiver.
        fun EventTracker.trackAdmProblem() {
            trackMatomo {
                setClickName(EventNames.ADM_PROBLEM.value)
            }
        }

        feedbackTracker.trackWithEvent(EventNames.CATEGORY_ADM.value) {
            trackAdmProblem()
        }

        val appNavController = fragment.findNavController()

        // The useful links screen lives in another module and is instantiated by its class name
        val usefulLinksFragment = Classes.load(
            "com.calberio.usefullinks.ui.UsefulLinksFragment"
        ).newInstance() as androidx.fragment.app.DialogFragment
        // The tag list built above goes into the dialog's arguments together with the useful link
        // items and the configured renleraId.
        usefulLinksFragment.arguments = bundleOf(
            "ARG_ITEMS" to UsefulLinkItems.all(),
            "ARG_RENLERA_ID" to TrackingEvent.config().renleraId,
            "ARG_RENLERA_TAGS" to tagsParams
        )
        appNavController.showDialog(usefulLinksFragment)
    }

    /**
     * Delegates to the view model's urlHandler; value returns the instance that the same Lazy
     * already created in bind.
     */
    private fun openUrl(
        activity: FragmentActivity,
        viewModel: Lazy<StationViewModel>,
        url: String
    ) {
        viewModel.value.urlHandler.open(activity, url)
    }
}
