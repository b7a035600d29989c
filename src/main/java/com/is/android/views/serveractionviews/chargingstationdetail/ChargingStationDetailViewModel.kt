/*
 * Loads a charging station's dock items when the view model is created and exposes them through
 * items; the use case result is written to the LiveData inside the onSuccess block of a task
 * launched in viewModelScope.
 */
package com.`is`.android.views.serveractionviews.chargingstationdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chargingstation.DockItem
import chargingstation.ItemContext
import kotlinx.coroutines.Job
import coroutine.multiresult.task
import app.usecases.StationVehiclesUseCase

internal class ChargingStationDetailViewModel(
    private val context: ItemContext,
    private val getDocks: StationVehiclesUseCase,
) : ViewModel() {

    val items = MutableLiveData<List<DockItem>>()

    /**
     * Only the Station context starts a load; any other ItemContext leaves items without a value.
     */
    init {
        when (context) {
            is ItemContext.Station -> fetchProximityItem(context)
        }
    }

    fun fetchProximityItem(context: ItemContext.Station): Job = viewModelScope.task {
        request {
            getDocks.loadStationVehicles(context.id)
        }

        onSuccess { data ->
            items.value = data
        }
    }
}
