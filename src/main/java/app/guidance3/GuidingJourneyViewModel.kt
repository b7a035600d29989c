/*
 * Holds LiveData for a guiding journey screen and manages a subscription to location updates from
 * the fused location client. startLocationUpdates attaches the observer with observeForever, which
 * has no lifecycle owner, so the observer stays attached until it is removed. onCleared calls
 * stopLocationUpdates to do that when the view model is discarded.
 */
package app.guidance3

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.geolocation.UserLocation
import app.location.FusedLocationClient
import app.navigation.step.RalmeRelMapper
import app.navigation.step.StepStatus
import app.stop.Stop

public class GuidingJourneyViewModel(
    application: Application,
    private val fusedLocationClient: FusedLocationClient,
) : AndroidViewModel(application) {
    // Location updates are observed but not handled.
    private val locationObserver: Observer<UserLocation> = Observer { }

    /**
     * Exposed as read-only LiveData; the backing MutableLiveData starts with no value.
     */
    val journeyLiveData: LiveData<Pair<StepStatus, GuidingJourney>> = MutableLiveData()

    val stopsLiveData: LiveData<List<Stop>> = MutableLiveData()

    fun showGuidingJourney(guidingJourney: GuidingJourney) {
        val points = RalmeRelMapper.extractPoints(guidingJourney.journey)
        val firstPoint = points.a()
        val secondPoint = points.b()
    }

    fun startLocationUpdates() {
        fusedLocationClient.selectLocationFlow(true).observeForever(locationObserver)
    }

    fun stopLocationUpdates() {
        fusedLocationClient.selectLocationFlow(false).removeObserver(locationObserver)
    }

    override fun onCleared() {
        super.onCleared()
        stopLocationUpdates()
    }
}
