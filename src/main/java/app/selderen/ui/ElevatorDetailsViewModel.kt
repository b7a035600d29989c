/*
 * Builds up to two elevator stops from navigation arguments in the saved state, requests their
 * elevator info as soon as the view model is created, and publishes the result through uiState as
 * Loading, Empty or Data. Each fetch sets Loading first and then replaces it with the outcome.
 */
package app.selderen.ui

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.transport2.ContentState
import elevators.ElevatorStop
import elevatorusecases.ElevatorInfosUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ElevatorDetailsViewModel(
  handle: SavedStateHandle,
  val sdkTagManager: FeedbackTracker,
  private val getElevatorInfos: ElevatorInfosUseCase,
) : ViewModel() {

  val fromName: String? = handle["ARG_ELEVATOR_DETAILS_FROM_NAME"]
  val toName: String? = handle["ARG_ELEVATOR_DETAILS_TO_NAME"]

  /** Prefers the origin name, falls back to the destination name. */
  val displayName: String = fromName ?: toName ?: ""

  /**
   * A stop exists only when its ID argument is present, and a missing stop-area flag counts as
   * false.
   */
  val fromStop: ElevatorStop? =
    handle.get<String>("ARG_ELEVATOR_DETAILS_FROM_ID")?.let {
      ElevatorStop(
        id = it,
        name = fromName,
        isStopArea = handle.get<Boolean>("ARG_ELEVATOR_DETAILS_IS_FROM_STOPAREA") == true,
      )
    }

  val toStop: ElevatorStop? =
    handle.get<String>("ARG_ELEVATOR_DETAILS_TO_ID")?.let {
      ElevatorStop(
        id = it,
        name = toName,
        isStopArea = handle.get<Boolean>("ARG_ELEVATOR_DETAILS_IS_TO_STOPAREA") == true,
      )
    }

  private val _uiState = MutableStateFlow<ContentState>(ContentState.Loading)
  val uiState: StateFlow<ContentState>
    get() = _uiState

  /**
   * This block sits after all the properties because initialisers run in declaration order, and
   * fetchElevatorInfo reads _uiState, fromStop and toStop.
   */
  init {
    fetchElevatorInfo()
  }

  fun fetchElevatorInfo() {
    viewModelScope.launch {
      _uiState.update { ContentState.Loading }
      // Absent stops are dropped, so when neither ID is present the use case receives an empty
      // list.
      val stops = listOfNotNull(fromStop, toStop)
      val result = getElevatorInfos(stops)
      val infoMap = result.infoMap
      // An empty map yields Empty even when stops were requested; otherwise any stop whose ID has
      // no entry in the map gets a null elevatorInfo.
      if (infoMap.isEmpty()) {
        _uiState.update { ContentState.Empty }
      } else {
        // Attach the fetched elevator info to each requested stop
        val resolved = stops.map { stop ->
          stop.copy(elevatorInfo = infoMap[stop.id])
        }
        _uiState.update { ContentState.Data(resolved) }
      }
    }
  }
}
