/*
 * Binds a stop-area item into the around-me detail panel. After clearing the layout, it gets a
 * StationViewModel through Koin seeded with a SavedStateHandle built from the item, gives it the
 * item's lines, and adds a Compose view that hosts AroundMeGroupedBottomSheet. That view collects
 * the view model's stop-area and favorite state and ties onStart and onStop to its composition.
 * Whenever favoriteState changes to a non-null request, it navigates to that line's departures
 * through the injected navigator. UI callbacks go back to the view model, to server actions, to
 * the view model's link opener, or to a useful-links dialog that gets tracking tags describing the
 * stop area.
 */
package app.milevex.pribevio

import analytics.EventTracker
import analytics.event.ClickEvent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import app.aroundme.detail.AroundMeDetailViewBinding
import app.aroundme.detail.ItemBinder
import velvovik.PellaBexNavigator
import app.feature.modules.loadFragmentClass
import app.feed.items.FavoriteResult
import app.feed.items.StopArea
import app.functions2.runServerActions
import pribevio.components.AroundMeGroupedBottomSheet
import app.line3.Line
import app.bottombar.NavFragment
import app.params.KeyValue
import app.schedule.state.FlagType
import app.tracking2.CategoryEvents
import app.tracking2.TrackingEvent
import app.usefullinks.UsefulLinks
import app.util.bundleOf
import app.util.formatIsoZulu
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.LocalEventTracker
import com.calberio.design.compose.ui.themedComposeView
import kotlinx.collections.immutable.toImmutableList
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.util.Date

class IdfmStopAreaAroundMeDetailViewProvider(private val navigateToLinePellaBexUseCase: PellaBexNavigator) :
    ItemBinder<StopArea> {
    override fun bind(
        activity: FragmentActivity,
        fragment: NavFragment,
        view: AroundMeDetailViewBinding,
        item: StopArea,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        view.flowLayoutBlocks.removeAllViews()
        // An item with no modes leaves the panel empty. This return must come before
        // createSavedStateArgs, which calls modes.first() and would throw on an empty list.
        if (item.modes.isEmpty()) return
        // The inject delegate is lazy, so the view model is resolved on its first use in the next
        // line, with the saved-state parameters supplied by the lambda.
        val viewModel: StationViewModel by fragment.inject { createSavedStateArgs(item) }
        viewModel.onStopAreaChanged(item.lines)
        view.flowLayoutBlocks.addView(fragment.themedComposeView {
            val state by viewModel.stopAreaState.collectAsState()
            val favoriteState by viewModel.favoriteState.collectAsState()
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, onStart runs when this view enters composition and
            // onStop runs when it leaves or the owner changes.
            DisposableEffect(lifecycleOwner) {
                viewModel.onStart()
                onDispose { viewModel.onStop() }
            }
            // Opens the next departures of the requested line whenever a new request is emitted
            LaunchedEffect(favoriteState) {
                // A null state means there is no pending request. A null flagType is passed as
                // true for the third argument, and a blank flag name is turned into null.
                favoriteState?.let { request ->
                    navigateToLinePellaBexUseCase.navigate(
                        request.schedule,
                        request.line,
                        request.flagType == null,
                        request.flagType?.name?.takeUnless { it.isBlank() },
                        request.flagType?.direction,
                        fragment.requireActivity(),
                        fragment.findNavController(),
                        stopPointId = request.flagType?.stopPointId,
                    )
                }
            }
            // The tracker is read here in composable scope because openUsefulLinks is called from
            // a plain callback and cannot read a CompositionLocal itself.
            val tracker = LocalEventTracker.current

            AroundMeGroupedBottomSheet(
                state = state,
                stopAreaName = item.name,
                modes = item.modes,
                lines = remember(item.lines) {
                    // Keyed on item.lines, the immutable list of lines is rebuilt only when that
                    // list changes, not on every recomposition.
                    item.lines.map { it.line }.toImmutableList()
                },
                serverActions = item.serverActions,
                groupedSchedules = item.groupedSchedules,
                onModeSelected = { viewModel.onModeSelected(it) },
                onServerActionClicked = {
                    it.runServerActions(fragment, null)
                },
                onLineClicked = { itemClicked, flagType ->
                    onLineSelected(viewModel, itemClicked, flagType)
                },
                onOpenUsefulLinks = { openUsefulLinks(item, tracker, fragment) },
                onLineNavigate = {
                    openUrl(activity, viewModel, it)
                },
            )
        })
    }

    private fun onLineSelected(viewModel: StationViewModel, itemClicked: Line, flagType: FlagType?) {
        // The flag id comes from the chosen flag type, or else from the line's default flag. When
        // both are null the click is ignored.
        val id = flagType?.id ?: itemClicked.defaultFlagId ?: return
        viewModel.onLineSelected(id, itemClicked, flagType)
    }

    private fun openUsefulLinks(item: StopArea, tracker: EventTracker, fragment: NavFragment) {
        // The tags are the current time in ISO Zulu form, the stop area id and name, the line
        // count, and then one ligne_id_N per line numbered from 1, so two lines give ligne_id_1
        // and ligne_id_2.
        val keyValueList: MutableList<KeyValue> = ArrayList()
        keyValueList.add(KeyValue("feedback_date", formatIsoZulu(Date())))
        keyValueList.add(KeyValue("ZdCId", item.id))
        keyValueList.add(KeyValue("ZdCName", item.name))
        keyValueList.add(KeyValue("ligne_count", item.lines.size.toString()))
        item.lines.forEachIndexed { index, line ->
            keyValueList.add(
                KeyValue(
                    "ligne_id_" + (index + 1),
                    line.line.id
                )
            )
        }
        trackCategory(tracker)
        val navController = fragment.findNavController()
        // The dialog fragment is loaded by class name and created through its no-argument
        // constructor. Its arguments are set before showDialog displays it.
        val fragmentInstance: Fragment =
            loadFragmentClass("com.calberio.usefullinks.ui.UsefulLinksFragment")
                .newInstance() as Fragment
        fragmentInstance.arguments = bundleOf(
            "ARG_ITEMS" to UsefulLinks.getItems(),
            "ARG_RENLERA_ID" to TrackingEvent.getInstance().screenStack,
            "ARG_RENLERA_TAGS" to keyValueList
        )
        navController.showDialog(fragmentInstance)
    }

    private fun trackCategory(categoryEvents: EventTracker) {
        // Sends an event under the ADM category whose matomo block gives the click the ADM problem
        // name through trackAdmProblem.
        categoryEvents.track(CategoryEvents.CATEGORY_ADM.value) {
            matomo {
                trackAdmProblem(this)
            }
        }
    }

    private fun trackAdmProblem(it: ClickEvent) {
        it.setClickName(CategoryEvents.ADM_PROBLEM.value)
    }

    private fun openUrl(activity: FragmentActivity, viewModel: StationViewModel, link: String) {
        viewModel.linkOpener.openUrl(activity, link)
    }

    /**
     * Builds the Koin parameters: a SavedStateHandle with the first mode as the initial mode, the
     * item id, and the type STOPAREA. The modes list must not be empty.
     */
    private fun createSavedStateArgs(item: StopArea) = parametersOf(
        SavedStateHandle(
            mapOf(
                "ARG_INITIAL_MODE" to item.modes.first().mode,
                "ARG_ID" to item.id,
                "ARG_TYPE" to "STOPAREA"
            )
        )
    )
}
