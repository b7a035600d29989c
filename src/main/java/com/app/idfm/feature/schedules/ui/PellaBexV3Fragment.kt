/*
 * Shows a line's next departures at a stop as a map of vehicles and the user's location next to a
 * sheet of departures. In portrait the sheet sits over the map; in landscape the two sit side by
 * side. Every value shown comes from PellaBexV3ViewModel flows collected as Compose state, and
 * user actions call back into that view model. Some actions open other screens instead: an arrival
 * picker whose result is awaited in lifecycleScope, the legacy schedule screens once models are
 * converted to legacy types, and a useful-links dialog that carries feedback tags. The toolbar is
 * a separate Compose view that reads the same flows for its favorite and alert buttons. Lifecycle
 * callbacks attach the view model's location tracker, refresh on start and cancel fetching on
 * stop.
 */
package com.app.idfm.feature.schedules.ui

import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.bottombar.ToolbarConfig
import app.design.theme.SpacingTokens as Spacings
import app.design.theme.toDp
import app.direction.Direction as ScheduleDirection
import app.dorletia.LineScheduleNavigator as SchedulesNavigator
import app.favorites.state.SchedulesState
import app.feature.modules.FeatureNavigation
import app.line2.Line as LegacyLine
import app.line3.Direction
import app.line3.Line
import app.map.UiHelper
import app.params.StringParam as FeedbackTag
import app.schedules.components.FavoriteArrivalSelectionDialogContent as ArrivalSelectionDialogContent
import app.schedules.components.FavoriteIconButton
import app.schedules.components.PellaBexBottomSheet
import app.schedules.components.PellaBexMap
import app.schedules.components.TrafficInfoIconButton as AlertSubscriptionButton
import app.schedules.stoparea.PellaBexV3ViewModel
import app.tracking2.TrackingEvent
import app.tracking2.TrackingScreen
import app.util.formatDateTimeShort as toLocalDateString
import com.calberio.core.util.getResultFromFragment as awaitResult
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.themedComposeView
import com.calberio.instantbase.model.stop.StopArea as LegacyStopArea
import com.calberio.instantbase.model.stop.StopPoint as LegacyStopPoint
import com.`is`.android.views.MainCalbeRio
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import transit.schedule.DepartureResponse
import usefullinks.UsefulLinkItems as UsefulLinksFactory
import java.util.Date

@Keep
class PellaBexV3Fragment : ComposeFragment()
{

    /**
     * Scoped to this fragment.
     */
    private val viewModel: PellaBexV3ViewModel by viewModel()

    /**
     * Opting in is required because BottomSheetScaffold and its sheet state are experimental
     * Material APIs.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun SetContent() {
        // Each flow is collected as Compose state, so a new emission recomposes only the code here
        // that reads it.
        val state by viewModel.getUiStateFlow().collectAsState()
        val isArrivalSelectionVisible by viewModel.getShimmerVisible().collectAsState()
        val favoriteState by viewModel.observeState2().collectAsState()
        val subscriptionState by viewModel.observeState().collectAsState()
        val toolbarTitle by viewModel.getTitleFlow().collectAsState()
        val context = LocalContext.current
        val configuration = LocalConfiguration.current
        // Recomputed only when the configuration changes; a screenHeightDp of 800 gives 400.dp,
        // which serves as the sheet's peek height and as the map's bottom padding in portrait.
        val halfScreenHeight = remember(configuration) { configuration.screenHeightDp.dp * 0.5f }
        val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
        val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
        // True only when scheduleSearchMode equals "TWO_STATIONS"; a null line gives false. It
        // also keys the sheet and button contents below.
        val isTwoStations = remember(state.line?.scheduleSearchMode) {
            state.line?.scheduleSearchMode == "TWO_STATIONS"
        }

        // Restarts whenever the message resource changes, and clear2 runs on every restart,
        // including the first one when message is null.
        LaunchedEffect(favoriteState.message) {
            favoriteState.message?.let { UiHelper.showShortToast(context, getString(it)) }
            viewModel.clear2()
        }
        // The traffic info's message (line followed or dropped) or error, shown once then consumed.
        LaunchedEffect(subscriptionState.messageRes, subscriptionState.error, subscriptionState.errorRes) {
            // showSubscribeMessage reads the flow's current value itself, so the keys only decide
            // when it runs.
            showSubscribeMessage()
        }

        // Arrival kept while the selection dialog is open
        val selectedArrivalStopArea by remember(isArrivalSelectionVisible) {
            // Evaluated only when the dialog opens or closes, so later changes to
            // state.toStopArea do not replace the captured value while the dialog stays up;
            // when hidden it is null.
            val arrivalStopArea = state.toStopArea
            mutableStateOf(if (!isArrivalSelectionVisible) null else arrivalStopArea)
        }
        // The dialog is driven by the view model's shimmer flag. Disabling the platform default
        // width lets the content choose its own width.
        if (isArrivalSelectionVisible) {
            Dialog(
                onDismissRequest = { viewModel.setShimmerVisible(false) },
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                val fromName = state.stopArea?.name
                // The arrival captured when the dialog opened takes precedence, and the live
                // toStopArea is used only when that is null.
                val toName = selectedArrivalStopArea?.name ?: state.toStopArea?.name
                ArrivalSelectionDialogContent(
                    fromName,
                    toName,
                    onValidate = {
                        viewModel.observeState2().value.candidates.firstOrNull()?.let {
                            viewModel.addToFavorite(it)
                        }
                        viewModel.setShimmerVisible(false, false)
                    },
                    onChooseArrival = {
                        state.line?.id?.let { lineId ->
                            showToStopAreaSelection(
                                lineId,
                                state.stopArea?.id,
                                state.toStopArea?.id,
                                state.toStopArea?.name,
                            ) { viewModel.changeToStopArea(it) }
                        }
                    },
                    onDismiss = { viewModel.setShimmerVisible(false) },
                )
            }
        }

        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // movableContentOf keeps the sheet's internal composition state when it moves between the
        // portrait scaffold and the landscape Box. It is rebuilt only when isTwoStations changes.
        val bottomSheetContent = remember(isTwoStations) {
            movableContentOf {
                PellaBexBottomSheet(
                    state,
                    toolbarTitle,
                    isTwoStations,
                    onDirectionSelected = { direction ->
                        viewModel.selectDirection(direction)
                        viewModel.getSdkTagManager().track(
                            TrackingScreen.SCHEDULES_STOP_NEXT_DEPARTURES_ARRIVAL_SELECTION.value
                        ) {
                            matomo { }
                        }
                    },
                    onSelectArrival = { lineId ->
                        showToStopAreaSelection(
                            lineId,
                            state.stopArea?.id,
                            state.toStopArea?.id,
                            state.toStopArea?.name,
                        ) { viewModel.changeToStopArea(it) }
                    },
                    onNeedHelp = { onNeedHelpClicked(state) },
                )
            }
        }
        // Takes a Modifier so that each layout can pin the button to its own bottom-end corner.
        val timetableButton = remember(isTwoStations) {
            movableContentOf { modifier: Modifier ->
                ShowTimetableButton(state, isTwoStations, modifier)
            }
        }
        // Remembered with no keys: the bottom padding is half the screen height in portrait and
        // 0.dp otherwise.
        val mapContent = remember {
            movableContentOf {
                MapContent(halfScreenHeight.takeIf { isPortrait } ?: 0.dp)
            }
        }

        // The button is placed after the scaffold in the same Box, so it is drawn above both the
        // map and the sheet.
        if (isPortrait) {
            Box(modifier = Modifier.fillMaxSize()) {
                BottomSheetScaffold(
                    sheetContent = { bottomSheetContent() },
                    modifier = Modifier.fillMaxWidth(),
                    scaffoldState = scaffoldState,
                    sheetShape = MaterialTheme.shapes.large.copy(
                        bottomStart = CornerSize(0.dp),
                        bottomEnd = CornerSize(0.dp),
                    ),
                    sheetPeekHeight = halfScreenHeight,
                ) {
                    mapContent()
                }
                timetableButton(Modifier.align(Alignment.BottomEnd))
            }
        } else {
            // In landscape the map takes 40% of the width, and the sheet content takes 60% with
            // the button over its bottom-end corner.
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.weight(0.4f)) {
                    mapContent()
                }
                Box(modifier = Modifier.weight(0.6f)) {
                    bottomSheetContent()
                    timetableButton(Modifier.align(Alignment.BottomEnd))
                }
            }
        }
    }

    @Composable
    private fun MapContent(bottomPadding: Dp, modifier: Modifier = Modifier) {
        val mapItems by viewModel.observeVehicleIcons().collectAsState()
        // Starts as null until the user's location first emits.
        val mapState by viewModel.observeUserLocations().collectAsState(null)
        // Vehicle icons are grouped by request type; when the current type has no entry, an empty
        // persistent list is used.
        val items = remember(mapItems, viewModel.getRequestType()) {
            mapItems.getOrDefault(viewModel.getRequestType(), persistentListOf())
        }
        Box(modifier = modifier.fillMaxSize()) {
            PellaBexMap(
                items,
                viewModel.getAppNetworkManager().network,
                mapState,
                Modifier.padding(bottom = bottomPadding),
            )
        }
    }

    @Composable
    private fun ShowTimetableButton(
        state: SchedulesState,
        isTwoStations: Boolean,
        modifier: Modifier = Modifier,
    ) {
        // All schedules are available for lines without on-demand transport; two-station lines also need an arrival
        val canShowAllSchedules = remember(
            state.error,
            state.toStopArea,
            state.line,
            isTwoStations,
        ) {
            // Example: a line with todType null, no network error, two-station mode and no arrival
            // id gives false, so the button is hidden; once an arrival id is set it becomes true.
            state.line != null &&
                state.line.todType == null &&
                state.error !is SchedulesState.SchedulesError.NetworkError &&
                (!isTwoStations || state.toStopArea?.id != null)
        }
        if (canShowAllSchedules) {
            Button(
                onClick = {
                    displayAllSchedules(
                        state.line,
                        state.stopPoint,
                        state.directions,
                        state.selectedDirection,
                        state.stopArea,
                        state.toStopArea?.id,
                    )
                },
                modifier = modifier.padding(Spacings.medium.toDp()),
            ) {
                Icon(Icons.Default.Menu, contentDescription = null)
            }
        }
    }

    /**
     * The title is read once from the flow's current value when the config is built. The custom
     * view collects the flows itself, so its buttons keep updating.
     */
    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig.ToolbarConfigBuilder()
            .withTitle(viewModel.getTitleFlow().value)
            .withCustomView(themedComposeView {
                val state by viewModel.getUiStateFlow().collectAsState()
                val favoriteState by viewModel.observeState2().collectAsState()
                val subscriptionState by viewModel.observeState().collectAsState()
                val isTwoStations = remember(state.line?.scheduleSearchMode) {
                    state.line?.scheduleSearchMode == "TWO_STATIONS"
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Spacer(Modifier.weight(1f))
                    // The favorite button appears only while there is at least one candidate.
                    if (favoriteState.candidates.isNotEmpty()) {
                        FavoriteIconButton(
                            favoriteState.selected,
                            onClick = {
                                val currentFavorite = favoriteState.selected
                                if (currentFavorite != null) {
                                    viewModel.removeFromFavorite(currentFavorite)
                                } else if (isTwoStations && state.toStopArea == null) {
                                    viewModel.setShimmerVisible(true)
                                } else {
                                    viewModel.observeState2().value.candidates.firstOrNull()?.let {
                                        viewModel.addToFavorite(it)
                                    }
                                }
                            },
                        )
                    }
                    // The alert subscription toggle is shown only once a line is known.
                    if (state.line != null) {
                        AlertSubscriptionButton(subscriptionState.alertingState, onClick = { viewModel.toggleTraffic() })
                    }
                }
            })
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tracker is registered as a lifecycle observer, so it follows this fragment's
        // lifecycle events; requireContext is valid here because onCreate runs after attach.
        lifecycle.addObserver(viewModel.createLocationTracker(requireContext(), lifecycleScope))
    }

    override fun onStart() {
        super.onStart()
        // Pairs with cancelFetch in onStop, so fetching happens only between start and stop.
        viewModel.refreshIfPending()
    }

    override fun onStop() {
        super.onStop()
        viewModel.cancelFetch()
    }

    private fun showSubscribeMessage() {
        val subscriptionState = viewModel.observeState().value
        // The error wins over the message; consuming it afterwards stops the same one from
        // showing twice.
        val text: String = when (val error = subscriptionState.error) {
            is app.favorites.state.NextDepartureState.Error.Message -> error.message
            // With neither an error nor a message, nothing is shown and clear is not called.
            null -> subscriptionState.messageRes?.let { getString(it) } ?: return
            else -> subscriptionState.errorRes?.let { getString(it) } ?: getString(com.`is`.android.R.string.generic_error)
        }
        if (subscriptionState.error != null) {
            UiHelper.showLongToast(context, text)
        } else {
            UiHelper.showShortToast(context, text)
        }
        viewModel.clear()
    }

    private fun showToStopAreaSelection(
        lineId: String,
        fromStopAreaId: String?,
        toStopAreaId: String?,
        toStopAreaName: String?,
        onSelected: (String?) -> Unit,
    ) {
        // Because the coroutine runs in lifecycleScope, it is cancelled when the fragment is
        // destroyed, and onSelected then never runs.
        lifecycleScope.launch {
            // Suspends until the selection screen posts a result under the request key. The id can be
            // null, and onSelected still receives that null.
            val selectedStopAreaId = awaitResult(
                this@PellaBexV3Fragment,
                ToStopAreaSelectionFragment.newInstance(lineId, fromStopAreaId, toStopAreaId, toStopAreaName),
                "TO_STOP_AREA_SELECTION_REQUEST",
                { bundle -> bundle.getString("TO_STOP_AREA_SELECTION_RESULT_ID") },
                false,
            )
            onSelected(selectedStopAreaId)
        }
    }

    private fun displayAllSchedules(
        line: Line?,
        stopPoint: DepartureResponse.StopPoint?,
        directions: List<Direction>?,
        currentScheduleDirection: Direction?,
        stopArea: DepartureResponse.StopArea?,
        toStopAreaId: String?,
    ) {
        // Nothing happens when the fragment is detached, there is no line, or the host activity is
        // not MainCalbeRio.
        if (isDetached || line == null) return
        val activity = activity as? MainCalbeRio ?: return
        // The stop-point screen needs a stop point and at least one direction. If the current
        // direction is not in the list, indexOf returns -1 and null is passed.
        if (line.scheduleSearchMode == "DIRECTIONS_STOPPOINTS" && stopPoint != null && !directions.isNullOrEmpty()) {
            SchedulesNavigator.openSchedule(
                activity,
                LegacyLine(line),
                stopPoint.toLegacy(),
                directions.toSchedulesDirections(),
                directions.indexOf(currentScheduleDirection).takeIf { it >= 0 },
            )
            return
        }
        // In every other case the stop-area screen opens; the id, coordinates and name may each be
        // null.
        SchedulesNavigator.openStopArea(
            activity,
            LegacyLine(line),
            stopArea?.id,
            stopArea?.latLng?.latitude,
            stopArea?.latLng?.longitude,
            directToStopAreaId = toStopAreaId,
            stopAreaName = stopArea?.name,
        )
    }

    private fun onNeedHelpClicked(state: SchedulesState) {
        // Tags are appended in order, starting with the formatted current date; optional values
        // add a tag only when they are non-null.
        val tags: ArrayList<FeedbackTag> = arrayListOf()
        tags.add(FeedbackTag("feedback_date", Date().toLocalDateString()))

        state.line?.id?.also {
            tags.add(FeedbackTag("ligne_id", it))
        }
        state.line?.sName?.also {
            tags.add(FeedbackTag("ligne_name", it))
        }
        state.selectedDirection?.name?.also {
            tags.add(FeedbackTag("route_destination_name", it))
        }
        state.stopArea?.id?.also {
            tags.add(FeedbackTag("ZdCId", it))
        }
        state.stopArea?.name?.also {
            tags.add(FeedbackTag("ZdCName", it))
        }
        // The count covers every schedule, but only the first three are listed; five departures
        // give a count of "5" plus next_departure_1 to next_departure_3.
        tags.add(FeedbackTag("next_departure_count", state.schedules.size.toString()))
        state.schedules.take(3).forEachIndexed { index, departure ->
            tags.add(FeedbackTag("next_departure_${index + 1}", departure.expectedDepartureTime.toLocalDateString()))
        }
        viewModel.getSdkTagManager().track(TrackingEvent.PELLABEX_FEEDBACK.value) {
            matomo { }
        }
        // The class is loaded by name and instantiated reflectively; the as cast throws if it is
        // not a DialogFragment.
        val usefulLinksFragment =
            FeatureNavigation.loadDialogFragmentClass("com.calberio.usefullinks.ui.UsefulLinksFragment").newInstance() as DialogFragment
        usefulLinksFragment.arguments = bundleOf(
            "ARG_ITEMS" to UsefulLinksFactory.defaults(),
            "ARG_RENLERA_ID" to TrackingEvent.PELLABEX_FEEDBACK.surveyId,
            "ARG_RENLERA_TAGS" to tags,
        )
        // The dialog is shown through the navigation controller rather than a fragment
        // transaction.
        findNavController().showDialog(usefulLinksFragment)
    }

    /**
     * Converts the stop point with its stop area and lines.
     */
    private fun DepartureResponse.StopPoint.toLegacy(): LegacyStopPoint {
        // The stop area is converted first, and its id is also copied separately onto stopAreaId;
        // both are null when there is no stop area.
        val legacyStopArea = stopArea?.toLegacy()
        val legacy = LegacyStopPoint()
        legacy.id = id
        legacy.name = name
        legacy.city = city
        legacy.latitude = latLng.latitude
        legacy.longitude = latLng.longitude
        legacy.stopAreaId = stopArea?.id
        legacy.stopArea = legacyStopArea
        // setLines receives only the lines that converted successfully.
        legacy.setLines(lines.toLegacyLines())
        return legacy
    }

    /**
     * Copies identity, city, coordinates and converted lines into a new legacy stop area.
     */
    private fun DepartureResponse.StopArea.toLegacy(): LegacyStopArea {
        val legacy = LegacyStopArea()
        legacy.id = id
        legacy.name = name
        legacy.city = city
        legacy.latitude = latLng.latitude
        legacy.longitude = latLng.longitude
        legacy.lines = lines.toLegacyLines()
        return legacy
    }

    // Lines that cannot be converted are reported and skipped
    private fun List<Line>.toLegacyLines(): ArrayList<LegacyLine> {
        // Input order is kept. A line whose conversion throws is reported and left out, so the
        // result can be shorter than the input.
        val legacyLines = ArrayList<LegacyLine>()
        for (line in this) {
            val legacyLine = try {
                LegacyLine(line)
            } catch (e: Exception) {
                // The tag is the Line class's simple name, with the full line attached as extra
                // data.
                logging.ErrorReporter.reporter(Line::class.simpleName ?: "Unknown", e, mapOf("line" to line))
                null
            }
            if (legacyLine != null) {
                legacyLines.add(legacyLine)
            }
        }
        return legacyLines
    }

    private fun List<Direction>.toSchedulesDirections(): List<ScheduleDirection> =
        map { direction ->
            val scheduleDirection = ScheduleDirection()
            // The direction string is the name of the direction's type enum. Each stop point goes
            // through toLegacy, which also converts its stop area and lines.
            scheduleDirection.direction = direction.type.name
            scheduleDirection.display = direction.name
            scheduleDirection.stopPoints = direction.stopPoints.map { it.toLegacy() }
            scheduleDirection
        }
}
