/*
 * Resolves a category name from saved state into a category enum and exposes the settings rows
 * built for it as LiveData. If the name is missing or matches no constant, nothing is loaded and a
 * one-shot result event is raised instead. Otherwise the use case's flow is mirrored into a state
 * flow for as long as the ViewModel lives. The two toggle callbacks handed to the use case write
 * the inverse of a switch's current state to the filter repository.
 */
package app.aroundme.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import analytics.FeedbackTracker
import app.aroundme.mapfilters.MapFiltersRepository
import app.aroundme.mapfilters2.SublevelSettingsItemsUseCase
import app.core.result.Event2
import app.layout2.Categories as ProximityFilters
import app.listitems.ListItem as SettingsItem
import app.util.onEachData
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

internal class AroundMeOptionsSublevelViewModel(
    savedStateHandle: SavedStateHandle,
    private val sublevelSettingsItemsUseCase: SublevelSettingsItemsUseCase,
    private val mapFilterRepository: MapFiltersRepository,
    val tagManager: FeedbackTracker,
) : ViewModel() {

    /**
     * Starts empty, so observers of items see an empty list until the use case's first emission.
     */
    private val categoriesFlow = MutableStateFlow<List<SettingsItem>>(emptyList())
    val items = categoriesFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Set only by loadItems, when no valid category can be read.
     */
    private val _result = MutableLiveData<Event2<Unit>>()
    val result: LiveData<Event2<Unit>> = _result

    init {
        loadItems(savedStateHandle)
    }

    private fun loadItems(savedStateHandle: SavedStateHandle) {
        val data = savedStateHandle.get<String>(CategoryOptionsFragment.categoryKey)

        // Yields null when the key is absent or the string names no enum constant; valueOf is
        // case-sensitive, so a lowercase name also gives null.
        val c = data?.let { type -> runCatching { ProximityFilters.Category.valueOf(type) }.getOrNull() }
        if (c == null) {
            _result.value = Event2(Unit)
        } else {
            sublevelSettingsItemsUseCase.buildSettingsItems(
                c,
                this::toggleCategory,
                this::toggleMapFilter
            ).onEachData { items -> categoriesFlow.value = items }.launchIn(viewModelScope)
        }
    }

    private fun toggleCategory(item: SettingsItem, category: ProximityFilters.Category) {
        // Items that are not switches are ignored.
        if (item is SettingsItem.Switch) {
            viewModelScope.launch {
                // Stores the negation of the switch's current checked state.
                mapFilterRepository.setCategoryEnabled(category.name, !item.isChecked)
            }
        }
    }

    private fun toggleMapFilter(item: SettingsItem, filter: DbMapFilters) {
        if (item is SettingsItem.Switch) {
            viewModelScope.launch {
                mapFilterRepository.setFilterEnabled(filter, !item.isChecked)
            }
        }
    }
}
