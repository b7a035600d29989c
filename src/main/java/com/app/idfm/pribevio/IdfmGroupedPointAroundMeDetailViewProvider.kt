/*
 * Builds the Around Me detail panel for a grouped point as a Compose view inside the given
 * binding, and sends a tapped line to one of three schedule screens. add clears the container,
 * gets a view model seeded with the point's first mode and id, gives it the point's lines, and
 * then renders the state collected from it. That state drives a loading bar, the point name, line
 * chips, mode tabs and one row per displayed line paired with a schedule. Tapping a row asks the
 * view model for stop point details. When they arrive, a LaunchedEffect calls showLineDetails,
 * which rebuilds the line and stop as Line and StopPoint objects and picks the navigation helper.
 * The view model's job is cancelled when the composition is disposed.
 */
package com.app.idfm.pribevio

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import com.app.idfm.pribevio.components.GroupedPointLine
import com.app.idfm.pribevio.components.GroupedPointLineCrowdsourcingReport
import com.app.idfm.pribevio.components.GroupedPointLinesFlowRow
import com.app.idfm.pribevio.components.GroupedPointSecondaryActions
import com.app.idfm.pribevio.components.GroupedPointTabs
import com.calberio.core.util.location.FusedLocationClient
import com.calberio.core.utilities.result.Result
import com.calberio.design.compose.ui.ThemedComposeView
import com.calberio.feature.interop.attendance.AttendanceInterop
import com.calberio.feature.interop.pribevio.AroundMeDetailViewProvider
import com.calberio.feature.interop.pribevio.AroundMeDetailViewProviderViewBinding
import com.calberio.feature.interop.pribevio.model.FavoriteResult
import com.calberio.feature.interop.pribevio.model.GroupedPoint
import com.calberio.feature.interop.pribevio.model.Transport
import com.calberio.instantbase.actions.onClickEventFromType
import com.calberio.instantbase.model.line.Line
import com.calberio.instantbase.model.stop.StopArea
import com.calberio.instantbase.model.stop.StopPoint
import com.calberio.model.core.data.place.GroupedPointTimeSchedule
import com.calberio.model.core.data.place.Place
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.MainCalbeRio
import com.`is`.android.views.schedules.dorletia.DorleTiaNavigationHelper
import com.`is`.android.views.schedules.pellabex.PellaBexNavigationHelper
import com.`is`.android.views.schedules.stops.LineDetailTabFragment
import com.ncapdevi.fragnav.NavController
import com.ncapdevi.fragnav.NavigationFragment
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Grouped point Around Me detail view provider for IDFM.
 */
class IdfmGroupedPointAroundMeDetailViewProvider(
    private val attendanceInterop: AttendanceInterop?,
    private val fusedLocationClient: FusedLocationClient,
    private val sdkTagManager: SDKTagManager,
) : AroundMeDetailViewProvider<GroupedPoint> {

    override fun add(
        activity: FragmentActivity,
        fragment: NavigationFragment,
        view: AroundMeDetailViewProviderViewBinding,
        item: GroupedPoint,
        onAddAsFavorite: (suspend () -> Result<FavoriteResult>)?,
        onRemoveFromFavorites: (suspend () -> Result<Unit>)?,
    ) {
        // Clearing first makes a repeated call replace the panel instead of stacking a second one.
        // A point with no modes leaves the container empty, since there would be no first mode to
        // seed the view model with.
        view.root.removeAllViews()
        if (item.modes.isEmpty()) return
        // The delegate is lazy, so Koin resolves the view model through the fragment only on its
        // first access, the setLines call below. The SavedStateHandle passes the first mode's name
        // and the point id as its arguments.
        val viewModel: IdfmGroupedPointAroundMeDetailsViewModel by fragment.inject {
            parametersOf(
                SavedStateHandle(
                    mapOf(
                        "ARG_INITIAL_MODE" to item.modes.first().name,
                        "ARG_ID" to item.id,
                    )
                )
            )
        }
        viewModel.setLines(item.lines)
        val composeView = ThemedComposeView(fragment) {
            val state by viewModel.state.collectAsState()
            val stopPointDetails by viewModel.lineStopPointDetails.collectAsState()
            // Keying the DisposableEffect on the current lifecycle owner means that onDispose
            // cancels the view model's job when the composition leaves or the owner changes, so
            // loading does not continue for a panel that is gone.
            val lifecycleOwner by rememberUpdatedState(LocalLifecycleOwner.current)

            DisposableEffect(lifecycleOwner) {
                onDispose {
                    viewModel.cancelJob()
                }
            }

            // The effect restarts only when the details value changes, so each new non-null value
            // navigates once. A null value does nothing.
            LaunchedEffect(stopPointDetails) {
                stopPointDetails?.let {
                    showLineDetails(
                        item,
                        it.stopPoint,
                        it.line,
                        it.matching,
                        fragment.requireActivity(),
                        fragment.findNavController()
                    )
                }
            }

            // The height only grows, because onSizeChanged keeps the largest height seen and
            // heightIn uses it as a minimum. For example, if the column measured 600 px and a tab
            // switch then shows content of 400 px, the minimum stays at 600 px converted to dp, so
            // the panel does not shrink. A value of 0 means nothing has been measured yet, so no
            // minimum is applied.
            var height by remember { mutableStateOf(0) }
            val modifier = if (height != 0) {
                Modifier.heightIn(min = with(LocalDensity.current) { height.toDp() })
            } else {
                Modifier
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .onSizeChanged { size -> height = maxOf(size.height, height) }
                    .then(modifier)
                    .animateContentSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // While loading, a full-width bar is shown at the top. Otherwise a 4 dp spacer
                // takes its place.
                if (state.loading) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                } else {
                    Spacer(Modifier.height(4.dp))
                }
                Text(
                    text = item.name,
                    modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
                    fontWeight = FontWeight.Bold
                )
                GroupedPointLinesFlowRow(item.lines)
                GroupedPointTabs(
                    state.selectedMode,
                    item.modes,
                ) { viewModel.setSelectedMode(it) }
                // Each row picks the first schedule with the same line id. When the row has a
                // direction display, that text must match too. For example, rows for one line with
                // the directions "North" and "South" each get their own schedule, while a row with
                // no direction takes the first schedule for that line. The result is remembered
                // per schedule list and line.
                state.displayLines.forEachIndexed { index, line ->
                    val matchingSchedule = remember(state.schedules, line) {
                        state.schedules.firstOrNull {
                            it.lineId == line.line.id &&
                                (line.directionDisplay == null || it.lineDirectionDisplay == line.directionDisplay)
                        }
                    }
                    val loadingMoreLines = state.loading
                    Column(
                        modifier = Modifier
                            .clickable {
                                (matchingSchedule?.stopPointId ?: line.line.stopPointId)?.also {
                                    viewModel.fetchStopPointForLine(it, line, matchingSchedule)
                                }
                            }
                            .padding(16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        GroupedPointLine(line, matchingSchedule, loading = loadingMoreLines)
                        // The crowdsourcing report is left out while loading and appears once
                        // loading ends.
                        if (!loadingMoreLines) {
                            GroupedPointLineCrowdsourcingReport(
                                fragment,
                                line,
                                matchingSchedule,
                                attendanceInterop
                            )
                        }
                    }
                    // Dividers go only between rows, so the last row has none.
                    val last = remember(index, state.displayLines.size) { index == state.displayLines.size - 1 }
                    if (!last) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }
                }
                // Each secondary action handles its own click through the fragment.
                GroupedPointSecondaryActions(item.secondaryActions) { action ->
                    action.onClickEventFromType(fragment)
                }
            }
        }
        // The ComposeView becomes the only child of the container cleared at the start of add.
        view.root.addView(composeView)
    }

    /**
     * Converts the interop line and stop into Line and StopPoint objects, then opens one of three
     * screens based on the search mode and on whether a schedule matched. Every branch casts the
     * activity to MainCalbeRio, so any other activity throws ClassCastException.
     */
    private fun showLineDetails(
        item: GroupedPoint,
        place: Place.StopPoint,
        line: Transport.Line,
        matching: GroupedPointTimeSchedule?,
        activity: FragmentActivity,
        navController: NavController
    ) {
        val realLine = line.line

        // This is the user's last position paired with the point's position. It is built only when
        // a last position exists; otherwise both coordinates passed to the last branch are null.
        val latLng =
            if (fusedLocationClient.lastPosition != null) {
                fusedLocationClient.lastPosition to item.latLng
            } else {
                null
            }

        // This Line shadows the line parameter. The search mode becomes the first entry of the
        // line's list, or an empty string when the list is empty, which then matches none of the
        // mode checks below.
        val line = Line().apply {
            id = realLine.id
            operatorid = realLine.operatorId
            sname = realLine.sName
            lname = realLine.lName
            coloururl = realLine.color
            imageTimestamp = realLine.imageTimestamp
            imageName = realLine.imageName
            mode = realLine.mode.mode
            favoriteModes = realLine.favoriteModes
            schedulesearchmode = realLine.scheduleSearchModes.firstOrNull().orEmpty()
            hasTwitter = realLine.hasTwitter
            hasDalteZa = realLine.hasDalteZa
        }

        // The stop area is copied only when the place has one. Otherwise stopArea stays null, and
        // the first two branches then pass null for its id, name and coordinates.
        val stopPoint = StopPoint().apply {
            id = place.id
            lat =  place.latLng.latitude
            lon = place.latLng.longitude
            name = place.name
            city = place.city
            stopArea = place.stopArea?.let { stopArea ->
                StopArea().apply {
                    id = stopArea.id
                    name = stopArea.name
                    city = stopArea.city
                    lat = stopArea.latLng.latitude
                    lon = stopArea.latLng.longitude
                }
            }
        }

        when {
            // Uppercasing with Locale.ROOT keeps the comparison the same on every device locale. A
            // two-station line opens the line detail tab for the stop area, with no schedule or
            // identifier.
            line.schedulesearchmode.uppercase(Locale.ROOT) == "TWO_STATIONS" -> {
                val identifier = null
                val schedule = null
                LineDetailTabFragment.showFragment(
                    activity as MainCalbeRio,
                    line,
                    stopPoint.stopArea,
                    schedule,
                    true,
                    identifier
                )
            }
            // When no schedule matched, the stop area and stop point details are passed to
            // DorleTiaNavigationHelper, with the remaining arguments set to null or 0.
            matching == null -> {
                DorleTiaNavigationHelper.launchFragment(
                    activity as MainCalbeRio,
                    line,
                    stopPoint.stopArea?.id,
                    null,
                    stopPoint.stopArea?.name,
                    stopPoint.stopArea?.existingElevator,
                    null,
                    stopPoint.stopArea?.lat,
                    stopPoint.stopArea?.lon,
                    null,
                    stopPoint.id,
                    stopPoint.name,
                    null,
                    0,
                )
            }
            else -> {
                // When a schedule matched, its direction values are passed, with blank strings
                // turned into null, together with the optional pair of positions.
                PellaBexNavigationHelper.launchFragment(
                    activity as MainCalbeRio,
                    navController,
                    line,
                    stopPoint,
                    matching.lineDirection?.takeUnless { it.isBlank() },
                    matching.lineDirectionDisplay?.takeUnless { it.isBlank() },
                    latLng?.first,
                    latLng?.second,
                )
            }
        }
    }
}
