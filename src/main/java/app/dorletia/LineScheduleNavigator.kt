/*
 * Opens the schedule screens (line schedule, stop area sheet, departure) through the main
 * activity's navigation controller. Every open method first fills the activity-scoped
 * SharedSchedulesViewModel through initScheduleViewModel and only then shows the matching
 * DorleTiaTabFragment instance. openStopArea and openDeparture pass only the line, so they also
 * reset the stop, the direction list and the index left by an earlier openSchedule.
 */
package app.dorletia

import app.di19.SharedSchedulesViewModel
import app.line2.Line
import app.bottombar.openFragment as showFragment
import app.transit3.lineTypeFromNames
import com.calberio.instantbase.model.stop.StopPoint
import com.`is`.android.views.MainCalbeRio
import app.direction.Direction
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Navigation vers les écrans d'horaires (horaires d'une ligne, fiche arrêt,
 * départ) et peuplement du `SharedSchedulesViewModel`.
 */
internal object LineScheduleNavigator {

    /**
     * The direction list and selected position go only into the shared view model; the fragment
     * itself receives just the line type and the search mode.
     */
    fun openSchedule(
        activity: MainCalbeRio,
        line: Line,
        stopPoint: StopPoint,
        scheduleDirectionList: List<Direction>,
        currentScheduleDirectionPosition: Int?
    ) {
        // If no line type can be derived from the line's names, the method returns before touching
        // the view model, and no screen opens.
        val lineType = line.lineTypeFromNames() ?: return
        initScheduleViewModel(activity, line, stopPoint, scheduleDirectionList, currentScheduleDirectionPosition)
        activity.navigationController.showFragment(
            DorleTiaTabFragment.newScheduleInstance(
                lineType = lineType,
                scheduleSearchMode = line.scheduleSearchMode
            )
        )
    }

    /**
     * Ouvre la fiche horaires d'un arrêt.
     */
    fun openStopArea(
        activity: MainCalbeRio,
        line: Line?,
        stopAreaId: String?,
        stopAreaLat: Double? = null,
        stopAreaLon: Double? = null,
        stopAreaHasElevator: Boolean = false,
        directToStopAreaId: String?,
        stopAreaName: String?,
        toStopAreaName: String? = null
    ) {
        // Only the line is stored here. The stop and directions fall back to null and the index to
        // 0, replacing any earlier selection.
        initScheduleViewModel(activity, line)
        // directToStopAreaId is handed over as datasetId and toStopAreaName as cityName.
        activity.navigationController.showFragment(
            DorleTiaTabFragment.newStopAreaInstance(
                stopAreaId = stopAreaId,
                stopAreaLatitude = stopAreaLat,
                stopAreaLongitude = stopAreaLon,
                stopAreaHasElevator = stopAreaHasElevator,
                datasetId = directToStopAreaId,
                stopAreaName = stopAreaName,
                cityName = toStopAreaName
            )
        )
    }

    /**
     * Ouvre directement le départ connu.
     */
    fun openDeparture(
        activity: MainCalbeRio,
        line: Line?,
        stopAreaId: String?,
        directToStopAreaId: String?,
        stopAreaName: String?,
        stopAreaHasElevator: Boolean? = null,
        toStopAreaName: String? = null,
        stopAreaLat: Double? = null,
        stopAreaLon: Double? = null,
        destDisplay: String? = null,
        stopPointId: String? = null,
        stopPointName: String? = null,
        direction: String? = null,
        departureWait: Int = 0
    ) {
        // Same reset as openStopArea: only the line survives in the shared view model.
        initScheduleViewModel(activity, line)
        // direction becomes stopPointDirection, and the search mode is null when no line is given.
        activity.navigationController.showFragment(
            DorleTiaTabFragment.newDepartureInstance(
                stopAreaId = stopAreaId,
                datasetId = directToStopAreaId,
                stopAreaName = stopAreaName,
                stopAreaLatitude = stopAreaLat,
                stopAreaLongitude = stopAreaLon,
                stopAreaHasElevator = stopAreaHasElevator,
                cityName = toStopAreaName,
                destDisplay = destDisplay,
                stopPointId = stopPointId,
                stopPointName = stopPointName,
                stopPointDirection = direction,
                scheduleSearchMode = line?.scheduleSearchMode,
                departureWait = departureWait
            )
        )
    }

    /**
     * Resolves the view model against the activity's ViewModelStore, its default extras and its
     * Koin scope. Any code resolving SharedSchedulesViewModel from the same activity store
     * therefore gets the instance filled here. Every selection field is overwritten on each call,
     * including with null.
     */
    @OptIn(KoinInternalApi::class)
    fun initScheduleViewModel(
        activity: MainCalbeRio,
        line: Line? = null,
        stopPoint: StopPoint? = null,
        scheduleDirectionList: List<Direction>? = null,
        scheduleDirectionsPosition: Int? = null
    ) {
        val viewModelStore = activity.viewModelStore
        val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        val viewModel = resolveViewModel(
            SharedSchedulesViewModel::class,
            viewModelStore,
            extras = defaultViewModelCreationExtras,
            qualifier = null,
            scope = scope,
            parameters = null
        )
        viewModel.selectedLine = line
        viewModel.selectedStop = stopPoint
        viewModel.stopPointDirections = scheduleDirectionList
        // A null position selects the first direction, index 0.
        viewModel.selectedIndex = scheduleDirectionsPosition ?: 0
        // This runs after all fields are assigned, so whatever it triggers already sees the new
        // line, stop and index.
        viewModel.postStopPointDirections(scheduleDirectionList)
    }
}
