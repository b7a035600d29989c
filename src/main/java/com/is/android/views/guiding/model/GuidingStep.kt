/*
 * Wraps each kind of trip result step in a sealed guiding model, so navigation code can match
 * every case exhaustively with `when`. The base class reads `from`, `to`, `routeProjection` and
 * `mode` straight from the wrapped step. Subclasses keep their narrower step type for extra,
 * type-specific getters. `guidingStatus` is the only mutable state that all subclasses share. It
 * starts as UNAVAILABLE, except in ExtendedInfo subclasses, which start as STOPPED.
 */
package com.`is`.android.views.guiding.model

import android.content.Context
import com.calberio.instantbase.model.line.Line
import com.calberio.instantbase.model.locations.freefloating.FreeFloatingVehicleInformation
import com.calberio.instantbase.model.roadmapv2.timeline.TimelineStepInterface
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.results.step.BikeStep
import com.calberio.instantbase.model.trip.results.step.ExtendedInfoStep
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep
import com.calberio.instantbase.model.trip.results.step.Step
import com.calberio.maps.google.ext.toModel
import com.calberio.maps.model.LatLng
import com.calberio.model.core.data.transport.Modes
import com.calberio.repository.journey.data.model.Schedule
import com.`is`.android.domain.trip.results.step.BikeParkStep
import com.`is`.android.domain.trip.results.step.BikeSharingStationStep
import com.`is`.android.domain.trip.results.step.CarRentalStep
import com.`is`.android.domain.trip.results.step.CarStep
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleInformationStep
import com.`is`.android.domain.trip.results.step.FreeFloatingVehicleStep
import com.`is`.android.domain.trip.results.step.PTStep
import com.`is`.android.domain.trip.results.step.ParkAndRideStep
import com.`is`.android.domain.trip.results.step.ParkStep
import com.`is`.android.domain.trip.results.step.TODStep
import com.`is`.android.domain.trip.results.step.ViaStep
import com.`is`.android.domain.trip.results.step.WaitingStep
import com.`is`.android.domain.trip.results.step.WalkStep

/**
 * `guidingStatus` is declared in the base constructor and not in any data class's primary
 * constructor. Generated equals, hashCode and copy therefore ignore it, so two steps that differ
 * only in status compare equal, and a copy resets status to its default.
 */
sealed class GuidingStep(open val step: Step, var guidingStatus: NavigationStatus = NavigationStatus.UNAVAILABLE) {
    val from: Stop
        get() = step.from
    val to: Stop
        get() = step.to
    val routeProjection
        get() = step.routeProjection
    val mode: Modes
        get() = step.mode

    data class BasicStep(override val step: Step) : GuidingStep(step)
    data class FreeFloatingStep(override val step: FreeFloatingVehicleStep) : GuidingStep(step)

    //Specific steps
    data class BikePark(override val step: BikeParkStep) : GuidingStep(step)
    /**
     * Walk and ViaDirection wrap the same WalkStep type, so only the chosen subclass tells them
     * apart. `walkStep` and `step` point to the same object.
     */
    data class Walk(val walkStep: WalkStep) : GuidingStep(walkStep) {
        val fromStop: Stop
            get() = walkStep.fromStop
        val toStop: Stop
            get() = walkStep.toStop
    }

    data class ViaDirection(val walkStep: WalkStep) : GuidingStep(walkStep) {
        /**
         * True only when the via code equals 0.
         */
        val isSingle
            get() = walkStep.via.code == 0
        val isExit
            get() = walkStep.via.isExit
        val name
            get() = walkStep.via.name
    }


    data class Waiting(override val step: WaitingStep) : GuidingStep(step)
    data class Via(override val step: ViaStep) : GuidingStep(step)
    data class CarRental(override val step: CarRentalStep) : GuidingStep(step)
    /**
     * Departure and Arrival wrap the same TODStep, so only the subclass records which end of the
     * on-demand leg is being guided.
     */
    sealed class TOD(override val step: TODStep) : GuidingStep(step) {
        data class Departure(override val step: TODStep) : TOD(step)
        data class Arrival(override val step: TODStep) : TOD(step)
    }

    sealed class PublicTransport(open val ptStep: PTStep) : GuidingStep(ptStep) {
        data class Simple(override val ptStep: PTStep) : PublicTransport(ptStep)
        /**
         * Schedules and station both come from the boarding stop `from`. By contrast, `lastStop`
         * reads `toStop`.
         */
        data class Departure(override val ptStep: PTStep) : PublicTransport(ptStep) {
            val schedules: List<Schedule>
                get() = ptStep.from.schedules
            val station: Stop
                get() = ptStep.from
        }

        /**
         * The getter overrides the base value, so Combined yields 0 while Simple and Departure
         * yield 1.
         */
        data class Combined(override val ptStep: PTStep) : PublicTransport(ptStep) {
            override val offset
                get() = 0
        }

        open val offset = 1

        val lastStop: Stop
            get() = ptStep.toStop
        val line: Line
            get() = ptStep.line
        val steps: List<Stop>
            get() = ptStep.steps
    }

    /**
     * The status parameter is forwarded to the base class. Bike and Car never pass it, so they
     * always start as STOPPED.
     */
    sealed class ExtendedInfo(val extendedInfoStep: ExtendedInfoStep, status: NavigationStatus = NavigationStatus.STOPPED) : GuidingStep(extendedInfoStep, status) {
        sealed class Bike(extendedInfoStep: ExtendedInfoStep, status: NavigationStatus = NavigationStatus.STOPPED) : ExtendedInfo(extendedInfoStep, status) {
            data class PrivateBike(val privateBikeStep: PrivateBikeStep) : Bike(privateBikeStep)
            data class SharedBike(val sharedBikeStep: BikeStep) : Bike(sharedBikeStep)
        }

        data class Car(val carStep: CarStep) : ExtendedInfo(carStep) {
            val fromStop: Stop get() = carStep.fromStop
            val toStop: Stop get() = carStep.toStop
        }
    }

    sealed class VehicleParking(parkStep: Step) : GuidingStep(parkStep) {
        sealed class Park(val park: ParkStep) : VehicleParking(park) {
            data class ParkAndRide(val parkAndRide: ParkAndRideStep) : Park(parkAndRide)
            data class Parking(val parking: ParkStep) : Park(parking)

            /**
             * Computed once at construction from the park itself rather than its stand. This
             * replaces the stand-based base value for both ParkAndRide and Parking.
             */
            override val position: LatLng = park.park.position.toModel()
        }

        /**
         * If the stand or its position is null, this falls back to LatLng(0.0, 0.0). For example,
         * a step with no stand reports (0.0, 0.0) unless a subclass overrides the position.
         */
        open val position = parkStep.stand?.position?.toModel() ?: LatLng(0.0, 0.0)
        /**
         * Each parkStep must implement TimelineStepInterface; otherwise the cast throws
         * ClassCastException while the object is being constructed.
         */
        val timelineStepdInterface = parkStep as TimelineStepInterface
        val stand = parkStep.stand
        /**
         * Returns null when the step gives no timeline title.
         */
        fun timelineTitle(context: Context) = step.getTimelineTitle(context)?.toString()

        data class BikeSharingStation(val bikeSharingStationStep: BikeSharingStationStep) : VehicleParking(bikeSharingStationStep) {
            // Read once at construction, so reassigning this var does not update the station's own
            // field.
            var guidingRoadMapStatus = bikeSharingStationStep.bikeSharingStation.guidingRoadMapStatus
            override val position: LatLng = bikeSharingStationStep.bikeSharingStation.position.toModel()
            val accessType = bikeSharingStationStep.bikeSharingStation.accessType
        }

        data class FreeFloatingVehicleInfo(val freeFloatingInfoStep: FreeFloatingVehicleInformationStep) : VehicleParking(freeFloatingInfoStep) {
            /**
             * Takes its position from the step's origin stop, not from a stand.
             */
            override val position: LatLng = freeFloatingInfoStep.from.position.toModel()
            val freeFloatingInfo: FreeFloatingVehicleInformation = freeFloatingInfoStep.freeFloatingVehicleInformation
        }
    }
}
