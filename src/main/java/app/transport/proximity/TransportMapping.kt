/*
 * Maps each category to three values: a color-and-icon pair, an optional transport mode, and a
 * label string resource. Each function is an exhaustive when with no else branch, so adding a
 * category constant stops compilation until all three handle it. The functions group categories
 * differently, so changing one does not carry over to the others.
 */
package app.transport.proximity

import androidx.annotation.StringRes
import app.config3.DrawableIds
import app.layout2.Categories
import app.proximitystrings.IconResIds
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.ColorResources
import app.resources6.StringIds2
import app.line3.TransportMode

/**
 * Returns a Pair with the color first and the icon second, the reverse of the order in the name.
 * The color is null for grouped points, fountains and entrances, so callers must handle a missing
 * color.
 */
fun Categories.Category.toIconAndColor() =
    when (this) {
        Categories.Category.PUBLICTRANSPORT -> ColorIds.publicTransport to BikeResIds.icPublicTransport
        Categories.Category.CARSHARING -> ColorIds.carsharing to BikeResIds.icCarsharing
        Categories.Category.BIKE -> ColorIds.bike to BikeResIds.icBike
        Categories.Category.PARK -> ColorIds.park to BikeResIds.icPark
        Categories.Category.PARKANDRIDE -> ColorIds.parkAndRide to BikeResIds.icParkAndRide
        Categories.Category.RAPIDTRANSIT -> ColorIds.rapidTransit to BikeResIds.icRapidTransit
        // Combined train and rapid transit points take the train color but the rapid transit icon.
        Categories.Category.TRAIN_RAPIDTRANSIT -> ColorIds.train to BikeResIds.icRapidTransit
        Categories.Category.TRAIN -> ColorIds.train to BikeResIds.icTrain
        // The rail shuttle icon, like the entrance icon, comes from DrawableIds rather than
        // BikeResIds.
        Categories.Category.RAILSHUTTLE -> ColorIds.railShuttle to DrawableIds.icRailShuttle
        Categories.Category.FUNICULAR -> ColorIds.funicular to BikeResIds.icFunicular
        Categories.Category.METRO -> ColorIds.metro to BikeResIds.icMetro
        Categories.Category.TRAM -> ColorIds.tram to BikeResIds.icTram
        Categories.Category.BUS -> ColorIds.bus to BikeResIds.icBus
        // FREEFLOATING and SCOOTER look identical here, with the scooter color and icon.
        Categories.Category.FREEFLOATING -> ColorIds.scooter to BikeResIds.icScooter
        Categories.Category.SCOOTER -> ColorIds.scooter to BikeResIds.icScooter
        Categories.Category.TALNOTOR -> ColorIds.talnoTor to BikeResIds.icTalnoTor
        Categories.Category.RIDESHARING -> ColorIds.ridesharing to BikeResIds.icRidesharing
        Categories.Category.SECUREBIKEPARK -> ColorIds.secureBikePark to BikeResIds.icSecureBikePark
        // Points of interest and places share one entry whose color comes from ColorResources, not
        // ColorIds.
        Categories.Category.POINTOFINTEREST,
        Categories.Category.PLACE, ->
            ColorResources.pointOfInterest to BikeResIds.icPointOfInterest
        Categories.Category.TOD -> ColorIds.tod to BikeResIds.icTod
        Categories.Category.POINTOFSALE -> ColorIds.pointOfSale to BikeResIds.icPointOfSale
        Categories.Category.GROUPEDPOINT -> null to BikeResIds.icGroupedPoint
        Categories.Category.FOUNTAIN -> null to BikeResIds.icFountain
        Categories.Category.AERIALLIFT -> ColorIds.aerialLift to BikeResIds.icAerialLift
        Categories.Category.ENTRANCE -> null to DrawableIds.icEntrance
    }

/**
 * Returns null for points of interest, places, grouped points, fountains and entrances, which have
 * no transport mode. The mapping cannot be reversed: PUBLICTRANSPORT and BUS both yield
 * TransportMode.BUS.
 */
fun Categories.Category.toNetworkType(): TransportMode? =
    when (this) {
        Categories.Category.PUBLICTRANSPORT,
        Categories.Category.BUS,
        -> TransportMode.BUS
        Categories.Category.CARSHARING -> TransportMode.CARSHARING
        Categories.Category.BIKE -> TransportMode.BIKE
        Categories.Category.PARK -> TransportMode.PARK
        Categories.Category.PARKANDRIDE -> TransportMode.PARKANDRIDE
        Categories.Category.RAPIDTRANSIT -> TransportMode.RAPIDTRANSIT
        Categories.Category.TRAIN_RAPIDTRANSIT -> TransportMode.TRAIN_RAPIDTRANSIT
        Categories.Category.TRAIN -> TransportMode.TRAIN
        Categories.Category.RAILSHUTTLE -> TransportMode.RAILSHUTTLE
        Categories.Category.FUNICULAR -> TransportMode.FUNICULAR
        Categories.Category.METRO -> TransportMode.METRO
        // The tram constant maps to the differently named TransportMode.TRAMWAY.
        Categories.Category.TRAM-> TransportMode.TRAMWAY
        Categories.Category.FREEFLOATING,
        Categories.Category.SCOOTER,
        -> TransportMode.SCOOTER
        Categories.Category.TALNOTOR -> TransportMode.TALNOTOR
        Categories.Category.RIDESHARING -> TransportMode.RIDESHARING
        Categories.Category.SECUREBIKEPARK -> TransportMode.SECUREBIKEPARK
        Categories.Category.POINTOFINTEREST ,
        Categories.Category.PLACE,
        Categories.Category.GROUPEDPOINT,
        Categories.Category.FOUNTAIN,
        Categories.Category.ENTRANCE,
        -> null
        Categories.Category.TOD -> TransportMode.TOD
        Categories.Category.POINTOFSALE -> TransportMode.POINTOFSALE
        Categories.Category.AERIALLIFT -> TransportMode.AERIALLIFT
    }

@StringRes fun Categories.Category.toStringResource() =
    when (this) {
        Categories.Category.PUBLICTRANSPORT -> StringIds2.publicTransport
        Categories.Category.CARSHARING -> StringIds2.carsharing
        Categories.Category.BIKE -> StringIds2.bike
        Categories.Category.PARK -> StringIds2.park
        Categories.Category.PARKANDRIDE -> StringIds2.parkAndRide
        Categories.Category.RAPIDTRANSIT -> IconResIds.rapidTransit
        Categories.Category.TRAIN_RAPIDTRANSIT -> IconResIds.trainRapidTransit
        Categories.Category.TRAIN,-> StringIds2.train
        Categories.Category.RAILSHUTTLE -> StringIds2.railShuttle
        Categories.Category.FUNICULAR -> StringIds2.funicular
        Categories.Category.METRO -> StringIds2.metro
        Categories.Category.TRAM-> StringIds2.tram
        Categories.Category.BUS,
        -> StringIds2.bus
        Categories.Category.FREEFLOATING -> IconResIds.freeFloating
        Categories.Category.SCOOTER -> StringIds2.scooter
        Categories.Category.TALNOTOR -> StringIds2.talnoTor
        Categories.Category.RIDESHARING -> StringIds2.ridesharing
        Categories.Category.SECUREBIKEPARK -> IconResIds.secureBikePark
        Categories.Category.POINTOFINTEREST,
        Categories.Category.PLACE,
        -> StringIds2.pointOfInterest
        Categories.Category.TOD -> StringIds2.tod
        Categories.Category.POINTOFSALE -> StringIds2.pointOfSale
        Categories.Category.GROUPEDPOINT -> IconResIds.groupedPoint
        Categories.Category.FOUNTAIN -> IconResIds.fountain
        Categories.Category.AERIALLIFT -> StringIds2.aerialLift
        Categories.Category.ENTRANCE -> StringIds2.entrance
    }
