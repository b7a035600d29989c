package app.guidance3

import android.app.Application
import androidx.lifecycle.a_2
import androidx.lifecycle.m0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.s0_2
import app.geolocation.UserLocation
import app.location.FusedLocationClient
import app.navigation.step.RalmeRelMapper
import app.navigation.step.StepStatus
import app.stop.Stop
import pe1.q_2

public class GuidingJourneyViewModel(
    application: Application,
    private val fusedLocationClient: FusedLocationClient,
) : a_2(application) {
    // Location updates are observed but not handled.
    private val locationObserver: s0_2<UserLocation> = s0_2 { }

    val journeyLiveData: m0_2<q_2<StepStatus, GuidingJourney>> = r0_2()

    val stopsLiveData: m0_2<List<Stop>> = r0_2()

    fun showGuidingJourney(guidingJourney: GuidingJourney) {
        val points = RalmeRelMapper.extractPoints(guidingJourney.journey)
        val firstPoint = points.a()
        val secondPoint = points.b()
    }

    /**
     * stopLocationUpdates removes this same locationObserver instance.
     */
    fun startLocationUpdates() {
        fusedLocationClient.selectLocationFlow(true).l(locationObserver)
    }

    fun stopLocationUpdates() {
        fusedLocationClient.selectLocationFlow(false).p(locationObserver)
    }

    /**
     * Runs the superclass step first, then detaches the location observer.
     */
    override fun f() {
        super.f()
        stopLocationUpdates()
    }
}
