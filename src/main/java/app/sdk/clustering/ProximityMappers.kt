/*
 * Turns a deserialized proximity payload into a ProximityComponent of proximities and shapes.
 * toProximityResult goes through each entry in order. An entry with a todZone or a disruptionPlace
 * becomes a ProximityZone. Any other entry goes to toProximityItem, and its result is wrapped with
 * the entry's distance as a ProximityPlace. Entries and shapes that throw while being converted
 * are logged and dropped, so one bad item never fails the whole result.
 */
package app.sdk.clustering

import logging.Logger2
import app.tod.toZoneModel
import app.transit.toStopAreaDomain
import app.transit.toStopPointDomain
import app.transit4.toBikeParkDetail
import app.transit4.toBikeRentalAgency
import app.transit4.toBikeSharingStation
import app.transit4.toMapPointOfInterest
import app.transit4.toMapStation
import app.transit4.toPark
import app.transit4.toParkAndRideDetail
import app.transit4.toRideSharingAd
import app.transit4.toRideSharingItem
import app.transit4.toRideSharingPark
import app.transit4.toRideSharingStation
import app.transit4.toSecureBikeParkDomain
import app.transit4.toStationInfo
import app.transit4.toStopArea
import app.transit4.toTripModel
import app.transit4.toVehicleModel
import proximity.clustering.Proximity
import proximity.clustering.ProximityComponent
import tod.zone.toZoneModel as toZoneModelDomain
import transit.schedule.DepartureResponse

/**
 * The first non-null field in this order wins: an entry carrying both bikePark and stopArea yields
 * only the bike park detail. The result is null when no listed field is set or when the conversion
 * throws.
 */
fun ProximityResponse.toProximityItem(): DepartureResponse? {

    return try {
        when {
            bikePark != null -> bikePark.toBikeParkDetail()
            bikeRentalAgency != null -> bikeRentalAgency.toBikeRentalAgency()
            bikeSharingStation != null -> bikeSharingStation.toBikeSharingStation()
            talnoTorStation != null -> talnoTorStation.toTripModel()
            carSharingStation != null -> carSharingStation.toMapStation()
            park != null -> park.toPark()
            parkAndRide != null -> parkAndRide.toParkAndRideDetail()
            stopArea != null -> stopArea.toStopAreaDomain()
            stopPoint != null -> stopPoint.toStopPointDomain()
            pointOfSale != null -> pointOfSale.toStationInfo()
            secureBikePark != null -> secureBikePark.toSecureBikeParkDomain()
            freeFloatingVehicle != null -> freeFloatingVehicle.toVehicleModel()
            rideSharingStation != null -> rideSharingStation.toRideSharingStation()
            rideSharingPark != null -> rideSharingPark.toRideSharingPark()
            rideSharingAd != null -> rideSharingAd.toRideSharingItem()
            chargingStation != null -> chargingStation.toStopArea()
            pointOfInterest != null -> pointOfInterest.toMapPointOfInterest()
            else -> null
        }
    } catch (e: Exception) {
        // The exception is swallowed after logging, so the caller sees the same null as for an
        // entry with nothing to convert.
        Logger2.logError(e, "Response item could not be converted to Proximity Item")
        null
    }
}

fun ProximityResponses.toProximityResult(): ProximityComponent {
    val proximities = proximityResponses.mapNotNull { proximity ->
        try {
            when {
                // todZone is checked before disruptionPlace and before every place field, so an
                // entry with both todZone and stopPoint becomes a zone. The zone goes through two
                // conversions, first to the app model and then to the domain model.
                proximity.todZone != null -> Proximity.ProximityZone(proximity.todZone.toZoneModel().toZoneModelDomain())
                // Unlike the place branch, the distance goes into the conversion itself rather
                // than into the wrapper.
                proximity.disruptionPlace != null -> Proximity.ProximityZone(proximity.disruptionPlace.toRideSharingAd(proximity.distance))
                else -> proximity.toProximityItem()?.let { Proximity.ProximityPlace(proximity.distance, it) }
            }
        } catch (e: Exception) {
            // The tag falls back to "Unknown" only if the class has no simple name. The entry that
            // failed is passed along for the log.
            val tag = ProximityResponse::class.simpleName ?: "Unknown"
            Logger2.logMappingError(tag, proximity, Exception(e))
            null
        }
    }

    // A shape with no shapeLine is skipped by mapNotNull just like one whose conversion throws.
    val shapes = shapeResponses.mapNotNull { shape ->
        try { shape.shapeLine?.toShapeLineModel() } catch (e: Exception) {
            val tag = ShapesResponse::class.simpleName ?: "Unknown"
            Logger2.logMappingError(tag, shape, Exception(e))
            null
        }
    }
    // Both lists keep the input order, minus the dropped items.
    return ProximityComponent(proximities, shapes)
}
