/*
 * Loads accessibility transport items for a journey identified by saved-state arguments, then
 * enriches the stop items with elevator info. A single coroutine on the io dispatcher, started at
 * construction, publishes the items to uiState as soon as SeldeRenUseCase returns, and publishes
 * again after the elevator info has been merged. Observers therefore see an empty list, then the
 * basic items, then the enriched list.
 */
package app.selderen.ui

import analytics.FeedbackTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.accessibility3.SeldeRenUseCase
import app.core.LinkOpener
import app.core.result.CoroutinesDispatcherProvider
import app.transport2.AccessibilityType
import app.transport2.TransportItem
import elevators.ElevatorStop
import elevatorusecases.ElevatorInfosUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for journey accessibility details.
 *
 * It uses a pair of UUIDs and journey parameters to fetch accessibility information.
 */
class JourneyAccessibilityDetailsViewModel(
  handle: SavedStateHandle,
  val sdkTagManager: FeedbackTracker,
  val openBrowser: LinkOpener,
  private val dispatcherProvider: CoroutinesDispatcherProvider,
  private val seldeRen: SeldeRenUseCase,
  private val elevatorInfos: ElevatorInfosUseCase,
) : ViewModel() {

  val favUuid: String? = handle["ARG_JOURNEY_ACCESSIBILITY_FAV_UUID"]
  val recentUuid: String? = handle["ARG_JOURNEY_ACCESSIBILITY_RECENT_UUID"]
  val journeyId: String? = handle["ARG_JOURNEY_ACCESSIBILITY_JOURNEY_ID"]
  val journeyType: String? = handle["ARG_JOURNEY_ACCESSIBILITY_JOURNEY_TYPE"]
  /**
   * Defaults to 0 when the argument is absent; the other four values may be null and are passed on
   * as they are.
   */
  val journeyIndex: Int = handle.get<Int>("ARG_JOURNEY_ACCESSIBILITY_JOURNEY_INDEX") ?: 0

  val uiState: MutableStateFlow<List<TransportItem>> =
    MutableStateFlow<List<TransportItem>>(emptyList())

  init {
    viewModelScope.launch(dispatcherProvider.io) {
      val items = seldeRen.getSeldeRen(
        favUuid,
        recentUuid,
        journeyId,
        journeyType,
        journeyIndex,
      )
      // This first emission lets the list be shown before the elevator lookup finishes.
      uiState.update { items }

      // After basic accessibility data resolves, check which stops have elevators
      // and fetch their detailed elevator info.
      val elevatorStops = items
        .filterIsInstance<TransportItem.StopItem>()
        .filter { it.equipments.contains(AccessibilityType.ELEVATOR) }
        .map { stop ->
          ElevatorStop(
            id = stop.stopPoint.id,
            name = stop.stopPoint.name,
            isStopArea = false,
          )
        }

      // Called even when no stop lists an elevator, in which case elevatorStops is empty.
      val elevatorResult = elevatorInfos(elevatorStops)
      val infoMap = elevatorResult.infoMap
      // Merge elevator info into the existing items
      val updated = items.map { item ->
        if (item is TransportItem.StopItem) {
          // Every stop item is copied, so a stop without an entry in infoMap gets a null
          // elevatorInfo, including a stop with no elevator equipment.
          val elevatorInfo = infoMap[item.stopPoint.id]
          item.copy(elevatorInfo = elevatorInfo)
        } else {
          item
        }
      }
      // Replaces the first list as a whole; items that are not stops keep their original
      // instances.
      uiState.update { updated }
    }
  }
}
