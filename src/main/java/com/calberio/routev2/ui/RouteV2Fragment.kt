/*
 * Shows route search results in a Compose screen and turns that screen's events into view model
 * calls or navigation. SetContent collects the view model's state flows and passes them to
 * RouteV2Screen, along with callbacks that open place and time pickers, dialogs for avoided lines
 * or stops, a tag legend, a useful-links feedback dialog and the road map. The toolbar's options
 * button shows the active preference count and reloads the trip once the settings screen is
 * validated. onResume reloads the trip and applies any pending refresh, which the place pickers
 * request before they open, and onPause cancels fetches.
 */
package com.calberio.routev2.ui

import app.action.Action
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.route.avoid.AvoidLinesDialogFragment
import app.route.avoid.AvoidStopsDialog
import app.bottombar.getResultFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.themedComposeView
import app.layout2.LineLayout.LineType
import app.routev2.ui.JourneyTagsLegendBottomSheetDialogFragment
import app.routev2.ui.RouteV2ViewModel
import com.calberio.route.ui.settings.JourneySettingsComposeFragment
import routev2.ui.components.RouteV2Screen
import routev2.ui.components.SearchOptionsButton
import com.calberio.feature.interop.route.RouteSelectedDate as RouteDate
import app.routev2.ui.plusMinutes
import app.journey.model.JourneyDetails
import app.util.formatDateTimeShort
import app.extra.JourneyRequest
import kotlinx.coroutines.launch
import app.feature.modules.GetSupportStatusUseCase as PlaceSearchLauncher
import app.feature.modules.RoadMapLauncher
import app.feature.modules.FeatureNavigation
import org.koin.androidx.viewmodel.ext.android.viewModel
import transit.schedule.Place
import app.util.ui.PriceFormatter
import resources.R
import app.journey4.JourneyItem
import app.params.StringParam as RenleraTag
import app.bottombar.ToolbarConfig
import com.calberio.sdktagmanager.events.BatchEvents as BatchEvent
import app.tracking2.EventNames
import app.tracking2.EventKind
import app.tracking2.TrackingEvent
import usefullinks.UsefulLinkItems
import java.util.Date
import java.util.Locale

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
class RouteV2Fragment : ComposeFragment() {
    /**
     * Resolved lazily through Koin on first access, so it is shared by the composition, the
     * toolbar view and every handler below.
     */
    val viewModel: RouteV2ViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Each collectAsState recomposes the screen when its flow emits, so the screen always
        // reflects the view model's latest values.
        val routeState by viewModel.routeStateFlow.collectAsState()
        val tab by viewModel.journeyResultsFlow.collectAsState()
        val stepStates by viewModel.stepStatesFlow.collectAsState()
        val tabJourneyIds by viewModel.tabJourneyIdsFlow.collectAsState()
        val tabEnabledStates by viewModel.tabEnabledStatesFlow.collectAsState()

        // The page count is read from the current results list through this lambda, so the number
        // of pages follows tab.size; the pager starts on the first page.
        val pagerState = rememberPagerState(initialPage = 0) { tab.size }
        // Scope bound to this composition, used only to run the animated pager scroll.
        val scope = rememberCoroutineScope()

        // Callbacks are bound by name: onRefresh goes to handleAction, onDateChanges to
        // onAvoidItemClicked and onSearchQuery to viewModel.seeRoadMap.
        RouteV2Screen(
            searchState = routeState,
            estimatedResults = tabEnabledStates,
            tabTimes = tabJourneyIds,
            journeyResultState = tab,
            schedulesState = stepStates,
            pagerState = pagerState,
            onRefresh = ::handleAction,
            onTabChange = viewModel::selectTab,
            onDateChanges = ::onAvoidItemClicked,
            onSearchQuery = viewModel::seeRoadMap,
            onShowJourneyProposalExplanation = {
                viewModel.tagManager.track(EventNames.ROUTE_TAG_DETAILS.value) {
                    matomo { }
                    solraren { }
                }
                findNavController().showDialog(JourneyTagsLegendBottomSheetDialogFragment())
            },
            onFilterChange = { action ->
                if (action is Action.SheetOptions.RedirectResultTab) {
                    // Scrolls the pager to the tab named by the action, then selects it.
                    val itinerary = LineType.values().firstOrNull { it.name == action.mobileLink }
                    if (itinerary != null) {
                        // indexOfFirst returns -1 when no tab has that mode, and takeIf drops it;
                        // e.g. tabs [BUS, TRAIN] with TRAIN give index 1.
                        tab.indexOfFirst { it.mode == itinerary }.takeIf { it != -1 }?.let { index ->
                            scope.launch {
                                // animateScrollToPage suspends until the scroll ends, so the tab
                                // is selected only after the pager has arrived on it.
                                pagerState.animateScrollToPage(index)
                                viewModel.selectTab(itinerary)
                            }
                        }
                    }
                } else {
                    // Every other action goes to actionInterop; if it is null, the action is
                    // dropped.
                    viewModel.actionInterop?.handleAction(action, this@RouteV2Fragment)
                }
            },
            onResultsChange = { journeys ->
                val renleraTags = mutableListOf<RenleraTag>()
                renleraTags.add(RenleraTag("feedback_date", Date().formatDateTimeShort()))
                viewModel.routeIntent?.let { request ->
                    request.from?.poi?.let { place ->
                        renleraTags.add(
                            RenleraTag("request_start", listOfNotNull(place.name, place.label).joinToString(", "))
                        )
                    }
                    // Like the origin, the destination is described by its name and label,
                    // skipping nulls and joining with ", "; e.g. name "Central" and a null label
                    // give "Central".
                    request.to?.poi?.let { place ->
                        renleraTags.add(
                            RenleraTag("request_end", listOfNotNull(place.name, place.label).joinToString(", "))
                        )
                    }
                    // The when covers the three DateTime kinds, and each branch adds exactly one
                    // date type tag and one date tag.
                    when (val dateTime = request.dateTime) {
                        is JourneyRequest.DateTime.Arrival -> {
                            renleraTags.add(RenleraTag("request_date_type", "Arrival at"))
                            renleraTags.add(RenleraTag("request_date", dateTime.date.formatDateTimeShort()))
                        }

                        is JourneyRequest.DateTime.Departure -> {
                            renleraTags.add(RenleraTag("request_date_type", "Departure at"))
                            renleraTags.add(RenleraTag("request_date", dateTime.date.formatDateTimeShort()))
                        }

                        // Now carries no date of its own, so the current clock time is recorded
                        // instead.
                        JourneyRequest.DateTime.Now -> {
                            renleraTags.add(RenleraTag("request_date_type", "Now"))
                            renleraTags.add(RenleraTag("request_date", Date().formatDateTimeShort()))
                        }
                    }
                }
                val journeyItems = journeys.filterIsInstance<JourneyItem.RouteModel.RouteLeg>()
                if (journeyItems.size > 0) {
                    // Reached only when there is at least one RouteLeg; otherwise no journey tags
                    // are sent, nothing is tracked and no dialog opens.
                    renleraTags.add(RenleraTag("journeys_count", journeyItems.size.toString()))
                    // Keys count from 1, so the second journey's fare is stored under
                    // journey_2_cost.
                    journeyItems.forEachIndexed { index, journey ->
                        val position = index + 1
                        // Name, fare, start and end are optional: each is skipped when null, so
                        // journeys may carry different sets of keys.
                        journey.name?.let {
                            renleraTags.add(RenleraTag("journey_${position}_summaryCode", it))
                        }
                        journey.totalFare?.let { price ->
                            PriceFormatter.formatPrice(price, null, true).let {
                                renleraTags.add(RenleraTag("journey_${position}_cost", it))
                            }
                        }
                        // The start comes from the first step and the end from the last step; a
                        // journey with no steps gets neither tag.
                        journey.steps.firstOrNull()?.startName?.let {
                            renleraTags.add(RenleraTag("journey_${position}_start", it))
                        }
                        journey.steps.lastOrNull()?.endName?.let {
                            renleraTags.add(RenleraTag("journey_${position}_end", it))
                        }
                        // The departure date is always added, so every listed journey has at least
                        // this key.
                        renleraTags.add(RenleraTag("journey_${position}_date", journey.departure.formatDateTimeShort()))
                    }
                    // Built from the mode of the page currently shown; e.g. a value "BUS" gives
                    // prefix + "bus" + suffix. It is null if the page index is out of range or the
                    // mode or value is null. Locale.ROOT keeps lowercasing independent of the
                    // device language.
                    val solrarenTag = tab.getOrNull(pagerState.currentPage)?.mode?.value
                        ?.lowercase(Locale.ROOT)
                        ?.let {
                            listOf(
                                EventNames.ROUTE_FEEDBACK_PREFIX.value,
                                it,
                                EventNames.FEEDBACK_SUFFIX.value
                            ).joinToString("")
                        }
                    // The problem click is tracked before the feedback dialog is shown.
                    viewModel.tagManager.track(EventNames.CATEGORY_RI.value) {
                        matomo { setClickName(EventNames.RI_PROBLEM.value) }
                    }
                    // The useful links screen is instantiated by class name.
                    findNavController().showDialog(
                        (FeatureNavigation.loadDialogFragmentClass("com.calberio.usefullinks.ui.UsefulLinksFragment")
                            .newInstance() as androidx.fragment.app.DialogFragment).apply {
                            // Arguments are set before showDialog, so the dialog has its items,
                            // survey id, tag list and optional solraren tag when it is created.
                            arguments = bundleOf(
                                "ARG_ITEMS" to UsefulLinkItems.defaults(),
                                "ARG_RENLERA_ID" to TrackingEvent.RITI_FEEDBACK.surveyId,
                                "ARG_RENLERA_TAGS" to renleraTags,
                                "ARG_RENLERA_SOLRAREN_TAG" to solrarenTag
                            )
                        }
                    )
                }
            }
        )

        // The key is constant, so collection starts once when SetContent enters composition and is
        // cancelled when it leaves; each emitted JourneyDetails opens the road map.
        LaunchedEffect(true) {
            viewModel.roadMapRequestsFlow.collect { details ->
                openRouteDetails(details)
            }
        }
    }

    /**
     * Builds a toolbar with the route title, no elevation and a Compose custom view that holds the
     * options button.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig.ToolbarConfigBuilder()
            .withTitle(getString(R.string.route_title))
            .withNavigationClickListener {
                // The tracking in onBackPressed runs first, then the back stack is popped; the
                // Boolean returned by onBackPressed is not used.
                onBackPressed()
                findNavController().popBackStackOrNothing()
            }
            .withElevation(0f)
            .withCustomView(
                themedComposeView {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Collected inside the toolbar's own composition, so the badge count
                        // updates on its own, apart from the main screen.
                        val optionsCount by viewModel.activePreferenceCount.collectAsState()
                        // The weighted spacer takes the free width and pushes the button to the
                        // end of the row.
                        Spacer(Modifier.weight(1f))
                        SearchOptionsButton(
                            count = optionsCount,
                            modifier = Modifier
                                .fillMaxHeight()
                                .wrapContentWidth()
                                .padding(2.dp),
                            onClick = { displayJourneyOptions() }
                        )
                        // Leaves an 8dp gap after the button.
                        Spacer(Modifier.padding(8.dp))
                    }
                }
            )
            .build()
    }

    override fun onBackPressed(): Boolean {
        // The roadmap event is sent before the default back handling decides the result.
        viewModel.tagManager.onQuatevanEvent(EventKind.SEE_ROADMAP)
        return super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // In-flight fetches are cancelled while the screen is not in the foreground; onResume
        // starts a reload.
        viewModel.cancelFetches()
        activity?.restoreStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        // reloadTrip runs before refreshIfPending, so a refresh flagged by a place picker is
        // applied after the reload has been requested.
        viewModel.reloadTrip()
        viewModel.refreshIfPending()
        activity?.setLightStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent each time the view is created, which includes returning from the back stack.
        viewModel.tagManager.track {
            trackBatchEvent(BatchEvent.RESULTS_DISPLAY.value) {}
        }
    }

    private fun displayJourneyOptions() {
        // Launched in this fragment's lifecycleScope, so waiting for the settings result ends
        // when the fragment is destroyed.
        lifecycleScope.launch {
            // Suspends until the settings screen returns a result; a null result or false leaves
            // the trip as it is, and only true reloads it.
            requireActivity().getResultFromFragment(
                JourneySettingsComposeFragment(),
                "JOURNEY_SETTINGS_REQUEST",
                { bundle -> bundle.getBoolean("JOURNEY_SETTINGS_RESULT") },
            )?.let { validate ->
                if (validate) {
                    viewModel.reloadTrip()
                }
            }
        }
    }

    fun handleAction(clickEvent: RouteV2ClickEvent) {
        when (clickEvent) {
            RouteV2ClickEvent.FROM -> {
                // When the fragment is not attached there is no activity, and the click is
                // ignored.
                val activity = activity ?: return
                lifecycleScope.launch {
                    // The refresh flag is set before the picker opens, so onResume can apply it
                    // when the screen comes back.
                    viewModel.setPendingRefresh(true)
                    val from = viewModel.routeStateFlow.value.from.takeIf { it?.type != Place.Type.USER_POSITION }
                    // The current destination is passed to the origin picker; a picked place
                    // replaces the origin, and a null result keeps it.
                    val to = viewModel.routeStateFlow.value.to
                    PlaceSearchLauncher.selectPlace(activity, PlaceSearchLauncher.Side.ORIGIN, to)?.let { place ->
                        viewModel.updateFrom(place)
                    }
                }
            }

            RouteV2ClickEvent.TO -> {
                val activity = activity ?: return
                lifecycleScope.launch {
                    viewModel.setPendingRefresh(true)
                    val to = viewModel.routeStateFlow.value.to.takeIf { it?.type != Place.Type.USER_POSITION }
                    val from = viewModel.routeStateFlow.value.from
                    // The current origin is passed to the destination picker; only a non-null
                    // choice updates the destination.
                    PlaceSearchLauncher.selectPlace(activity, PlaceSearchLauncher.Side.DESTINATION, from)?.let { place ->
                        viewModel.updateTo(place)
                    }
                }
            }

            RouteV2ClickEvent.SWAP_FROM_TO -> {
                // Swapping needs no picker and is handled entirely by the view model.
                viewModel.switchFromTo()
            }

            RouteV2ClickEvent.DATE -> {
                // The date and type are read before launching, so the callback can fall back to
                // this type.
                val current = viewModel.routeStateFlow.value.selectedDate
                lifecycleScope.launch {
                    // When routeTimePicker is null, nothing opens. A null type from the picker
                    // keeps the current type, while the picked date is always applied.
                    viewModel.routeTimePicker?.invoke(
                        this@RouteV2Fragment,
                        current.date,
                        current.type,
                        viewModel.networkDate
                    ) { date, type ->
                        viewModel.updateRouteDate(
                            RouteDate(
                                date,
                                type ?: current.type
                            )
                        )
                    }
                }
            }

            RouteV2ClickEvent.DATE_ADD_MINUTE -> {
                // Moves the selected date 10 minutes later; e.g. 08:00 becomes 08:10.
                viewModel.updateRouteDate(viewModel.routeStateFlow.value.selectedDate.plusMinutes(10))
            }

            RouteV2ClickEvent.DATE_SUB_MINUTE -> {
                // Moves the selected date 10 minutes earlier; e.g. 08:00 becomes 07:50.
                viewModel.updateRouteDate(viewModel.routeStateFlow.value.selectedDate.plusMinutes(-10))
            }

            RouteV2ClickEvent.REFRESH -> {
                viewModel.reloadTrip()
            }
        }
    }

    /**
     * An empty stopIds opens the lines dialog with lineIds only; otherwise the stops dialog gets
     * both lists.
     */
    fun onAvoidItemClicked(lineIds: List<String>, stopIds: List<String>) {
        if (stopIds.isEmpty()) {
            selectAvoidedLines(lineIds)
        } else {
            selectAvoidedStops(stopIds, lineIds)
        }
    }

    fun openRouteDetails(details: JourneyDetails) {
        // routeIntent must be set when this runs, because it is force-unwrapped.
        lifecycleScope.launch {
            RoadMapLauncher.openRoadMap(
                requireActivity(),
                details.id,
                details.index,
                details.journeyType,
                viewModel.routeIntent!!
            )
        }
    }

    private fun selectAvoidedLines(linesIds: List<String>) {
        viewModel.tagManager.track(EventNames.RI_TRANSPORT.value) {
            matomo { setClickName(EventNames.AVOIDLINE.value) }
        }
        // The listener is attached after showDialog, and the update runs in the dialog's
        // lifecycleScope, so it is cancelled if the dialog is destroyed first.
        val dialog = AvoidLinesDialogFragment.newInstance(linesIds)
        findNavController().showDialog(dialog)
        dialog.setValidationListener { newAvoidedLines ->
            dialog.lifecycleScope.launch {
                viewModel.updateAvoidedLines(newAvoidedLines)
            }
        }
    }

    private fun selectAvoidedStops(stopIds: List<String>, linesIds: List<String>) {
        viewModel.tagManager.track(EventNames.RI_TRANSPORT.value) {
            matomo { setClickName(EventNames.AVOIDSTOP.value) }
        }
        // Same flow as for lines: the event is tracked, the dialog opens, and the validated stop
        // ids are sent in the dialog's lifecycleScope.
        val dialog = AvoidStopsDialog.newInstance(stopIds, linesIds)
        findNavController().showDialog(dialog)
        dialog.setValidateListener { newAvoidedStopsIds ->
            dialog.lifecycleScope.launch {
                viewModel.updateAvoidedStops(newAvoidedStopsIds)
            }
        }
    }
}
