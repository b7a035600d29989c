/*
 * Loads the favorite schedules, shows only those of one stop area, and lets the user reorder or
 * remove them and then save. Every screen change goes through mutableState, and most edits apply
 * only while it holds Content, leaving other states as they are. The full favorites list is kept
 * separately so that save can write back the whole ordering with this stop area's items in their
 * new order. Removal takes two steps: confirmRemoveIndex records the index, then removeFavorite
 * acts on it.
 */
package selderen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.result.CoroutinesDispatcherProvider
import app.favorites.repository.FavoriteRepository
import app.favorites3.FavoriteScheduleItem
import app.favorites3.toFavoriteItems
import app.usecases.GetVelvoVikFlowUseCase
import com.calberio.core.utilities.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.toImmutableList

class SeldeRenViewModel(
    savedStateHandle: SavedStateHandle,
    private val dispatcher: CoroutinesDispatcherProvider,
    private val getFavoritesSchedulesFlow: GetVelvoVikFlowUseCase,
    private val favoriteRepository: FavoriteRepository
) : ViewModel() {

    /**
     * A missing argument falls back to an empty string, which loadFavorites and save compare
     * against each item's stop area id.
     */
    private val stopAreaId: String = savedStateHandle["arg_stop_area_id"] ?: ""

    fun dismissDiscardDialog() {
        mutableState.update { (it as? ScreenState.Content)?.copy(showDiscardDialog = false) ?: it }
    }

    fun dismissError() {
        mutableState.update { (it as? ScreenState.Content)?.copy(showError = false) ?: it }
    }

    private val mutableState = MutableStateFlow<ScreenState>(ScreenState.Loading)
    val uiState: StateFlow<ScreenState>
        get() = mutableState

    private var favorites: List<FavoriteScheduleItem> = emptyList()

    /**
     * Runs after the property initializers above it, so mutableState and favorites exist before
     * loading starts.
     */
    init { loadFavorites() }

    fun loadFavorites() {
        viewModelScope.launch(dispatcher.io) {
            // Takes only the first emission, so later changes to the favorites are not picked up
            // until loadFavorites is called again.
            val favSchedules = getFavoritesSchedulesFlow(false).first()
            val favScheduleItems =
                favSchedules.sortedBy { it.order }.toFavoriteItems(emptyMap())
            favorites = favScheduleItems
            val items = favScheduleItems.filter { it.stopArea?.id == stopAreaId }
            // The title comes from the first matching item; with no matches the list is empty and
            // so is the title.
            val title = items.firstOrNull()?.stopArea?.name.orEmpty()
            mutableState.value = ScreenState.Content(title, items.toImmutableList())
        }
    }

    /**
     * Moves the item one place toward the front and marks hasChanges, e.g. index 2 in [a, b, c]
     * gives [a, c, b]; index 0 or below is ignored.
     */
    fun moveUpItem(index: Int) {
        if (index <= 0) return
        mutableState.update { state ->
            (state as? ScreenState.Content)?.let { content ->
                val fav = content.favorites.toMutableList().apply {
                    val moved = removeAt(index)
                    add(index - 1, moved)
                }
                content.copy(favorites = fav.toImmutableList(), hasChanges = true)
            } ?: state
        }
    }

    fun moveDownItem(index: Int) {
        mutableState.update { state ->
            (state as? ScreenState.Content)?.let { content ->
                val fav = content.favorites.toMutableList()
                // The last index cannot move further, so the state is returned unchanged, e.g.
                // index 0 in [a, b, c] gives [b, a, c] but index 2 does nothing.
                if (index >= fav.size - 1) return@update state
                fav.apply { add(index + 1, removeAt(index)) }
                content.copy(favorites = fav.toImmutableList(), hasChanges = true)
            } ?: state
        }
    }

    fun removeFavorite() {
        val state = (mutableState.value as? ScreenState.Content) ?: return
        // Acts only when a confirmation for an index is pending and that index still exists in the
        // shown list.
        val index = (state.removeDialog as? RemoveState.Confirming)?.index ?: return
        val favorite = state.favorites.getOrNull(index) ?: return
        val favId = favorite.favScheduleLegacy.id
        // InProgress is set before the call starts, so resetPendingAction leaves the dialog alone
        // while the removal runs.
        mutableState.value = state.copy(removeDialog = RemoveState.InProgress)

        viewModelScope.launch(dispatcher.io) {
            when (favoriteRepository.removeFavoritePlace(favId!!)) {
                is Result.Success<*> -> {
                    // Removing by id from both lists keeps the full list used by save in step with
                    // what is shown.
                    favorites = favorites.filter { it.favScheduleLegacy.id != favId }
                    mutableState.update { current ->
                        (current as? ScreenState.Content)?.let { c ->
                            c.copy(favorites = c.favorites.filter { it.favScheduleLegacy.id != favId }.toImmutableList(), removeDialog = RemoveState.Success)
                        } ?: current
                    }
                }
                is Result.Error -> mutableState.update { current ->
                    (current as? ScreenState.Content)?.copy(removeDialog = RemoveState.Failure) ?: current
                }
            }
        }
    }

    fun confirmRemoveIndex(index: Int) {
        mutableState.update {
            (it as? ScreenState.Content)?.copy(removeDialog = RemoveState.Confirming(index)) ?: it
        }
    }

    /**
     * Clears any remove dialog state except InProgress, leaving that for removeFavorite's result
     * to replace.
     */
    fun resetPendingAction() {
        mutableState.update {
            (it as? ScreenState.Content)?.let { content ->
                if (content.removeDialog is RemoveState.InProgress) content else content.copy(removeDialog = null)
            } ?: it
        }
    }

    fun showLoading() {
        mutableState.value = ScreenState.Loading
    }

    fun showDiscardDialog() {
        mutableState.update { (it as? ScreenState.Content)?.copy(showDiscardDialog = true) ?: it }
    }

    fun save() {
        // This Content snapshot is what the error branch restores, since the state is Saving in
        // the meantime.
        val content = (mutableState.value as? ScreenState.Content) ?: return
        mutableState.value = ScreenState.Saving
        viewModelScope.launch(dispatcher.computation) {
            // The reordered favorites of this stop area take the place of its first favorite in the full list
            val newFavorites = mutableListOf<FavoriteScheduleItem>()
            var orderingEdited = false
            // E.g. full list [x, s1, y, s2] with edited stop area list [s2, s1] becomes [x, s2,
            // s1, y].
            favorites.forEach { item ->
                if (item.stopArea?.id == stopAreaId) {
                    if (!orderingEdited) {
                        orderingEdited = true
                        newFavorites.addAll(content.favorites)
                    }
                } else {
                    newFavorites.add(item)
                }
            }
            // Items without an id are dropped from the list of ids passed on.
            when (favoriteRepository.removeVelvoVik(newFavorites.mapNotNull { it.favScheduleLegacy.id })) {
                is Result.Success<*> -> mutableState.value = ScreenState.Saved
                is Result.Error -> mutableState.value = content.copy(showDiscardDialog = false, showError = true, removeDialog = null)
            }
        }
    }
}
