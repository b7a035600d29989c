package com.calberio.routev2.ui

import actions.LayoutAction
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
import androidx.lifecycle.viewModelScope
import app.route.avoid.AvoidLinesDialogFragment
import app.route.avoid.AvoidStopsDialog
import com.calberio.core.util.getResultFromFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.themedComposeView
import com.calberio.model.core.data.layouts.RouteTabs
import com.calberio.route.ui.settings.JourneySettingsComposeFragment
import routev2.ui.components.RouteV2Screen
import routev2.ui.components.SearchOptionsButton
import dates.RouteDate
import dates.plusMinutes
import details.JourneyDetails
import formatting.formatDate
import app.extra.JourneyRequest
import kotlinx.coroutines.launch
import navigation.PlaceSearchLauncher
import app.feature.modules.RoadMapLauncher
import navigation.loadClass
import org.koin.androidx.viewmodel.ext.android.viewModel
import transit.schedule.Place
import app.util.ui.PriceFormatter
import resources.R
import results.ResultItem
import renlera.RenleraTag
import app.bottombar.ToolbarConfig
import tracking.BatchEvent
import app.tracking2.EventNames
import tracking.MatomoEvent
import tracking.RenleraConfig
import tracking.TrackedEvent
import usefullinks.UsefulLinkItems
import java.util.Date
import java.util.Locale

@Keep
class RouteV2Fragment : ComposeFragment() {
    val viewModel: RouteV2ViewModel by viewModel()

    @Composable
    override fun SetContent() {
        val routeState by viewModel.routeStateFlow.collectAsState()
        val tab by viewModel.availableTabs.collectAsState()
        val stepStates by viewModel.stepStatesFlow.collectAsState()
        val tabJourneyIds by viewModel.tabJourneyIdsFlow.collectAsState()
        val tabEnabledStates by viewModel.tabEnabledStatesFlow.collectAsState()

        // The page count is read through a lambda, so it follows later changes to the tab list.
        // Paging always starts on the first tab.
        val pagerState = rememberPagerState(initialPage = 0) { tab.size }
        val scope = rememberCoroutineScope()

        RouteV2Screen(
            routeState = routeState,
            tabEnabledStates = tabEnabledStates,
            tabJourneyIds = tabJourneyIds,
            availableTabs = tab,
            stepStates = stepStates,
            pagerState = pagerState,
            onActionClicked = ::handleAction,
            selectTab = viewModel::onTabChange,
            onAvoidItemClicked = ::onAvoidItemClicked,
            seeRoadMap = viewModel::seeRoadMap,
            onSeeDetail = {
                viewModel.tagManager.track(EventNames.ROUTE_TAG_DETAILS.value) {
                    matomo { }
                    solraren { }
                }
                findNavController().navigate(JourneyDetailsDestination())
            },
            onLayoutAction = { action ->
                if (action is LayoutAction.Navigate.RouteTab) {
                    // Scrolls the pager to the tab named by the action, then selects it.
                    val itinerary = RouteTabs.Itinerary.values().firstOrNull { it.name == action.tab }
                    if (itinerary != null) {
                        // indexOfFirst gives -1 when no tab carries this itinerary; takeIf drops
                        // it so the pager is never asked for a missing page. An action whose tab
                        // name matches no itinerary also does nothing.
                        tab.indexOfFirst { it.itinerary == itinerary }.takeIf { it != -1 }?.let { index ->
                            scope.launch {
                                // animateScrollToPage suspends until the scroll ends, so the view
                                // model learns of the tab only after the pager has settled on it.
                                pagerState.animateScrollToPage(index)
                                viewModel.onTabChange(itinerary)
                            }
                        }
                    }
                } else {
                    viewModel.actionHandler?.handle(action, this@RouteV2Fragment)
                }
            },
            onReportProblem = { journeys ->
                val renleraTags = mutableListOf<RenleraTag>()
                renleraTags.add(RenleraTag("feedback_date", formatDate(Date())))
                viewModel.getJourneyRequest()?.let { request ->
                    request.origin?.place?.let { place ->
                        renleraTags.add(
                            RenleraTag("request_start", listOfNotNull(place.name, place.address).joinToString(", "))
                        )
                    }
                    request.destination?.place?.let { place ->
                        renleraTags.add(
                            RenleraTag("request_end", listOfNotNull(place.name, place.address).joinToString(", "))
                        )
                    }
                    // For Now, the date tag holds the moment of the report, not a stored request
                    // time.
                    when (val dateTime = request.dateTime) {
                        is JourneyRequest.DateTime.ArrivalAt -> {
                            renleraTags.add(RenleraTag("request_date_type", "Arrival at"))
                            renleraTags.add(RenleraTag("request_date", formatDate(dateTime.date)))
                        }

                        is JourneyRequest.DateTime.DepartureAt -> {
                            renleraTags.add(RenleraTag("request_date_type", "Departure at"))
                            renleraTags.add(RenleraTag("request_date", formatDate(dateTime.date)))
                        }

                        JourneyRequest.DateTime.Now -> {
                            renleraTags.add(RenleraTag("request_date_type", "Now"))
                            renleraTags.add(RenleraTag("request_date", formatDate(Date())))
                        }
                    }
                }
                val journeyItems = journeys.filterIsInstance<ResultItem.JourneyGroup.Journey>()
                if (journeyItems.size > 0) {
                    renleraTags.add(RenleraTag("journeys_count", journeyItems.size.toString()))
                    // Tag keys are 1-based: the first journey yields journey_1_summaryCode,
                    // journey_1_cost and so on.
                    journeyItems.forEachIndexed { index, journey ->
                        val position = index + 1
                        journey.summaryCode?.let {
                            renleraTags.add(RenleraTag("journey_${position}_summaryCode", it))
                        }
                        (journey.fare?.reducedPrice ?: journey.fare?.price)?.let { price ->
                            PriceFormatter.format(price, null, true)?.let {
                                renleraTags.add(RenleraTag("journey_${position}_cost", it))
                            }
                        }
                        journey.steps.firstOrNull()?.departure?.let {
                            renleraTags.add(RenleraTag("journey_${position}_start", it))
                        }
                        journey.steps.lastOrNull()?.arrival?.let {
                            renleraTags.add(RenleraTag("journey_${position}_end", it))
                        }
                        renleraTags.add(RenleraTag("journey_${position}_date", formatDate(journey.departureDate)))
                    }
                    // The tag is null when the current page has no tab or its itinerary has no id.
                    // Locale.ROOT keeps lowercasing independent of the device language. For
                    // example, prefix + "bike" + suffix.
                    val solrarenTag = tab.getOrNull(pagerState.currentPage)?.itinerary?.id
                        ?.lowercase(Locale.ROOT)
                        ?.let {
                            listOf(
                                EventNames.ROUTE_FEEDBACK_PREFIX.value,
                                it,
                                EventNames.FEEDBACK_SUFFIX.value
                            ).joinToString("")
                        }
                    viewModel.tagManager.track(MatomoEvent.CATEGORY_RI.label) {
                        matomo { action(MatomoEvent.RI_PROBLEM.label) }
                    }
                    // The useful links screen is instantiated by class name.
                    findNavController().navigate(
                        (loadClass("com.calberio.usefullinks.ui.UsefulLinksFragment")
                            .newInstance() as androidx.fragment.app.DialogFragment).apply {
                            arguments = bundleOf(
                                "ARG_ITEMS" to UsefulLinkItems.routeItems(),
                                "ARG_RENLERA_ID" to RenleraConfig.surveys().routeProblem,
                                "ARG_RENLERA_TAGS" to renleraTags,
                                "ARG_RENLERA_SOLRAREN_TAG" to solrarenTag
                            )
                        }
                    )
                }
            }
        )

        // The constant key starts this collector once when it enters composition; recomposition
        // does not restart it.
        LaunchedEffect(true) {
            viewModel.bottomBarEvents.collect { details ->
                openRouteDetails(details)
            }
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig.Builder()
            .withTitle(getString(R.string.route_title))
            .withNavigationClickListener {
                // Runs the back tracking in onBackPressed, then pops the stack. The Boolean result
                // is ignored.
                onBackPressed()
                findNavController().popBackStack()
            }
            .withElevation(0f)
            .withCustomView(
                themedComposeView {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Starts at 0 so the button can be drawn before the first count is
                        // emitted.
                        val optionsCount by viewModel.activeOptionsCount.collectAsState(initial = 0)
                        // The weighted spacer takes the free width and pushes the options button
                        // to the end of the row.
                        Spacer(Modifier.weight(1f))
                        SearchOptionsButton(
                            optionsCount = optionsCount,
                            modifier = Modifier
                                .fillMaxHeight()
                                .wrapContentWidth()
                                .padding(2.dp),
                            onClick = { displayJourneyOptions() }
                        )
                        Spacer(Modifier.padding(8.dp))
                    }
                }
            )
            .build()
    }

    override fun onBackPressed(): Boolean {
        viewModel.tagManager.track(TrackedEvent.SEE_ROADMAP)
        return super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // In-flight fetches stop while the screen is not visible. onResume reloads the trip and
        // then applies any refresh left pending.
        viewModel.cancelFetches()
        activity?.restoreStatusBarColor()
    }

    override fun onResume() {
        super.onResume()
        viewModel.reloadTrip()
        viewModel.refreshIfPending()
        activity?.setLightStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tagManager.track {
            batch(BatchEvent.RESULTS_DISPLAY) {}
        }
    }

    private fun displayJourneyOptions() {
        // Launched in viewModelScope, so waiting for the settings result is not bound to this
        // fragment's lifecycleScope.
        viewModel.viewModelScope.launch {
            getResultFromFragment(
                fragment = JourneySettingsComposeFragment(),
                requestKey = "JOURNEY_SETTINGS_REQUEST",
                resultProvider = { bundle -> bundle.getBoolean("JOURNEY_SETTINGS_RESULT") },
                cancel = false
            )?.let { validate ->
                if (validate) {
                    viewModel.resetRouteIntent()
                }
            }
        }
    }

    fun handleAction(clickEvent: RouteV2ClickEvent) {
        when (clickEvent) {
            RouteV2ClickEvent.FROM -> {
                // Without an attached activity the search screen cannot open, so the click is
                // dropped.
                val activity = activity ?: return
                lifecycleScope.launch {
                    viewModel.setPendingRefresh(true)
                    // The origin field is prefilled only when it is not the user position. The
                    // destination is passed as the opposite end. Pending refresh is set before the
                    // search opens so that refreshIfPending in onResume can act when this fragment
                    // comes back. A null result, such as a cancelled search, leaves the origin
                    // unchanged.
                    val from = viewModel.routeStateFlow.value.from.takeIf { it?.type != Place.Type.USER_POSITION }
                    val to = viewModel.routeStateFlow.value.to
                    PlaceSearchLauncher.selectPlace(activity, PlaceSearchLauncher.Target.ORIGIN, from, to)?.let { place ->
                        viewModel.updateFrom(place)
                    }
                }
            }

            RouteV2ClickEvent.TO -> {
                val activity = activity ?: return
                lifecycleScope.launch {
                    viewModel.setPendingRefresh(true)
                    // Same as the origin case with the roles swapped: the destination is prefilled
                    // unless it is the user position.
                    val to = viewModel.routeStateFlow.value.to.takeIf { it?.type != Place.Type.USER_POSITION }
                    val from = viewModel.routeStateFlow.value.from
                    PlaceSearchLauncher.selectPlace(activity, PlaceSearchLauncher.Target.DESTINATION, to, from)?.let { place ->
                        viewModel.updateTo(place)
                    }
                }
            }

            RouteV2ClickEvent.SWAP_FROM_TO -> {
                viewModel.swapFromTo()
            }

            RouteV2ClickEvent.DATE -> {
                // The date and type are captured before the picker opens. If the picker returns no
                // type, the previous type is kept.
                val current = viewModel.routeStateFlow.value.selectedDate
                lifecycleScope.launch {
                    viewModel.routeTimePicker.pick(
                        this@RouteV2Fragment,
                        current.date,
                        current.type,
                        viewModel.networkDate
                    ) { date, type ->
                        viewModel.updateRouteDate(
                            RouteDate(
                                type ?: current.type,
                                date
                            )
                        )
                    }
                }
            }

            RouteV2ClickEvent.DATE_ADD_MINUTE -> {
                // Moves the selected date ten minutes later, for example 08:00 becomes 08:10. The
                // case below moves it ten minutes earlier.
                viewModel.updateRouteDate(viewModel.routeStateFlow.value.selectedDate.plusMinutes(10))
            }

            RouteV2ClickEvent.DATE_SUB_MINUTE -> {
                viewModel.updateRouteDate(viewModel.routeStateFlow.value.selectedDate.plusMinutes(-10))
            }

            RouteV2ClickEvent.REFRESH -> {
                viewModel.refresh()
            }
        }
    }

    fun onAvoidItemClicked(lineIds: List<String>, stopIds: List<String>) {
        // Any stop id opens the stops dialog, which also receives the line ids. Only an empty stop
        // list opens the lines dialog.
        if (stopIds.isEmpty()) {
            selectAvoidedLines(lineIds)
        } else {
            selectAvoidedStops(stopIds, lineIds)
        }
    }

    fun openRouteDetails(details: JourneyDetails) {
        lifecycleScope.launch {
            RoadMapLauncher.openRoadMap(
                requireActivity(),
                details.id,
                details.avoidLine,
                details.code,
                viewModel.getJourneyRequest()
            )
        }
    }

    private fun selectAvoidedLines(linesIds: List<String>) {
        viewModel.tagManager.track(EventNames.RI_TRANSPORT.value) {
            matomo { action(MatomoEvent.AVOIDLINE.label) }
        }
        val dialog = AvoidLinesDialogFragment.newInstance(linesIds)
        findNavController().navigate(dialog)
        // The update runs in the dialog's lifecycleScope, so it is cancelled if the dialog is
        // destroyed before it finishes.
        dialog.setValidationListener { newAvoidedLines ->
            dialog.lifecycleScope.launch {
                viewModel.updateAvoidedLines(newAvoidedLines)
            }
        }
    }

    private fun selectAvoidedStops(stopIds: List<String>, linesIds: List<String>) {
        viewModel.tagManager.track(EventNames.RI_TRANSPORT.value) {
            matomo { action(MatomoEvent.AVOIDSTOP.label) }
        }
        val dialog = AvoidStopsDialog.newInstance(stopIds, linesIds)
        findNavController().navigate(dialog)
        // As for lines: the new stop ids are applied within the dialog's lifecycle.
        dialog.setValidateListener { newAvoidedStopsIds ->
            dialog.lifecycleScope.launch {
                viewModel.updateAvoidedStops(newAvoidedStopsIds)
            }
        }
    }
}
