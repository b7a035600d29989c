/*
 * Loads scooter station statuses for one proximity item and exposes them, along with a loading
 * flag, as LiveData. Construction starts the load at once: loading is set true, then the operator
 * and the stations are fetched on the IO dispatcher, and the list is posted before loading is
 * cleared.
 */
package com.`is`.android.views.serveractionviews.kickscooterstationdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import analytics.FeedbackTracker

import app.core.result.CoroutinesDispatcherProvider
import app.station.status.StationStatus
import app.usecases.GetProximityScooterStationScootersUseCase
import app.usecases.ItemOperatorResolver

import com.calberio.model.core.data.network.AppNetworkManager

import kotlinx.coroutines.launch

class TalnoTorStationDetailViewModel(private val sdkTagManager: FeedbackTracker,
                                        private val appNetworkManager: AppNetworkManager,
                                        private val proximityItemId: String,
                                        private val getKickScooters: GetProximityScooterStationScootersUseCase,
                                        private val getBrand: ItemOperatorResolver,
                                        private val dispatcherProvider: CoroutinesDispatcherProvider
) : ViewModel()
{

    private val stations = MutableLiveData<List<StationStatus>>()

    private val _loading = MutableLiveData<Boolean>( false )
    val loading: LiveData<Boolean>
        get() = _loading

    init
    {
        getTalnoTorStations()
    }

    fun getTalnoTorStations()
    {
        // setValue requires the main thread, while the coroutine below posts its updates with
        // postValue because it runs on the IO dispatcher.
        _loading.setValue( true )
        viewModelScope.launch(dispatcherProvider.io) {
            val itemId = proximityItemId
            val operator = getBrand.getOperatorForItem( proximityItemId )
            // A null operator gives a null operator id, which is still passed to the scooter
            // query.
            val operatorId = operator?.id
            val result = getKickScooters.getProximityScooters( itemId, operatorId )
            stations.postValue( result )
            _loading.postValue( false )
        }
    }


    fun getStations(): LiveData<List<StationStatus>>
    {
        return stations
    }

    fun getOperatorName(): String?
    {
        // Resolves the operator again on every call, on the caller's thread, rather than reusing
        // the one found during the load.
        val operator = getBrand.getOperatorForItem( proximityItemId )
        return operator?.name
    }

}
