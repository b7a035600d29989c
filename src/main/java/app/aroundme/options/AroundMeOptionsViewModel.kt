/*
 * Builds the Around Me settings list and turns clicks on its items into stored map-filter, layer,
 * operator and style choices. getAroundMeSettings hands the current network's brands and five
 * click callbacks to the settings use case, keeps only data responses, and exposes them as
 * LiveData bound to viewModelScope. Most callbacks write to MapFiltersRepository on the IO
 * dispatcher, while beta categories go to the delegated onBetaItemClick. Two LiveData streams
 * carry values to the view: a category to show, and a retry action when location permission is
 * missing.
 */
package app.aroundme.options

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.aroundme.mapfilters.MapFiltersRepository
import app.aroundme.mapfilters2.MapAroundMeOptionsToSettingsItemsUseCase
import app.core.result.CoroutinesDispatcherProvider
import app.core.result.Event2
import app.layout2.Categories.Category
import app.listitems.ListItem
import app.location.FusedLocationClient
import analytics.FeedbackTracker
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import map.options.AroundMeCategory
import map.options.AroundMeItem
import map.options.MapStyle as NodeModifier

internal class AroundMeOptionsViewModel(
    val locationClient: FusedLocationClient,
    val sdkTagManager: FeedbackTracker,
    private val aroundMeOptionsToSettingsItemsUseCase: MapAroundMeOptionsToSettingsItemsUseCase,
    private val networkManager: AppNetworkManager,
    private val mapFiltersRepository: MapFiltersRepository,
    private val coroutinesDispatchers: CoroutinesDispatcherProvider,
    betaOptionDelegate: BetaOptionDelegate,
) : ViewModel(), BetaOptionDelegate by betaOptionDelegate {

    /**
     * Receives a category when a filter category with at least one enabled line item is clicked.
     */
    private val mutableCategoryEvents = MutableLiveData<Event2<Category>>()
    val categoryEvents: LiveData<Event2<Category>> = mutableCategoryEvents

    /**
     * Receives an action the view can run to repeat a layer toggle that was blocked by missing
     * location permission.
     */
    private val mutableActionEvents = MutableLiveData<Event2<() -> Unit>>()
    val actionEvents: LiveData<Event2<() -> Unit>> = mutableActionEvents

    /**
     * Brands are read once per call, so each call builds a new flow over the network current at
     * that moment.
     */
    fun getAroundMeSettings(context: Context): LiveData<List<ListItem>> {
        val brands = networkManager.getNetwork().brands
        return aroundMeOptionsToSettingsItemsUseCase.fetchSettingsItems(
            context = context,
            brands = brands,
            onFilterClicked = ::toggleMapFilter,
            onFilterCategoryClicked = { _, filter -> emitCategoryIfChecked(filter) },
            onStyleClicked = ::toggleStyle,
            onLayerClicked = ::toggleLayer,
            onOperatorLayerClicked = ::toggleOperatorLayer
        ).keepOnlyData().asLiveData(viewModelScope.coroutineContext)
    }

    private fun toggleMapFilter(item: ListItem, filter: AroundMeItem) {
        // Only the two switch kinds carry a checked state; clicks on any other item type are
        // ignored.
        val isChecked = when (item) {
            is ListItem.SwitchValue -> item.isChecked
            is ListItem.Switch -> item.isChecked
            else -> return
        }
        val category = filter.category.category
        // Filter categories get the switch value as it is, on the main thread. Other
        // categories store its inverse.
        if (category.isBeta) {
            viewModelScope.launch {
                onBetaItemClick(category, isChecked)
            }
        } else {
            // The stored value is the negation, e.g. a switch reading true stores false for this
            // category.
            saveFilterState(category, !isChecked)
        }
    }

    /**
     * The write runs on the IO dispatcher inside viewModelScope, so it is dropped if the view
     * model is cleared first.
     */
    fun saveFilterState(category: Category, isChecked: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            mapFiltersRepository.setCategoryEnabled(category.name, isChecked)
        }
    }

    private fun toggleLayer(
        setting: ListItem,
        aroundMeCategory: AroundMeCategory?,
        layerName: String?,
        needsLocationPermission: Boolean
    ) {
        // A layer needs a circle button and at least one key, either the category or a layer name.
        if (setting !is ListItem.CheckableCircleButton || (aroundMeCategory == null && layerName == null)) return
        if (aroundMeCategory != null && aroundMeCategory.requiresLocation && !locationClient.hasPermission()) {
            // Permission is missing: hand back an action that retries the toggle once it is granted.
            mutableActionEvents.setValue(Event2 {
                // The retry repeats the permission check, so if permission is still missing
                // another action is posted.
                toggleLayer(setting, aroundMeCategory, layerName, needsLocationPermission)
            })
        } else {
            viewModelScope.launch(Dispatchers.IO) {
                mapFiltersRepository.setLayerEnabled(
                    aroundMeCategory?.name ?: layerName.orEmpty(),
                    !setting.checked
                )
            }
        }
    }

    private fun toggleOperatorLayer(setting: ListItem, operatorName: String) {
        if (setting !is ListItem.CheckableCircleButton) return
        viewModelScope.launch(Dispatchers.IO) {
            mapFiltersRepository.setOperatorEnabled(operatorName, !setting.checked)
        }
    }

    private fun toggleStyle(setting: ListItem, style: NodeModifier) {
        // An already checked style is left alone, so this path only ever enables a style, storing
        // true.
        if (setting !is ListItem.CheckableCircleButton || setting.checked) return
        viewModelScope.launch(Dispatchers.IO) {
            mapFiltersRepository.setStyleEnabled(style.name, !setting.checked)
        }
    }

    private fun emitCategoryIfChecked(filter: AroundMeItem) {
        // At most one event is emitted per click, for the first enabled item; an empty list or no
        // enabled item emits nothing.
        val listItems = filter.category.lineItems
        listItems.forEach {
            if (it.enabled) {
                mutableCategoryEvents.value = Event2(filter.category.category)
                return
            }
        }
    }
}
