/*
 * Exposes the loading, error and direction-list state for a line as LiveData, fed by the flow from
 * GetDirectionsUseCase. getDirections collects that flow: a loading emission sets loading to true,
 * and an error or a data emission sets it back to false. Each error and each result list is posted
 * inside a new Event.
 */
package com.app.idfm.crowdsourcing.ui.direction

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
import kotlinx.coroutines.flow.launchIn

class CrowdsourcingDirectionsViewModel(
    private val getDirectionsLine: GetDirectionsUseCase,
) : ViewModel() {

    private val _loading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean> = _loading

    private val _error: MutableLiveData<Event<Unit>> = MutableLiveData()
    val error: LiveData<Event<Unit>> = _error

    private val _directions: MutableLiveData<Event<List<Direction>>> = MutableLiveData()
    val directions: LiveData<Event<List<Direction>>> = _directions

    /**
     * Each call launches a separate collection in viewModelScope, which stops it when the
     * ViewModel is cleared.
     */
    fun getDirections(lineId: String, isStopPoints: Boolean) {
        getDirectionsLine.invoke(lineId, isStopPoints)
            .onLoading {
                // postValue accepts emissions from any thread and applies the value on the main
                // thread.
                _loading.postValue(true)
            }
            .onError {
                _loading.postValue(false)
                _error.postValue(Event(Unit))
            }
            .onEachData {
                _loading.postValue(false)
                _directions.postValue(Event(it))
            }
            .launchIn(viewModelScope)
    }
}
