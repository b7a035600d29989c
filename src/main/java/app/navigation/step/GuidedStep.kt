/*
 * Wraps the steps of a computed trip result in one closed hierarchy, so guidance code can handle
 * every step kind with exhaustive `when` branches. Each subclass keeps a typed reference to its
 * source step and passes it up as the base `step`. The base class and several subclasses read
 * stop, line and shape data through getters on that step. Only `guidingStatus` is mutable at the
 * base level and holds per-step guidance state.
 */
package app.navigation.step

import android.content.Context
import app.line2.Line
import app.line3.TransportMode
import app.trip.steps.BikeParkStep
import app.trip.steps.BikeSharingStationStep
import app.trip.steps.CarRentalStep
import app.trip.steps.FreeFloatingInfoStep
import app.trip.steps.FreeFloatingVehicleStep
import app.trip.steps.IdleStep
import app.trip.steps.PlaceholderStep
import app.trip.steps.PlainStep
import app.trip.steps.PublicTransportStep
import app.trip.steps.PublicTransportStep2
import app.trip.steps.TrafficStep
import app.trip.steps.WalkStep
import com.calberio.instantbase.model.stop.Stop
import com.calberio.instantbase.model.trip.results.step.LocatedStep
import com.calberio.instantbase.model.trip.results.step.PrivateBikeStep
import com.calberio.instantbase.model.trip.results.step.RouteStep
import com.calberio.instantbase.model.trip.results.step.SharedBikeStep
import com.calberio.instantbase.model.trip.results.step.TripResultStep
import freefloating.FreeFloatingInfo
import geo.toLatLng
import maps.LatLng2

/**
 * `guidingStatus` starts as UNAVAILABLE for every step unless a subclass passes another value, as
 * ExtendedStep does.
 */
sealed class GuidedStep(open val step: TripResultStep, var guidingStatus: StepStatus = StepStatus.UNAVAILABLE) {
    /**
     * These getters read the wrapped step on every access instead of caching, so they always
     * reflect the step's current `from`, `mode`, shapes and `to`.
     */
    val departureStop: Stop
        get() = step.from
    val mode: TransportMode
        get() = step.mode
    val details: Array<String>?
        get() = step.getShapes()
    val arrivalStop: Stop
        get() = step.to

    data class BasicStep(override val step: TripResultStep) : GuidedStep(step)

    /**
     * Public transport steps also expose the line, the target stop and the list of intermediate
     * stops of the wrapped PublicTransportStep.
     */
    sealed class PtStep(open val ptStep: PublicTransportStep) : GuidedStep(ptStep) {
        // Departure legs keep the default level 1; Combined overrides it to 0.
        open val level: Int = 1

        val infoStep: Stop
            get() = ptStep.toStop

        val line: Line
            get() = ptStep.line

        val steps: List<Stop>
            get() = ptStep.steps

        class UnknownPt protected constructor() : PtStep(null!!)

        data class Departure(override val ptStep: PublicTransportStep) : PtStep(ptStep) {
            val boardingStop: Stop
                get() = ptStep.from
        }

        data class Combined(override val ptStep: PublicTransportStep) : PtStep(ptStep) {
            /**
             * A getter rather than an initializer, so the value is 0 even while the base
             * constructor runs.
             */
            override val level: Int
                get() = 0
        }
    }

    /**
     * Car and bike steps start guidance as STOPPED instead of the base default UNAVAILABLE.
     */
    sealed class ExtendedStep(val extendedInfoStep: RouteStep, guidingStatus: StepStatus = StepStatus.STOPPED)
        : GuidedStep(extendedInfoStep, guidingStatus) {

        data class Car(val carStep: TrafficStep) : ExtendedStep(carStep) {
            val destinationStop: Stop
                get() = carStep.toStop
        }

        /**
         * Shared and private bike steps differ only in the concrete RouteStep subtype they keep.
         */
        sealed class BikeStep(extendedInfoStep: RouteStep, guidingStatus: StepStatus = StepStatus.STOPPED)
            : ExtendedStep(extendedInfoStep, guidingStatus) {

            data class SharedBike(val sharedBikeStep: SharedBikeStep) : BikeStep(sharedBikeStep)

            data class PrivateBike(val privateBikeStep: PrivateBikeStep) : BikeStep(privateBikeStep)
        }
    }

    data class Walk(val walkStep: WalkStep) : GuidedStep(walkStep) {
        val fromStop: Stop
            get() = walkStep.fromStop
        val toStop: Stop
            get() = walkStep.toStop
    }

    sealed class ParkStep(open val parkStep: TripResultStep) : GuidedStep(parkStep) {
        /**
         * Unlike the getters above, `location` and `position` are evaluated once in the
         * constructor from the step's position.
         */
        val location: LocatedStep? = parkStep.position

        // Falls back to (0, 0) when the step carries no usable position
        open val position: LatLng2 = parkStep.position?.getPosition()?.toLatLng() ?: LatLng2(0.0, 0.0)

        /**
         * Returns the step's instruction text as a String, or null when the step gives no
         * instructions.
         */
        fun getDescription(context: Context): String? = step.getInstructions(context)?.toString()

        data class BikeSharingStation(val bikeSharingStationStep: BikeSharingStationStep) :
            ParkStep(bikeSharingStationStep) {
            // Read once from the station at construction; because it is a var, later updates
            // change only this copy.
            var availableCount: Int = bikeSharingStationStep.station.availableCount
            override val position: LatLng2 = bikeSharingStationStep.station.position.toLatLng()
            val stationName: String? = bikeSharingStationStep.station.name
        }

        data class FreeFloatingVehicleInfo(val freeFloatingInfoStep: FreeFloatingInfoStep) :
            ParkStep(freeFloatingInfoStep) {
            override val position: LatLng2 = freeFloatingInfoStep.from.position.toLatLng()
            val info: FreeFloatingInfo = freeFloatingInfoStep.info
        }

        sealed class ParkingStep(val park: app.trip.steps.ParkingStep) : ParkStep(park) {
            /**
             * Parking subtypes take their position from the parking facility rather than from the
             * step's own position.
             */
            override val position: LatLng2 = park.park.position.toLatLng()

            data class Parking(val parking: app.trip.steps.ParkingStep) : ParkingStep(parking)

            data class ParkAndRide(val parkAndRide: PlainStep) : ParkingStep(parkAndRide)
        }
    }

    data class FreeFloatingStep(override val step: FreeFloatingVehicleStep) : GuidedStep(step)

    data class BikePark(override val step: BikeParkStep) : GuidedStep(step)

    data class CarRental(override val step: CarRentalStep) : GuidedStep(step)

    /**
     * Turn-by-turn walking directions; each property asks the walk step for its current direction
     * object.
     */
    data class ViaDirection(val walkStep: WalkStep) : GuidedStep(walkStep) {
        val direction: String?
            get() = walkStep.getWalkDirection().getText()
        val hasInstruction: Boolean
            get() = walkStep.getWalkDirection().hasInstruction()
        /**
         * True only when the direction's distance is exactly 0.
         */
        val isAtStart: Boolean
            get() = walkStep.getWalkDirection().getDistance() == 0
    }

    data class Via(override val step: PlaceholderStep) : GuidedStep(step)

    /**
     * Departure and Arrival wrap the same step type and are told apart only by their class.
     */
    sealed class Endpoint(override val step: PublicTransportStep2) : GuidedStep(step) {
        data class Departure(override val step: PublicTransportStep2) : Endpoint(step)
        data class Arrival(override val step: PublicTransportStep2) : Endpoint(step)
    }

    data class Waiting(override val step: IdleStep) : GuidedStep(step)
}
