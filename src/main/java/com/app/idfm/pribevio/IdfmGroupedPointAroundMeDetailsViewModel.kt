/*
 * Shows the departure schedules of one grouped point for one transport mode at a time, and
 * refreshes them every 30 seconds. The point id and the starting mode come from the saved state.
 * The caller supplies the line list through setLines, and each poll narrows that list to the
 * selected mode and matches it against the fetched schedules. Changing the mode cancels the
 * polling job and starts a new one. Stop-point details for a tapped line are published on a
 * separate flow.
 */
package com.app.idfm.pribevio

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.idfm.pribevio.data.GroupedPointDetailsState
import com.app.idfm.pribevio.data.LineStopPointDetails
import com.calberio.core.utilities.result.Result
import com.calberio.feature.interop.pribevio.model.Transport
import com.calberio.pribevio.domain.GetGroupedPointSchedulesUseCase
import com.calberio.pribevio.domain.detail.GetStopPointDetailUseCase
import com.calberio.model.core.data.place.GroupedPointTimeSchedule
import com.calberio.model.core.data.transport.Modes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class IdfmGroupedPointAroundMeDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    val getSchedules: GetGroupedPointSchedulesUseCase,
    val getStopPoint: GetStopPointDetailUseCase
) : ViewModel() {

    companion object {
        const val ARG_ID = "ARG_ID"
        const val ARG_INITIAL_MODE = "ARG_INITIAL_MODE"
        const val REFRESH_INTERVAL = 30_000L
    }

    private var schedulesJob: Job? = null
    /**
     * Both arguments are required: a missing id, or a mode string that Modes.fromEnumNullable maps
     * to null, throws when the view model is created.
     */
    private val id: String = savedStateHandle.get<String>(ARG_ID)!!
    private val initialMode: Modes = savedStateHandle.get<String>(ARG_INITIAL_MODE)?.let { Modes.fromEnumNullable(it) }!!
    private val _state = MutableStateFlow(GroupedPointDetailsState(initialMode))
    val state: StateFlow<GroupedPointDetailsState> get() = _state

    /**
     * Kept apart from the state so each poll filters the full caller-supplied list, not the
     * narrowed list the previous poll wrote back.
     */
    private var lines: List<Transport.Line> = emptyList()

    init {
        fetchSchedules()
    }

    private val _lineStopPointDetails = MutableStateFlow<LineStopPointDetails?>(null)
    val lineStopPointDetails: StateFlow<LineStopPointDetails?> get() = _lineStopPointDetails

    /**
     * The state shows this list unfiltered until the next poll result replaces it.
     */
    fun setLines(lines: List<Transport.Line>) {
        _state.update { it.copy(lines = lines) }
        this.lines = lines
    }

    private fun fetchSchedules() {
        cancelJob()
        schedulesJob = viewModelScope.launch {
            // The loop runs until the job is cancelled and retries after an error, since the delay
            // is reached on both branches.
            while (isActive) {
                _state.update { it.copy(isLoading = true) }
                when (val res = getSchedules(id, listOf(_state.value.selectedMode))) {
                    is Result.Success -> {
                        val schedules = res.data

                        val selectedMode = _state.value.selectedMode
                        val allLines = this@IdfmGroupedPointAroundMeDetailsViewModel
                            .lines
                            .filter { it.line.mode == _state.value.selectedMode }

                        // Each schedule of the selected mode becomes a copy of its line carrying
                        // that schedule's direction; schedules whose lineId matches no known line
                        // are dropped.
                        val modeLines = res.data
                            .run {
                                filter { it.mode == selectedMode }
                            }
                            .mapNotNull { schedule ->
                                allLines.firstOrNull { it.id == schedule.lineId }
                                    ?.copy(
                                        lineDirectionDisplay = schedule.lineDirectionDisplay
                                    )
                            }

                        // Each line of the selected mode is replaced by its scheduled variants, if any
                        val intersectedLines = buildList {
                            // Example: lines A and B, with schedules for A in two directions, give
                            // [A(dir1), A(dir2), B].
                            allLines.forEach { l ->
                                modeLines
                                    .filter { it.line.id == l.line.id }
                                    .ifEmpty { listOf(l) }
                                    .let { addAll(it) }
                            }
                        }

                        _state.update {
                            it.copy(
                                isLoading = false,
                                schedules = schedules,
                                lines = intersectedLines,
                                hasError = false
                            )
                        }
                    }
                    is Result.Error -> _state.update { it.copy(isLoading = false, schedules = emptyList(), lines = emptyList(), hasError = true) }
                }

                // Because the wait comes after the fetch, the first fetch runs immediately and
                // later ones run 30 seconds after the previous one ends.
                delay(REFRESH_INTERVAL)
            }
        }
    }

    /**
     * Also used before every restart, so at most one polling job is held in schedulesJob.
     */
    fun cancelJob() {
        schedulesJob?.cancel()
        _state.update { it.copy(isLoading = false) }
    }

    /**
     * Choosing the mode that is already selected does nothing, so the current polling is not
     * restarted.
     */
    fun setSelectedMode(mode: Modes) {
        if (_state.value.selectedMode == mode) return
        _state.update { it.copy(selectedMode = mode) }
        fetchSchedules()
    }

    /**
     * This id is the stop point's own id and hides the grouped-point id. The job is not tracked,
     * so cancelJob does not stop it.
     */
    fun fetchStopPointForLine(id: String, line: Transport.Line, matching: GroupedPointTimeSchedule?) {
        viewModelScope.launch {
            val detail = getStopPoint(id)

            // A null detail leaves the previously published value in place.
            detail?.let {
                _lineStopPointDetails.value = LineStopPointDetails(stopPoint = it, line, matching)
            }
        }
    }
}
