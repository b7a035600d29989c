/*
 * Routes user events from road-map trip steps to the fragment's view model, navigation controller,
 * analytics tracker and dialogs. Most callbacks read state from fragment.viewModel, then update
 * it, open a screen, or build a menu or argument bundle. onStepDeselected builds a bottom-sheet
 * menu whose entry callbacks reach back into this listener through companion helpers, so choosing
 * an entry re-enters onRealtimeStep, onStepSelected or onActionSelected. Companion helpers also
 * configure Matomo and Solraren click events before external station links are opened.
 */
package com.`20`

import app.action.Action
import action.Action.ActionType
import actionfactory.createActions
import actionui.labelToResId
import actionui.onClickEventFromFragment
import analytics.EventTracker
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.stop.StopPoint
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import com.`is`.android.views.MainCalbeRio
import config.DrawableIds
import design.compose.common.AppIconRes
import design.compose.common.AppStringRes2
import app.feature.modules.FeatureNavigation
import app.journey5.Journey
import kotlinx.coroutines.launch
import lines.Line
import lines.LineDirection
import maps.LatLng2
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.BottomSheetMenuUtil
import origin.Origin
import app.params.StringParam
import places.Place
import app.util.ui.PriceFormatter
import app.extra.JourneyRequest
import resources.ResourceDrawableIds
import app.dorletia.LineScheduleNavigator
import selection.PointOfSale
import selection.SelectionTarget
import source.ActionSource
import app.trip.steps.PublicTransportStep
import app.trip.steps.PublicTransportStep2
import steps.TransferStep
import app.trip.steps.WalkStep
import app.resources6.StringIds2
import text.TextValue
import timetable.Direction
import app.tracking2.EventNames
import app.tracking2.TrackingEvent
import tracking.TrackingTag
import app.trip.state.TripStepListener
import usefullinks.UsefulLinkItems
import util.bundleOf
import util.formatDateTimeShort
import java.util.Date

/**
 * The fragment gives access to the view model, navigation and activity; pointOfSale and
 * selectionTarget are used together to re-select the same target after a step or position change;
 * context is handed to the link opener for station info links.
 */
class RoadMapStepListener(
    private val fragment: RoadMapFragmentV2,
    private val pointOfSale: PointOfSale,
    private val selectionTarget: SelectionTarget,
    private val context: Context,
) : TripStepListener {
    override fun onStepSelected(step: TripResultStep) {
        // A step without effectiveFrom is ignored entirely: neither the view model nor the
        // point-of-sale selection changes.
        step.effectiveFrom ?: return
        fragment.viewModel.selectStep(step)
        pointOfSale.select(selectionTarget)
    }

    override fun onReset() {
        fragment.viewModel.reset()
    }

    override fun onWaitStep(step: WalkStep) {
        // Navigation for wait steps is left to the view model, which receives the fragment's nav
        // controller.
        fragment.viewModel.handleWaitStep(fragment.findNavController(), step)
    }

    override fun onActionSelected(action: Action) {
        // Click handling is delegated with the ROAD_MAP source, the fixed "ROADMAP" label and the
        // view model's params; the tertiary-action menu entry also arrives here through
        // openAction.
        action.onClickEventFromFragment(
            fragment,
            ActionSource.ROAD_MAP,
            "ROADMAP",
            fragment.viewModel.params
        )
    }

    override fun onPositionChanged(pos: LatLng2) {
        // Unlike onStepSelected there is no guard here: every position update reaches the view
        // model and re-selects the target.
        fragment.viewModel.updatePosition(pos)
        pointOfSale.select(selectionTarget)
    }

    override fun onStepDeselected(step: TripResultStep) {
        // Builds and shows a bottom-sheet menu for public transport steps; for any other step type
        // the when has no matching branch, so no menu is shown. Entry order is schedule, departure
        // info, arrival info, details, then an optional action.
        val items = ArrayList<BottomSheetMenuItem>()
        when (step) {
            is PublicTransportStep, is PublicTransportStep2 -> {
                // Only PublicTransportStep gets the schedule entry; PublicTransportStep2 shares
                // the rest of the branch. This is what keeps the PublicTransportStep cast in
                // showStepRealtime from failing, and that callback reaches onRealtimeStep with
                // isRealtime set to true.
                if (step is PublicTransportStep) {
                    items.add(
                        BottomSheetMenuItem(
                            textValue = StringIds2.scheduleLabel,
                            iconRes = DrawableIds.scheduleIcon,
                            callback = { showStepRealtime(this, step) }
                        )
                    )
                }
                // The departure info entry appears only when the departure stop has a link; link
                // type "STATION" picks the station wording and any other type the stop wording.
                step.fromStop?.link?.let { link ->
                    val text = if (link.type == "STATION") AppStringRes2.departureStationInfo else AppStringRes2.departureStopInfo
                    items.add(
                        BottomSheetMenuItem(
                            iconRes = AppIconRes.infoIcon,
                            textValue = TextValue(text),
                            isExternalLink = true,
                            callback = { openDepartureStationInfo(fragment, context, link) }
                        )
                    )
                }
                // Same rule as the departure entry, applied to the arrival stop's link.
                step.toStop?.link?.let { link ->
                    val text = if (link.type == "STATION") AppStringRes2.arrivalStationInfo else AppStringRes2.arrivalStopInfo
                    items.add(
                        BottomSheetMenuItem(
                            iconRes = AppIconRes.infoIcon,
                            textValue =  TextValue(text),
                            isExternalLink = true,
                            callback = { openArrivalStationInfo(fragment, context, link) }
                        )
                    )
                }
                // The details entry is always added in this branch and re-enters onStepSelected,
                // so a step without effectiveFrom still does nothing when it is chosen.
                items.add(
                    BottomSheetMenuItem(
                        textValue = StringIds2.stepDetailsLabel,
                        iconRes = DrawableIds.detailsIcon,
                        callback = { openStepDetails(this, step) }
                    )
                )
                // Either effectiveFrom or effectiveTo may be missing for these steps. The place is
                // then null, and no action entry is added below.
                val fromLocation = step.effectiveFrom?.let { point ->
                    Place(
                        name = point.name,
                        latLng = LatLng2(
                            point.lat.toDouble(),
                            point.lon.toDouble()
                        ),
                        id = point.id
                    )
                }
                val toLocation = step.effectiveTo?.let { point ->
                    Place(
                        name = point.name,
                        latLng = LatLng2(
                            point.lat.toDouble(),
                            point.lon.toDouble()
                        ),
                        id = point.id
                    )
                }
                // The action entry needs a PublicTransportStep, both places and a non-null actions
                // value. createActions receives the line id, both places, the arrival time and a
                // direction parsed from step.direction; only the first action of type TERTIARY
                // becomes an entry, and if there is none nothing is added.
                if (step is PublicTransportStep && fromLocation != null && toLocation != null) {
                    step.actions?.also {
                        it.createActions(
                            lineId = step.line.id,
                            departurePlace = fromLocation,
                            arrivalPlace = toLocation,
                            arrivalDate = step.arrivalDateTime,
                            direction = LineDirection.Type.from(step.direction)
                        ).also { actions ->
                            actions.find { action -> action.type == ActionType.TERTIARY }
                                ?.let { action ->
                                    items.add(
                                        BottomSheetMenuItem(
                                            textValue = labelToResId(action),
                                            iconRes = ResourceDrawableIds.actionIcon,
                                            callback = { openAction(this, action) }
                                        )
                                    )
                                }
                        }
                    }
                }
                // Shown even when only the details entry is present, since that entry is always
                // added; requireActivity throws if the fragment is not attached to an activity.
                BottomSheetMenuUtil.showMenu(fragment.requireActivity(), items)
            }
        }
    }

    override fun onTransferStep(step: TransferStep) {
        // The Matomo and Solraren handlers configured for this tag add nothing to their events;
        // tracking happens before the sheet opens.
        fragment.viewModel.eventTracker.track(TrackingTag.ROADMAP_DISRUPTIONS.value) {
            trackDisruptions(this)
        }
        fragment.findNavController().showDialog(
            RoadMapDisruptionsDetailsBottomSheetFragment.newInstance(
                step.disruptions ?: emptyList(),
                step.line
            )
        )
    }

    override fun onLineSelected(
        line: Line,
        stopPointId: String?,
        stopAreaId: String?,
        direction: String?,
        stopName: String?,
        directionName: String?,
        from: Origin,
    ) {
        // All arguments are passed unchanged, using the bottom-sheet flow controller rather than
        // the nav controller.
        fragment.viewModel.lineNavigator.openLine(
            fragment.findBottomSheetFlowController(),
            line, stopPointId, stopAreaId, direction, stopName, directionName, from
        )
    }

    override fun onJourneySelected(journey: Journey) {
        // Collects StringParam key/value pairs describing the chosen journey and the original
        // request, then opens a useful-links dialog that carries them as tags for the road-map
        // survey. Journey keys use the journey_1_ prefix, matching the journeys_count of "1".
        val params = ArrayList<StringParam>()

        // feedback_date is the time of the tap, not a journey time.
        params.add(StringParam("feedback_date", formatDateTimeShort(Date())))
        
        params.add(StringParam("journeys_count", "1"))
        
        val summaryCode: String = journey.journeySummaryCode
        params.add(StringParam("journey_1_summaryCode", summaryCode))
        
        // Public-transport cost is preferred and total cost is the fallback; it goes through toInt
        // before formatting, and no cost param is added when both are null or the formatter
        // returns null.
        val cost = journey.mainPricing?.totalPublicTransportCost ?: journey.mainPricing?.totalCost
        if (cost != null) {
            PriceFormatter.formatPrice(cost.toInt(), null, true)?.let { price ->
                params.add(StringParam("journey_1_cost", price))
            }
        }
        
        val startPos = journey.startPosition
        // Start and end names are added only when both the position and its displayName are
        // non-null.
        startPos?.displayName?.let { name ->
            params.add(StringParam("journey_1_start", name))
        }
        
        val endPos = journey.arrivalPosition
        endPos?.displayName?.let { name ->
            params.add(StringParam("journey_1_end", name))
        }
        
        val departureDate = journey.realStartDate
        // journey_1_date comes from realStartDate and is omitted when that is null.
        if (departureDate != null) {
            params.add(StringParam("journey_1_date", formatDateTimeShort(departureDate)))
        }
        
        // Request params are added only when the view model holds a journey request. For each
        // endpoint with a poi, name and id are joined with ", " after dropping nulls: name
        // "Central" with a null id gives "Central", and both null give an empty string that is
        // still added.
        fragment.viewModel.journeyRequest?.let { journeyRequest ->
            journeyRequest.from?.poi?.let { stopInfo ->
                val description = listOfNotNull(stopInfo.name, stopInfo.id).joinToString(", ")
                params.add(StringParam("request_start", description))
            }
            
            journeyRequest.to?.poi?.let { stopInfo ->
                val description = listOfNotNull(stopInfo.name, stopInfo.id).joinToString(", ")
                params.add(StringParam("request_end", description))
            }
            
            when (val dateTime = journeyRequest.dateTime) {
                is JourneyRequest.DateTime.Arrival -> {
                    params.add(StringParam("request_date_type", "Arrival at"))
                    params.add(StringParam("request_date", formatDateTimeShort(dateTime.date)))
                }
                is JourneyRequest.DateTime.Departure -> {
                    params.add(StringParam("request_date_type", "Departure at"))
                    params.add(StringParam("request_date", formatDateTimeShort(dateTime.date)))
                }
                // Now carries no date of its own, so request_date records the current time.
                JourneyRequest.DateTime.Now -> {
                    params.add(StringParam("request_date_type", "Now"))
                    params.add(StringParam("request_date", formatDateTimeShort(Date())))
                }
            }
        }
        
        // The tag joins prefix, lowercased journey type and suffix with no separator, e.g. journey
        // type "Bike" gives the prefix value, then "bike", then the suffix value; it is null when
        // journeyType is null and goes into the bundle as null.
        val tag = fragment.viewModel.journeyType?.lowercase()?.let { journeyType ->
            listOf(
                TrackingTag.ROADMAP_FEEDBACK_PREFIX.value,
                journeyType,
                TrackingTag.FEEDBACK_SUFFIX.value
            ).joinToString("")
        }
        
        // The FDR_PROBLEM click is tracked before the dialog opens.
        fragment.viewModel.eventTracker.track(EventNames.CATEGORY_RI.value) { trackFdrProblem(this) }
        fragment.findNavController().showDialog(
            FeatureNavigation.loadDialogFragmentClass("com.calberio.usefullinks.ui.UsefulLinksFragment").newInstance().apply {
                arguments = bundleOf(
                    "ARG_ITEMS" to UsefulLinkItems.items(),
                    "ARG_RENLERA_ID" to TrackingEvent.roadmapSurvey.renleraId,
                    "ARG_RENLERA_TAGS" to params,
                    "ARG_RENLERA_SOLRAREN_TAG" to tag
                )
            }
        )
    }

    override fun onRealtimeStep(step: PublicTransportStep, isRealtime: Boolean) {
        val line = step.line
        // endRelatedStop is the transfer station only for lines in "TWO_STATIONS" mode, otherwise
        // null; it is computed before any mode overwrite below and is passed to both openStopArea
        // and launchWithFromTo.
        val endRelatedStop = if (line.scheduleSearchMode == "TWO_STATIONS") {
            step.transferStation
        } else {
            null
        }
        // The schedule screens below need MainCalbeRio. With any other activity, a
        // non-realtime request falls through to the in-fragment stop navigation further down.
        val act = fragment.activity
        val mainActivity = act as? MainCalbeRio
        // Non-realtime request in MainCalbeRio on a direction-stop-point line: a STOPPOINT
        // departure opens the schedule for one Direction built from the step with an empty stop
        // list; any other stop type opens the stop area.
        if (!isRealtime && mainActivity != null && line.usesDirectionsStopPoints()) {
            if (step.fromStop.type == "STOPPOINT") {
                // This overwrites the mode on the step's Line object itself, so later reads of
                // this line see "DIRECTIONS_STOPPOINTS".
                line.scheduleSearchMode = "DIRECTIONS_STOPPOINTS"
                // The cast relies on the "STOPPOINT" type check just above.
                val stopPoint = step.fromStop as StopPoint
                val direction = Direction().apply {
                    direction = step.direction
                    destinationDisplay = step.destinationDisplay
                    stops = emptyList()
                }
                LineScheduleNavigator.openSchedule(
                    mainActivity,
                    line,
                    stopPoint,
                    listOf(direction),
                    0
                )
                return
            }
            LineScheduleNavigator.openStopArea(
                mainActivity, line,
                step.destinationName, step.latitude, step.longitude,
                transferStation = endRelatedStop,
                stopName = step.effectiveFrom?.name
            )
            return
        } else if (!isRealtime && mainActivity != null) {
            LineScheduleNavigator.openStopArea(
                mainActivity,
                line,
                step.destinationName,
                step.latitude,
                step.longitude,
                transferStation = endRelatedStop,
                stopName = step.effectiveFrom?.name
            )
            return
        }
        // Realtime path, and also the non-realtime path when no MainCalbeRio is available.
        // The StopPoint cast again depends on the "STOPPOINT" check.
        if (line.usesDirectionsStopPoints() && step.fromStop.type == "STOPPOINT") {
            // Same mode overwrite as in the activity path, done before launching.
            line.scheduleSearchMode = "DIRECTIONS_STOPPOINTS"
            val stopArea = step.fromStop as StopPoint
            // The stop-point screen gets the stop point's id and parentId plus the step's
            // direction and destination display.
            fragment.viewModel.stopNavigator.launchStopPoint(
                fragment.findNavController(),
                line.id,
                stopArea.id,
                stopArea.parentId,
                step.direction,
                step.destinationDisplay
            )
        } else {
            // Remaining cases navigate by line id, destination name, departure station and
            // endRelatedStop.
            fragment.viewModel.stopNavigator.launchWithFromTo(
                fragment.findNavController(),
                line.id,
                step.destinationName,
                step.departureStation,
                endRelatedStop
            )
        }
    }

    override fun onRefresh() {
        // This callback only pops the navigation stack; it does not call reload on the view model.
        fragment.findNavController().navigateBack()
    }

    override fun onRetry() {
        // Opens the journey accessibility details screen, loaded by class name, with identifiers
        // read from the view model at tap time.
        fragment.findNavController().navigateTo(
            FeatureNavigation.loadFragmentClass("com.calberio.selderen.ui.JourneyAccessibilityDetailsFragment")
                .newInstance().apply {
                    arguments = bundleOf(
                        "ARG_JOURNEY_ACCESSIBILITY_FAV_UUID" to fragment.viewModel.favoriteUuid,
                        "ARG_JOURNEY_ACCESSIBILITY_RECENT_UUID" to fragment.viewModel.recentUuid,
                        "ARG_JOURNEY_ACCESSIBILITY_JOURNEY_TYPE" to fragment.viewModel.journeyType,
                        "ARG_JOURNEY_ACCESSIBILITY_JOURNEY_ID" to fragment.viewModel.journeyId,
                        "ARG_JOURNEY_ACCESSIBILITY_JOURNEY_INDEX" to fragment.viewModel.journeyIndex
                    )
                }
        )
    }

    override fun onLineDestinationSelected(
        line: Line, stopPointId: String?, stopAreaId: String?, destination: String?,
        direction: String?, currentRating: Int, from: Origin,
    ) {
        // Runs in the view model's scope, so the work is cancelled when the view model is cleared
        // rather than with this listener; ConfirmAttendanceCoroutine receives the fragment and all
        // arguments unchanged.
        fragment.viewModel.viewModelScope.launch {
            ConfirmAttendanceCoroutine(
                fragment,
                line,
                stopPointId,
                stopAreaId,
                destination,
                direction,
                currentRating,
                from
            )
        }
    }

    /**
     * Helpers take the listener or fragment as a parameter, and menu callbacks pass this, so the
     * entries built in onStepDeselected act on the listener that built them.
     */
    private companion object {
        /**
         * The cast holds only because the schedule entry is added for PublicTransportStep alone;
         * isRealtime is always true on this route.
         */
        private val showStepRealtime = { listener: RoadMapStepListener, step: TripResultStep ->
            listener.onRealtimeStep(
                step as PublicTransportStep,
                true
            )
        }

        /**
         * Only the Matomo event is configured, and its click name is set to FDR_PROBLEM.
         */
        private fun trackFdrProblem(value: EventTracker) {
            value.configureMatomo(::logFdrProblem)
        }

        private fun logFdrProblem(event: ClickEvent) {
            event.setClickName(EventNames.FDR_PROBLEM.value)
        }

        private fun trackDisruptions(value: EventTracker) {
            // Both handlers are registered, and neither adds anything to its event.
            value.configureMatomo(::logDisruptionsMatomo)
            value.configureSolraren(::logDisruptionsSolraren)
        }

        // Nothing is added to the Matomo event
        private fun logDisruptionsMatomo(event: ClickEvent) {
        }

        // Nothing is added to the Solraren event
        private fun logDisruptionsSolraren(event: MutableTaggedEvent) {
        }

        private fun openDepartureStationInfo(fragment: RoadMapFragmentV2, context: Context, link: Stop.StopLink) {
            // Tracking runs before the link opens; the link's url is opened with the listener's
            // context.
            fragment.viewModel.eventTracker.track(EventNames.CATEGORY_RI.value) { trackDepartureStationInfo(this) }
            fragment.viewModel.linkOpener.openLink(context, link.url)
        }

        private fun trackDepartureStationInfo(value: EventTracker) {
            value.configureMatomo(::logDepartureStationInfo)
        }

        private fun logDepartureStationInfo(event: ClickEvent) {
            event.setClickName(EventNames.RIINFO_GARE_DEPART.value)
        }

        private fun openArrivalStationInfo(fragment: RoadMapFragmentV2, context: Context, link: Stop.StopLink) {
            // Mirrors the departure helper, but the click name is RIINFO_GARE_ARRIVEE.
            fragment.viewModel.eventTracker.track(EventNames.CATEGORY_RI.value) { trackArrivalStationInfo(this) }
            fragment.viewModel.linkOpener.openLink(context, link.url)
        }

        private fun trackArrivalStationInfo(value: EventTracker) {
            value.configureMatomo(::logArrivalStationInfo)
        }

        private fun logArrivalStationInfo(event: ClickEvent) {
            event.setClickName(EventNames.RIINFO_GARE_ARRIVEE.value)
        }

        private fun openStepDetails(listener: RoadMapStepListener, step: TripResultStep) {
            // Goes through onStepSelected, so its effectiveFrom guard applies to the details
            // entry.
            listener.onStepSelected(step)
        }

        private fun openAction(listener: RoadMapStepListener, action: Action) {
            // Sends the tertiary action through onActionSelected with the same ROAD_MAP source and
            // params as any other action.
            listener.onActionSelected(action)
        }
    }
}
