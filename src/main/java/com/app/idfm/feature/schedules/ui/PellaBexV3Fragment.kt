package com.app.idfm.feature.schedules.ui

import analytics.RenleraConfig
import app.tracking2.TrackingEvent
import app.tracking2.TrackingScreen
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.LocationOn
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.list2.BottomSheetMenuItem
import bottommenu.showBottomSheetMenu
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.calberio.core.util.awaitResult
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.design.compose.ui.LocalTracker
import com.calberio.design.compose.ui.composeToolbar
import com.calberio.instantbase.model.stop.StopArea as LegacyStopArea
import com.calberio.instantbase.model.stop.StopPoint as LegacyStopPoint
import com.`is`.android.views.MainCalbeRio
import components.AlertSubscriptionButton
import components.ArrivalSelectionDialogContent
import app.schedules.components.FavoriteIconButton
import app.schedules.components.PellaBexBottomSheet
import app.schedules.components.PellaBexMap
import components.TodContent
import designsystem.dimens
import designsystem.elevated
import featurenavigation.featureClass
import featurenavigation.openFeature
import feedback.FeedbackTag
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import app.line2.Line as LegacyLine
import legacyschedules.ScheduleDirection
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import reporting.ErrorReporter
import resources.R
import schedulesnavigation.SchedulesNavigator
import app.di19.SharedSchedulesViewModel
import spacing.Spacings
import spacing.toDp
import state.AlertSubscriptionState
import app.favorites.state.SchedulesState
import app.stops.Stop
import text.TextValue
import app.transport.ui.ModeAndLineToolbar
import transport.Direction
import transport.Line
import app.map.UiHelper
import usefullinks.UsefulLinksFactory
import utils.createBundle
import utils.toLocalDateString
import app.schedules.stoparea.PellaBexV3ViewModel
import java.util.Date

/**
 * Keeps the class through code shrinking.
 */
@Keep
class PellaBexV3Fragment : ComposeFragment()
{

    /**
     * Scoped to this fragment, while the shared schedules view model is scoped to the activity.
     */
    private val viewModel: PellaBexV3ViewModel by viewModel()
    private val sharedScheduleViewModel: SharedSchedulesViewModel by activityViewModel()

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun SetContent() {
        val state by viewModel.state.collectAsState()
        val isArrivalSelectionVisible by viewModel.arrivalSelectionVisible.collectAsState()
        val favoriteState by viewModel.favoriteState.collectAsState()
        val subscriptionState by viewModel.alertSubscriptionState.collectAsState()
        val context = LocalContext.current
        val configuration = LocalConfiguration.current
        // The sheet peek height and the map's bottom padding in portrait; an 800dp-tall screen
        // gives 400dp. Recomputed only when the configuration changes.
        val halfScreenHeight = remember(configuration) { configuration.screenHeightDp.dp * 0.5f }
        val sheetState = rememberBottomSheetState(BottomSheetValue.Collapsed)
        val scaffoldState = rememberBottomSheetScaffoldState(bottomSheetState = sheetState)
        // TWO_STATIONS lines need an arrival stop area before a favorite is added or all schedules
        // are shown.
        val isTwoStations = remember(state.selectedLine?.serviceType) {
            state.selectedLine?.serviceType == "TWO_STATIONS"
        }

        // Keyed on the message, so it also runs when the message goes back to null; the message is
        // then consumed without showing a toast.
        LaunchedEffect(favoriteState.message) {
            favoriteState.message?.let { UiHelper.showToast(context, getString(it)) }
            viewModel.onFavoriteMessageConsumed()
        }
        // showSuccessSubscribeAlert reads the current value from the view model and does nothing
        // while successMessage is null.
        LaunchedEffect(subscriptionState.successMessage) {
            showSuccessSubscribeAlert()
        }
        LaunchedEffect(subscriptionState.error) {
            showErrorSubscribeAlert()
        }
        LaunchedEffect(subscriptionState.infoMessage) {
            subscriptionState.infoMessage?.let { UiHelper.showToast(context, getString(it)) }
            viewModel.onAlertConsumed()
        }

        // Arrival kept while the selection dialog is open
        val selectedArrivalStopArea by remember(isArrivalSelectionVisible) {
            // Evaluated only when the dialog opens or closes, so later changes to
            // state.arrivalStopArea do not replace the captured value while the dialog stays up;
            // when hidden it is null.
            val arrivalStopArea = state.arrivalStopArea
            mutableStateOf(if (!isArrivalSelectionVisible) null else arrivalStopArea)
        }
        if (isArrivalSelectionVisible) {
            Dialog(
                onDismissRequest = { viewModel.setArrivalSelectionVisible(false) },
                properties = DialogProperties(usePlatformDefaultWidth = false),
            ) {
                val fromName = state.stopArea?.name
                // Falls back to the live arrival when nothing was captured, e.g. no arrival
                // existed when the dialog opened.
                val toName = selectedArrivalStopArea?.name ?: state.arrivalStopArea?.name
                ArrivalSelectionDialogContent(
                    fromName,
                    toName,
                    onAddFavorite = {
                        viewModel.favoriteState.value.favorites.firstOrNull()?.let {
                            viewModel.addFavorite(it)
                        }
                        viewModel.setArrivalSelectionVisible(false, false)
                    },
                    onSelectArrival = {
                        state.selectedLine?.id?.let { lineId ->
                            showToStopAreaSelection(
                                lineId,
                                state.stopArea?.id,
                                state.arrivalStopArea?.id,
                                state.arrivalStopArea?.name,
                            ) { viewModel.onToStopAreaSelected(it) }
                        }
                    },
                    onDismiss = { viewModel.setArrivalSelectionVisible(false) },
                )
            }
        }

        val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        // Null todInfo means the line is not on-demand transport.
        val todInfo = remember(state.selectedLine) { state.selectedLine?.todInfo }
        val isTod = todInfo != null

        // movableContentOf lets the same sheet content move between the portrait scaffold and the
        // landscape row while keeping its internal composition state.
        val bottomSheetContent = remember {
            movableContentOf {
                if (isTod) {
                    TodContent(
                        todInfo,
                        state.selectedLine?.longName,
                        isPortrait,
                        (state.selectedLine?.timetableFiles ?: emptyList()).toImmutableList(),
                        onNeedHelpClick = { onNeedHelpClicked(state) },
                    )
                } else {
                    PellaBexBottomSheet(
                        sheetState,
                        state,
                        viewModel.bottomSheetTitle,
                        isTwoStations,
                        onRefresh = { viewModel.refresh() },
                        onDirectionSelected = { direction ->
                            viewModel.onDirectionSelected(direction)
                            viewModel.trackingManager.track(
                                TrackingScreen.SCHEDULES_STOP_NEXT_DEPARTURES_ARRIVAL_SELECTION.value
                            ) {
                                matomo { }
                                solraren { }
                            }
                        },
                        onSelectArrival = { lineId ->
                            showToStopAreaSelection(
                                lineId,
                                state.stopArea?.id,
                                state.arrivalStopArea?.id,
                                state.arrivalStopArea?.name,
                            ) { viewModel.onToStopAreaSelected(it) }
                        },
                        onShowAllSchedules = { stopAreaId ->
                            displayAllSchedules(
                                state.selectedLine,
                                state.stopPoint,
                                state.directions,
                                state.selectedDirection,
                                state.stopArea,
                                state.arrivalStopArea?.id ?: stopAreaId,
                            )
                        },
                        onNeedHelp = { onNeedHelpClicked(state) },
                        isPortrait = isPortrait,
                    )
                }
            }
        }
        val timetableButton = remember {
            movableContentOf { modifier: Modifier ->
                ShowTimetableButton(state, isTwoStations, modifier)
            }
        }
        // Shared by both layouts; in landscape the map sits beside the content, so it gets no
        // bottom padding instead of the half-screen peek height.
        val mapContent = remember {
            movableContentOf {
                MapContent(state, halfScreenHeight.takeIf { isPortrait } ?: 0.dp)
            }
        }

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
                // Placed after the scaffold inside the Box, so it is drawn above the sheet at the
                // bottom-right corner.
                timetableButton(Modifier.align(Alignment.BottomEnd))
            }
        } else {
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
    private fun MapContent(state: SchedulesState, bottomPadding: Dp, modifier: Modifier = Modifier) {
        val mapItems by viewModel.mapItems.collectAsState()
        // Starts as null until mapState first emits.
        val mapState by viewModel.mapState.collectAsState(null)
        // Map items are grouped by request type; a type with no entry shows an empty map instead
        // of failing.
        val items = remember(mapItems, viewModel.currentRequestType) {
            mapItems.getOrDefault(viewModel.currentRequestType, persistentListOf())
        }
        Box(modifier = modifier.fillMaxSize()) {
            PellaBexMap(
                items,
                viewModel.networkManager.network,
                mapState,
                Modifier.padding(bottom = bottomPadding),
            )
            val line = state.selectedLine
            // The vehicle button appears only when the line has real-time vehicles and vehicle
            // monitoring is enabled.
            if (line != null && line.hasRealTimeVehicles && viewModel.isDalteZaEnabled) {
                Button(
                    onClick = { displayDalteZa(state.selectedLine, state.selectedDirection) },
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(bottom = bottomPadding + Spacings.small.toDp())
                        .defaultMinSize(minHeight = dimensionResource(MaterialTheme.dimens.buttonSize)),
                ) {
                    Icon(Icons.Default.LocationOn, contentDescription = null)
                }
            }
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
            state.contentState,
            state.arrivalStopArea,
            state.selectedLine,
            isTwoStations,
        ) {
            state.selectedLine != null &&
                state.selectedLine?.todInfo == null &&
                state.contentState !is SchedulesState.ContentState.Unavailable &&
                (!isTwoStations || state.arrivalStopArea?.id != null)
        }
        // On-demand lines get a timetable-file button instead of the all-schedules button.
        val isTod = remember(state.selectedLine) { state.selectedLine?.todInfo != null }
        val context = LocalContext.current
        val tracker = LocalTracker.current
        if (isTod) {
            val timetableFiles = remember(state.selectedLine) {
                state.selectedLine?.timetableFiles ?: emptyList()
            }
            Button(
                onClick = {
                    tracker.track {
                        matomo { action(TrackingEvent.NEXT_DEPARTURES_TOD_TIMESHEET.value) }
                    }
                    if (timetableFiles.size > 1) {
                        val items = timetableFiles.map { file ->
                            BottomSheetMenuItem(
                                title = TextValue(file.title),
                                onClick = { viewModel.timetableFileOpener.open(context, file.url) },
                            )
                        }
                        showBottomSheetMenu(requireActivity(), items)
                    } else {
                        viewModel.timetableFileOpener.open(context, timetableFiles.first().url)
                    }
                },
                modifier = modifier.padding(Spacings.medium.toDp()).elevated(),
                enabled = timetableFiles.isNotEmpty(),
            ) {
                Icon(Icons.Default.DateRange, contentDescription = null)
            }
        } else if (canShowAllSchedules) {
            Button(
                onClick = {
                    displayAllSchedules(
                        state.selectedLine,
                        state.stopPoint,
                        state.directions,
                        state.selectedDirection,
                        state.stopArea,
                        state.arrivalStopArea?.id,
                    )
                },
                modifier = modifier.padding(Spacings.medium.toDp()).elevated(),
            ) {
                Icon(Icons.Default.Menu, contentDescription = null)
            }
        }
    }

    override fun hasToolbar(): ToolbarConfig =
        ToolbarConfig.ToolbarConfigBuilder()
            .toolbar(composeToolbar {
                val state by viewModel.state.collectAsState()
                val favoriteState by viewModel.favoriteState.collectAsState()
                val subscriptionState by viewModel.alertSubscriptionState.collectAsState()
                val toolbarTitle by viewModel.toolbarTitle.collectAsState()
                val isTwoStations = remember(state.selectedLine?.serviceType) {
                    state.selectedLine?.serviceType == "TWO_STATIONS"
                }
                val lines = remember(state.selectedLine) {
                    state.selectedLine?.let { persistentListOf(it) } ?: persistentListOf()
                }
                val modes = remember(state.selectedLine) {
                    state.selectedLine?.transportMode?.let { persistentListOf(it) } ?: persistentListOf()
                }
                ModeAndLineToolbar(
                    title = toolbarTitle,
                    modes = modes,
                    showBackButton = true,
                    lines = lines,
                ) {
                    // The favorite button is hidden while there is no favorite candidate.
                    if (favoriteState.favorites.isNotEmpty()) {
                        FavoriteIconButton(
                            favoriteState.currentFavorite,
                            onClick = {
                                val currentFavorite = favoriteState.currentFavorite
                                if (currentFavorite != null) {
                                    viewModel.removeFavorite(currentFavorite)
                                } else if (isTwoStations && state.arrivalStopArea == null) {
                                    viewModel.setArrivalSelectionVisible(true)
                                } else {
                                    viewModel.favoriteState.value.favorites.firstOrNull()?.let {
                                        viewModel.addFavorite(it)
                                    }
                                }
                            },
                        )
                    }
                    subscriptionState.button?.let {
                        AlertSubscriptionButton(it, onClick = { viewModel.onSubscriptionClicked() })
                    }
                }
            })
            .build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the observer is added once for each fragment instance and
        // follows its lifecycle.
        lifecycle.addObserver(viewModel.startNavigationToStopPointObserver(requireContext(), lifecycleScope))
    }

    override fun onStart() {
        super.onStart()
        // Data updates run only between onStart and onStop, while the fragment is visible.
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stop()
    }

    private fun showErrorSubscribeAlert() {
        viewModel.alertSubscriptionState.value.error?.also {
            // The when is exhaustive over the error types. Consuming the error afterwards stops
            // the same error from showing twice.
            val text: String = when (it) {
                AlertSubscriptionState.Error.Subscribe -> getString(R.string.subscribe_error)
                is AlertSubscriptionState.Error.Message -> it.text
                AlertSubscriptionState.Error.Unsubscribe -> getString(R.string.unsubscribe_error)
            }
            UiHelper.showErrorToast(context, text)
            viewModel.onAlertConsumed()
        }
    }

    private fun showSuccessSubscribeAlert() {
        // The alert is consumed right after the dialog is shown, so recomposition cannot show it
        // again.
        viewModel.alertSubscriptionState.value.successMessage?.also {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(it)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            viewModel.onAlertConsumed()
        }
    }

    private fun showToStopAreaSelection(
        lineId: String,
        fromStopAreaId: String?,
        toStopAreaId: String?,
        toStopAreaName: String?,
        onSelected: (String?) -> Unit,
    ) {
        // Runs on the fragment's lifecycle scope, so the wait is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            // Suspends until the bottom sheet posts a result under the request key. The id can be
            // null, and onSelected still receives that null.
            val selectedStopAreaId = awaitResult(
                ToStopAreaSelectionBottomSheet.newInstance(lineId, fromStopAreaId, toStopAreaId, toStopAreaName),
                "TO_STOP_AREA_SELECTION_REQUEST",
                { bundle -> bundle.getString("TO_STOP_AREA_SELECTION_RESULT_ID") },
                false,
            )
            onSelected(selectedStopAreaId)
        }
    }

    private fun displayDalteZa(line: Line?, selectedDirection: Direction?) {
        line ?: return
        viewModel.trackingManager.track {
            matomo(TrackingEvent.VEHICLE_MONITORING.value) { }
        }
        // Stop networks for the line are requested on the activity-scoped view model before the
        // vehicle monitoring screen opens.
        sharedScheduleViewModel.requestStopNetworks(line)
        val stopPoint = viewModel.state.value.stopPoint
        findNavController().openFeature(
            "com.calberio.feature.transport.dalteza.DalteZaFragment",
            createBundle(
                "intent-toolbar-title" to viewModel.toolbarTitle.value,
                "intent-stoppoint-lat" to stopPoint?.latLng?.latitude,
                "intent-stoppoint-lon" to stopPoint?.latLng?.longitude,
                "ARG_SCHEDULES_ND3_DIRECTION" to selectedDirection?.type?.name,
            ),
        )
    }

    private fun displayAllSchedules(
        line: Line?,
        stopPoint: Stop.StopPoint?,
        directions: List<Direction>?,
        currentScheduleDirection: Direction?,
        stopArea: Stop.StopArea?,
        toStopAreaId: String?,
    ) {
        // Nothing happens when the fragment is detached, there is no line, or the host activity is
        // not MainCalbeRio.
        if (isDetached || line == null) return
        val activity = activity as? MainCalbeRio ?: return
        // Only DIRECTIONS_STOPPOINTS lines with a stop point and at least one direction open the
        // stop-point schedule. Every other case opens the stop area screen.
        if (line.serviceType == "DIRECTIONS_STOPPOINTS" && stopPoint != null && !directions.isNullOrEmpty()) {
            SchedulesNavigator.openSchedule(
                activity,
                LegacyLine(line),
                stopPoint.toLegacy(),
                directions.toSchedulesDirections(),
                directions.indexOf(currentScheduleDirection).takeIf { it >= 0 },
            )
            return
        }
        SchedulesNavigator.openStopArea(
            activity,
            LegacyLine(line),
            stopArea?.id,
            stopArea?.latLng?.latitude,
            stopArea?.latLng?.longitude,
            toStopAreaId = toStopAreaId,
            stopAreaName = stopArea?.name,
        )
    }

    private fun onNeedHelpClicked(state: SchedulesState) {
        val tags: ArrayList<FeedbackTag> = arrayListOf()
        // The date tag always comes first. Id and name tags are added only when present.
        tags.add(FeedbackTag("feedback_date", Date().toLocalDateString()))

        state.selectedLine?.id?.also {
            tags.add(FeedbackTag("ligne_id", it))
        }
        state.selectedLine?.name?.also {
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
        // Counts every departure, but only the first three get time tags. For example, 5
        // departures give next_departure_count "5" and next_departure_1 to next_departure_3.
        tags.add(FeedbackTag("next_departure_count", state.departures.size.toString()))
        state.departures.take(3).forEachIndexed { index, departure ->
            tags.add(FeedbackTag("next_departure_${index + 1}", departure.departureTime.toLocalDateString()))
        }
        viewModel.trackingManager.track(TrackingEvent.CATEGORY_HORAIRES.value) {
            matomo { action(TrackingEvent.LINE_PROBLEM.value) }
        }
        val navController = findNavController()
        val usefulLinksFragment =
            featureClass("com.calberio.usefullinks.ui.UsefulLinksFragment").newInstance() as Fragment
        usefulLinksFragment.arguments = createBundle(
            "ARG_ITEMS" to UsefulLinksFactory.createDefaultItems(),
            "ARG_RENLERA_ID" to RenleraConfig.surveys.needHelpSurveyId,
            "ARG_RENLERA_TAGS" to tags,
        )
        navController.navigate(usefulLinksFragment)
    }

    /**
     * Converts parent stop points recursively until a stop point has no parent.
     */
    private fun Stop.StopPoint.toLegacy(): LegacyStopPoint {
        val legacyParent = parentStopPoint?.toLegacy()
        val legacyStopArea = stopArea?.toLegacy()
        val legacy = LegacyStopPoint()
        legacy.id = id
        legacy.name = name
        legacy.city = city
        legacy.latitude = latLng.latitude
        legacy.longitude = latLng.longitude
        legacy.code = code
        // Keeps the stop area id even though the full stop area is attached as well.
        legacy.stopAreaId = stopArea?.id
        legacy.reference = reference
        legacy.stopArea = legacyStopArea
        legacy.parentStopPoint = legacyParent
        legacy.lines = lines.toLegacyLines()
        return legacy
    }

    private fun Stop.StopArea.toLegacy(): LegacyStopArea {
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
        val legacyLines = ArrayList<LegacyLine>()
        for (line in this) {
            val legacyLine = try {
                LegacyLine(line)
            } catch (e: Exception) {
                // Each failing line is reported with its data and then dropped. The result can be
                // shorter than the input, and the order of the converted lines is kept.
                ErrorReporter.report(Line::class.simpleName ?: "Unknown", line, Exception(e))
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
            // The way is stored as the enum constant name of the direction type.
            scheduleDirection.way = direction.type.name
            scheduleDirection.name = direction.name
            scheduleDirection.stopPoints = direction.stopPoints.map { it.toLegacy() }
            scheduleDirection
        }
}
