/*
 * Hosts the next-departures screen as a child fragment inside an empty container whose id is
 * generated at run time. A factory in the companion object stores a mode, a ScheduleArgs and stop
 * area details in the arguments. onViewCreated then loads the child class by name, gives it the
 * Bundle built by departuresArguments, and adds it once. That Bundle mixes the arguments with the
 * line, stop and direction selection held in the activity-scoped SharedSchedulesViewModel, read at
 * that moment, so a later change of selection does not reach the child.
 */
package app.dorletia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import app.di19.SharedSchedulesViewModel
import app.favorites.mapper.LookupType
import app.feature.modules.loadFragmentClass
import app.util.bundleOf
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The schedules screen that LineScheduleNavigator opens: a line's schedule at the stop and
 * direction held by the activity's SharedSchedulesViewModel, a stop area, or a known departure.
 * Its arguments are a ScheduleArgs plus the stop area's place; it shows the next-departures
 * screen for them as its child.
 */
internal class DorleTiaTabFragment : Fragment() {

    /**
     * Scoped to the activity, so it holds what the opening screen selected; it is read only while
     * the child's arguments are built.
     */
    private val sharedSchedules: SharedSchedulesViewModel by activityViewModel()

    /**
     * The child transaction targets this view's id, so the container needs one; generateViewId
     * gives an id that does not collide with ids from resources.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child survives a re-creation on its own, so it is added only once.
        if (savedInstanceState != null) return
        // The class is looked up by its name and created reflectively. If it can't be loaded or
        // built, the error is logged and the container stays empty.
        val departures = try {
            loadFragmentClass(NEXT_DEPARTURES_SCREEN).newInstance()
        } catch (e: Exception) {
            Logger2.logError("DorleTiaTabFragment", NEXT_DEPARTURES_SCREEN, e)
            return
        }
        // The arguments are set before the add, so the child has them when it is created.
        departures.arguments = departuresArguments()
        childFragmentManager.beginTransaction().add(view.id, departures).commit()
    }

    /**
     * The next-departures arguments for this screen's mode: a schedule or a departure with a stop
     * point opens that stop point (in the selected direction), a departure towards another stop
     * area opens the from-to view, and the rest open the stop area.
     */
    fun departuresArguments(): Bundle {
        val args = requireArguments()
        // A missing ScheduleArgs falls back to ScheduleArgs() with its defaults, so no branch has
        // to handle a null.
        val scheduleArgs = args.getParcelable<ScheduleArgs>(ARG_SCHEDULE_ARGS) ?: ScheduleArgs()
        val stopAreaName = args.getString(ARG_STOP_AREA_NAME)
        // LineScheduleNavigator sets the line (and for a schedule the stop and directions) on the
        // activity's shared view model before it opens this screen.
        val lineId = sharedSchedules.selectedLine?.id
        // Only MODE_SCHEDULE reads the stop and direction from the view model. MODE_STOP_AREA,
        // MODE_DEPARTURE and a missing mode all fall to the ScheduleArgs branches.
        return when (args.getString(ARG_MODE)) {
            MODE_SCHEDULE -> {
                val stop = sharedSchedules.selectedStop
                // getOrNull turns an out-of-range selectedIndex, or a null direction list, into a
                // null direction instead of throwing.
                val direction = sharedSchedules.stopPointDirections?.getOrNull(sharedSchedules.selectedIndex)
                bundleOf(
                    "ARG_SCHEDULES_ND3_STOP_POINT_ID" to stop?.id,
                    "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                    "ARG_SCHEDULES_ND3_DIRECTION" to direction?.direction,
                    "ARG_SCHEDULES_ND3_TITLE" to stop?.name.orEmpty(),
                    "ARG_SCHEDULES_ND3_TYPE" to "STOPPOINT"
                )
            }
            else -> {
                when {
                    // The branch order matters: a stop point id wins over a destination stop area,
                    // so a departure that carries both opens the stop point. For the title, a null
                    // stopPointSelectedName with destdisplay "A" gives "A", and both null give "".
                    scheduleArgs.stopPointId != null -> bundleOf(
                        "ARG_SCHEDULES_ND3_STOP_POINT_ID" to scheduleArgs.stopPointId,
                        "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                        "ARG_SCHEDULES_ND3_DIRECTION" to scheduleArgs.stopPointDirection,
                        "ARG_SCHEDULES_ND3_TITLE" to (scheduleArgs.stopPointSelectedName ?: scheduleArgs.destdisplay).orEmpty(),
                        "ARG_SCHEDULES_ND3_TYPE" to "STOPPOINT"
                    )
                    // From-to view: stopareaid is the origin, directToStopAreaId the destination,
                    // and destdisplay the text shown for it.
                    scheduleArgs.directToStopAreaId != null -> bundleOf(
                        "ARG_SCHEDULES_ND3_STOP_AREA_ID" to scheduleArgs.stopareaid,
                        "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                        "ARG_SCHEDULES_ND3_TO_STOP_AREA_ID" to scheduleArgs.directToStopAreaId,
                        "ARG_SCHEDULES_ND3_TITLE" to stopAreaName.orEmpty(),
                        "ARG_SCHEDULES_ND3_TYPE" to "FROM_TO",
                        "ARG_SCHEDULES_ND3_DISPLAY" to scheduleArgs.destdisplay
                    )
                    else -> bundleOf(
                        "ARG_SCHEDULES_ND3_STOP_AREA_ID" to scheduleArgs.stopareaid,
                        "ARG_SCHEDULES_ND3_LINE_ID" to lineId,
                        "ARG_SCHEDULES_ND3_TITLE" to stopAreaName.orEmpty(),
                        "ARG_SCHEDULES_ND3_TYPE" to "STOPAREA"
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Fully qualified name handed to loadFragmentClass. Renaming or moving that class leaves
         * this screen empty, with only a log entry.
         */
        const val NEXT_DEPARTURES_SCREEN = "com.app.idfm.feature.schedules.ui.PellaBexV3Fragment"

        const val ARG_MODE = "ARG_DORLETIA_MODE"
        const val ARG_SCHEDULE_ARGS = "ARG_DORLETIA_SCHEDULE_ARGS"
        const val ARG_STOP_AREA_NAME = "ARG_DORLETIA_STOP_AREA_NAME"
        const val ARG_STOP_AREA_LATITUDE = "ARG_DORLETIA_STOP_AREA_LATITUDE"
        const val ARG_STOP_AREA_LONGITUDE = "ARG_DORLETIA_STOP_AREA_LONGITUDE"
        const val ARG_STOP_AREA_HAS_ELEVATOR = "ARG_DORLETIA_STOP_AREA_HAS_ELEVATOR"
        const val ARG_CITY_NAME = "ARG_DORLETIA_CITY_NAME"
        const val ARG_DEPARTURE_WAIT = "ARG_DORLETIA_DEPARTURE_WAIT"

        const val MODE_SCHEDULE = "SCHEDULE"
        const val MODE_STOP_AREA = "STOP_AREA"
        const val MODE_DEPARTURE = "DEPARTURE"

        /** The selected line's schedule; the line, stop and directions come from SharedSchedulesViewModel. */
        fun newScheduleInstance(lineType: LookupType, scheduleSearchMode: String?) = DorleTiaTabFragment().apply {
            // Only the mode and a ScheduleArgs with the line type and search mode are stored; no
            // stop area is set, and the stop comes later from the view model.
            arguments = bundleOf(
                ARG_MODE to MODE_SCHEDULE,
                ARG_SCHEDULE_ARGS to ScheduleArgs(favoriteType = lineType, scheduleSearchMode = scheduleSearchMode)
            )
        }

        fun newStopAreaInstance(
            stopAreaId: String?,
            stopAreaLatitude: Double?,
            stopAreaLongitude: Double?,
            stopAreaHasElevator: Boolean,
            datasetId: String?,
            stopAreaName: String?,
            cityName: String?,
        ) = DorleTiaTabFragment().apply {
            // MODE_STOP_AREA has no branch of its own. With datasetId null, it yields the STOPAREA
            // bundle; otherwise directToStopAreaId is set and the FROM_TO bundle is built.
            arguments = bundleOf(
                ARG_MODE to MODE_STOP_AREA,
                ARG_SCHEDULE_ARGS to ScheduleArgs(stopareaid = stopAreaId, directToStopAreaId = datasetId),
                ARG_STOP_AREA_NAME to stopAreaName,
                ARG_STOP_AREA_LATITUDE to stopAreaLatitude,
                ARG_STOP_AREA_LONGITUDE to stopAreaLongitude,
                ARG_STOP_AREA_HAS_ELEVATOR to stopAreaHasElevator,
                ARG_CITY_NAME to cityName
            )
        }

        fun newDepartureInstance(
            stopAreaId: String?,
            datasetId: String?,
            stopAreaName: String?,
            stopAreaLatitude: Double?,
            stopAreaLongitude: Double?,
            stopAreaHasElevator: Boolean?,
            cityName: String?,
            destDisplay: String?,
            stopPointId: String?,
            stopPointName: String?,
            stopPointDirection: String?,
            scheduleSearchMode: String?,
            departureWait: Int,
        ) = DorleTiaTabFragment().apply {
            // A null elevator flag is stored as false, so the saved Boolean is not null.
            arguments = bundleOf(
                ARG_MODE to MODE_DEPARTURE,
                ARG_SCHEDULE_ARGS to ScheduleArgs(
                    destdisplay = destDisplay,
                    stopareaid = stopAreaId,
                    stopPointSelectedName = stopPointName,
                    directToStopAreaId = datasetId,
                    stopPointDirection = stopPointDirection,
                    stopPointId = stopPointId,
                    scheduleSearchMode = scheduleSearchMode
                ),
                ARG_STOP_AREA_NAME to stopAreaName,
                ARG_STOP_AREA_LATITUDE to stopAreaLatitude,
                ARG_STOP_AREA_LONGITUDE to stopAreaLongitude,
                ARG_STOP_AREA_HAS_ELEVATOR to (stopAreaHasElevator ?: false),
                ARG_CITY_NAME to cityName,
                ARG_DEPARTURE_WAIT to departureWait
            )
        }
    }
}
