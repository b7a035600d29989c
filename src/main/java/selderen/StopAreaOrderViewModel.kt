/*
 * Holds the editable order of favorite stop areas for a reordering screen. On creation it reads
 * the first emission of favorites, groups them by stop area and sorts the groups by the saved
 * order. The move methods swap neighbours inside the Content state and set hasChanges. Saving
 * writes the stop area ids to the repository, going from Saving to Saved, or back to the previous
 * Content with an error flag. The dialog and error methods leave any non-Content state unchanged.
 */
package selderen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository2.FavoriteStopAreaOrderRepository
import app.favorites3.toFavoriteItems
import app.usecases.GetVelvoVikFlowUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StopAreaOrderViewModel(
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getFavoritesSchedulesFlow: GetVelvoVikFlowUseCase,
    private val stopAreaOrderRepository: FavoriteStopAreaOrderRepository
) : ViewModel() {

    /**
     * Starts as Loading until loadStopAreas publishes Content.
     */
    private val _state = MutableStateFlow<FavoriteStopAreasState>(FavoriteStopAreasState.Loading)
    val stateFlow: StateFlow<FavoriteStopAreasState> = _state

    init {
        loadStopAreas()
    }

    fun hideDiscardDialog() {
        _state.update {
            (it as? FavoriteStopAreasState.Content)?.copy(showDiscardDialog = false) ?: it
        }
    }

    fun hideError() {
        _state.update {
            (it as? FavoriteStopAreasState.Content)?.copy(showError = false) ?: it
        }
    }

    fun markChanged() {
        _state.update {
            (it as? FavoriteStopAreasState.Content)?.copy(showDiscardDialog = true) ?: it
        }
    }

    /**
     * No reload follows; loadStopAreas runs only from init.
     */
    fun reset() {
        _state.value = FavoriteStopAreasState.Loading
    }

    /**
     * Swaps the item with its next neighbour: in [A,B,C], index 0 gives [B,A,C], while index 2 is
     * the last one and leaves the state unchanged.
     */
    fun moveDown(index: Int) {
        _state.update {
            if (it !is FavoriteStopAreasState.Content) {
                return@update it
            }

            val list = it.stopAreas.toMutableList()

            if (index >= list.size - 1) {
                return@update it
            }

            list.add(index + 1, list.removeAt(index))

            it.copy(stopAreas = list.toImmutableList(), hasChanges = true)
        }
    }

    fun moveUp(index: Int) {
        // Checked before touching the state because the first item cannot move up. In [A,B,C],
        // index 2 gives [A,C,B].
        if (index <= 0) {
            return
        }

        _state.update {
            if (it !is FavoriteStopAreasState.Content) {
                return@update it
            }

            val list = it.stopAreas.toMutableList()

            list.add(index - 1, list.removeAt(index))

            it.copy(stopAreas = list.toImmutableList(), hasChanges = true)
        }
    }

    fun save() {
        // The Content is captured before switching to Saving, so a failed save can restore the
        // same list.
        val currentState = _state.value as? FavoriteStopAreasState.Content ?: return

        _state.value = FavoriteStopAreasState.Saving

        viewModelScope.launch(dispatcher.io) {
            try {
                stopAreaOrderRepository.saveStopAreaOrders(
                    currentState.stopAreas.map {
                        it.stopAreaId
                    }
                )

                _state.value = FavoriteStopAreasState.Saved
            } catch (e: Exception) {
                // Keeps the user's edited order and shows the error, with the discard dialog
                // hidden.
                _state.value = currentState.copy(showDiscardDialog = false, showError = true)
            }
        }
    }

    private fun loadStopAreas() {
        viewModelScope.launch(dispatcher.computation) {
            val flow = getFavoritesSchedulesFlow(false)
            // Only the first emission is used, so later favorite changes do not rebuild the list.
            val items = flow.first().sortedWith(compareBy {
                it.order
            }).toFavoriteItems(emptyMap())
            val order = stopAreaOrderRepository.getFavoriteStopAreaIds()
            // Maps each saved id to its position, e.g. ids [7,3] become {7:0, 3:1}.
            val orderMap = order.withIndex().associate {
                it.value to it.index
            }
            // Favorites without a stop area are dropped.
            val grouped = items.filter {
                it.stopArea != null
            }.groupBy {
                it.stopArea!!.id
            }
            // Stop areas missing from the saved order are placed last
            val grid = grouped.map { (id, favs) ->
                StopAreaOrderItem(
                    stopAreaId = id,
                    stopAreaName = favs.first().stopArea!!.name,
                    scheduleItems = favs.toImmutableList()
                )
            }.sortedBy {
                // With two saved ids, unknown areas get rank 2. Because sortedBy is stable, they
                // keep their grouping order among themselves.
                orderMap[it.stopAreaId] ?: order.size
            }

            _state.value = FavoriteStopAreasState.Content(stopAreas = grid.toImmutableList())
        }
    }
}
