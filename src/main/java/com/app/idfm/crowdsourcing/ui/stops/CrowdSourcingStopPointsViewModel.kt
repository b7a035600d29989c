/*
 * Loads a line's directions and exposes loading, error, directions, current direction and stop
 * lists as LiveData for a screen. getDirections must run first: it fills the unfiltered stop list
 * from the first returned direction, and filterResults and changeDirection then read that list.
 * filterResults matches a constraint against stop names after stripping accents from and
 * lowercasing both sides. changeDirection replaces the list with the stops of another direction.
 */
package com.app.idfm.crowdsourcing.ui.stops

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.app.idfm.crowdsourcing.domain.GetDirectionsUseCase
import com.calberio.model.core.data.transport.Direction
import com.calberio.sdk.result.Event
import app.util.onEachData
import app.util.onError
import app.util.onLoading
import com.`is`.android.tools.StringTools

import java.util.Locale

import kotlinx.coroutines.flow.launchIn

class CrowdSourcingStopPointsViewModel(
    private val getDirectionsLine: GetDirectionsUseCase,
) : ViewModel() {

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<Event<Unit>>()
    val error: LiveData<Event<Unit>> = _error

    private val _stopPoints = MutableLiveData<List<StopItem>>()
    val stopPoints: LiveData<List<StopItem>> = _stopPoints

    private val _currentDirection = MutableLiveData<Direction>()
    val currentDirection: LiveData<Direction> = _currentDirection

    private val _directions = MutableLiveData<Event<List<Direction>>>()
    val directions: LiveData<Event<List<Direction>>> get() = _directions

    /**
     * Unfiltered stops of the current direction; filterResults always filters this copy, so each
     * new constraint starts from the full list rather than from an earlier result.
     */
    private var list = listOf<StopItem>()

    fun filterResults(constraint: String) {
        _stopPoints.postValue(list.filter {
            // Example: the constraint "GARE" matches a stop named "Gare du Nord" because both
            // sides are lowercased, and an empty constraint keeps every stop.
            StringTools.stripAccents(it.name.lowercase(Locale.getDefault()))
                .contains(StringTools.stripAccents(constraint).lowercase(Locale.getDefault()))
        })
    }

    fun getDirections(lineId: String) {
        getDirectionsLine(lineId, true).onLoading { _loading.postValue(true) }
            .onError {
                _error.postValue(Event(Unit))
                _loading.postValue(false)
            }
            .onEachData { directionItems ->
                _loading.postValue(false)
                _directions.postValue(Event(directionItems))
                // An empty direction list still posts its Event, but leaves the stops and the
                // current direction unchanged.
                directionItems.firstOrNull()?.let {
                    list = it.stopPoints.map { stop -> stop.toStopItem() }
                    _stopPoints.postValue(list)
                    _currentDirection.postValue(it)
                }
            }.launchIn(viewModelScope)
    }

    /**
     * With a null list, or when every direction equals the current one, nothing is posted and the
     * unfiltered list stays as it was.
     */
    fun changeDirection(scheduleDirectionList: List<Direction>?) {
        // Switch to the first direction that differs from the current one
        scheduleDirectionList?.firstOrNull { it.direction != _currentDirection.value?.direction }
            ?.let {
                _currentDirection.postValue(it)
                list = it.stopPoints.map { stop -> stop.toStopItem() }
                _stopPoints.postValue(list)
            }
    }
}
