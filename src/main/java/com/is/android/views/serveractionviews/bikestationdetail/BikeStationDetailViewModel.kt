package com.`is`.android.views.serveractionviews.bikestationdetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.departures.DepartureRepository
import com.calberio.core.utilities.result.getOrNull
import kotlinx.coroutines.launch
import org.mobilenativefoundation.store.store5.impl.extensions.get
import transit.schedule.PointOfInterest

/**
 * The bike-sharing station [stationId] as the place repository finds it (the store the around-me detail sheet
 * reads for a bike-sharing station's marker); loading starts when the view model is created, and a station that
 * can't be had leaves [station] null.
 */
internal class BikeStationDetailViewModel(
    private val stationId: String,
    private val repository: DepartureRepository,
) : ViewModel() {

    val station = MutableLiveData<PointOfInterest.BikeSharingStation?>()

    init {
        viewModelScope.launch {
            station.value = runCatching { repository.alertInfos.get(stationId).getOrNull() }.getOrNull()
        }
    }
}
