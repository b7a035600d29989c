/*
 * Streams the stops of a line into a LiveData list and keeps an unfiltered copy for accent- and
 * case-insensitive filtering by name. fetchStops raises loading when the flow starts and clears it
 * on each emission. flowOn moves the upstream and these callbacks onto the IO dispatcher, which is
 * why every value is set with postValue.
 */
package com.app.idfm.crowdsourcing.ui.stops

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.idfm.crowdsourcing.domain.GetStopsUseCase
import com.`is`.android.tools.StringTools

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class CrowdSourcingStopsViewModel(
    private val getStops: GetStopsUseCase
) : ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _stops = MutableLiveData<List<StopItem>>()
    private var list = listOf<StopItem>()
    val stops: LiveData<List<StopItem>> get() = _stops

    fun fetchStops(lineId: String) {
        getStops(lineId)
            .onStart { _loading.postValue(true) }
            .onEach { stops ->
                _loading.postValue(false)
                // Each emission replaces both the shown list and the unfiltered copy, so a filter
                // typed before the emission is dropped.
                _stops.postValue(stops.map { it.toStopItem() })
                list = stops.map { it.toStopItem() }
            }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)
    }

    /**
     * Filters the last fetched list, so before the first emission it posts an empty list.
     */
    fun filterResults(constraint: String) {
        _stops.postValue(list.filter {
            StringTools.stripAccents(it.name.lowercase(Locale.getDefault()))
                .contains(StringTools.stripAccents(constraint).lowercase(Locale.getDefault()))
        })
    }
}
