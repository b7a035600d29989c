/*
 * Loads the directions of the line read from saved state and exposes them, with loading and error
 * status and the user's chosen direction, as one StateFlow. fetchLine cancels any fetch still
 * running, marks the state as loading, then streams repository results and turns each response
 * into Direction objects holding StopPoint and StopArea objects. selectDirection changes only the
 * selection. Every state rebuilt during a fetch carries over selectedDirection, so reloading keeps
 * the user's choice.
 */
package app.linedetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.journey3.StopNavigator
import app.line.remote.LinesRepository
import app.line.request.LineRequest
import app.line2.Line
import app.direction.Direction
import app.util.onEachData
import com.calberio.core.utilities.result.Result
import com.calberio.instantbase.model.stop.StopArea
import com.calberio.instantbase.model.stop.StopPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LineStopPointsDirectionViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val sdkTagManager: FeedbackTracker,
    private val repository: LinesRepository,
    val pellaBexNavigationHelper: StopNavigator,
) : ViewModel() {

    /**
     * Holds the running fetch so that a new fetchLine call can cancel the previous stream before
     * it starts another one.
     */
    private var fetchJob: Job? = null

    /**
     * Read once at construction; when no line is stored under this key, fetchLine returns without
     * doing anything.
     */
    val line: Line? = savedStateHandle.get("line")

    data class LineStopState(
        val loading: Boolean = false,
        val exception: Throwable? = null,
        val directions: List<Direction> = emptyList(),
        val selectedDirection: Direction? = null
    )

    /**
     * Written only by fetchLine and selectDirection and exposed read-only through state.
     */
    private val mutableState = MutableStateFlow(LineStopState())

    /**
     * force is passed unchanged into LineRequest.create.
     */
    fun fetchLine(force: Boolean = false) {
        val lineId = line?.id ?: return
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            // The state is replaced rather than copied, so old directions and any exception are
            // cleared while loading and only selectedDirection survives.
            mutableState.update { LineStopState(loading = true, selectedDirection = it.selectedDirection) }
            // Collection is launched in this coroutine's own scope, so cancelling fetchJob also
            // stops the stream; each emission replaces the whole state.
            repository.lineNamesObservableWithId().stream(LineRequest.create(lineId, force))
                .onEachData { dataResult ->
                    when (dataResult) {
                        is Result.Error -> mutableState.update { LineStopState(loading = false, exception = dataResult.exception, selectedDirection = it.selectedDirection) }
                        is Result.Success -> mutableState.update {
                            // A success clears any earlier exception, and the directions keep the
                            // order of the response; an empty response gives an empty list.
                            LineStopState(
                                loading = false,
                                directions = dataResult.data.map { lineDirection ->
                                    Direction().apply {
                                        this.setId(lineDirection.id)
                                        this.setDisplay(lineDirection.name)
                                        // The way is stored as the enum constant's name.
                                        this.setDirection(lineDirection.type.name)
                                        this.setStopPoints(lineDirection.stopPoints.map { stopPointResponse ->
                                            StopPoint().apply {
                                                this.setId(stopPointResponse.id)
                                                this.setName(stopPointResponse.name)
                                                this.setLatitude(stopPointResponse.latLng.latitude)
                                                this.setLongitude(stopPointResponse.latLng.longitude)

                                                // When the response has no stop area, an empty
                                                // StopArea with null id and name is still set, so
                                                // the stop point is never given a null area here.
                                                val stopAreaTmp = stopPointResponse.stopArea
                                                val stopArea = StopArea()
                                                stopArea.setId(stopAreaTmp?.id)
                                                stopArea.setName(stopAreaTmp?.name)
                                                this.setStopArea(stopArea)
                                            }
                                        })
                                    }
                                },
                                selectedDirection = it.selectedDirection
                            )
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .launchIn(this)
        }
    }

    /**
     * Leaves loading, exception and directions as they are; passing null clears the choice.
     */
    fun selectDirection(direction: Direction?) {
        mutableState.update {
            it.copy(selectedDirection = direction)
        }
    }

    /**
     * Typed as StateFlow so that callers can read the state but cannot emit into it.
     */
    val state: StateFlow<LineStopState> = mutableState
}
