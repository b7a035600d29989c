/*
 * Maps each transport kind of Categories.LineItem to Int resource ids through three independent
 * extension functions: an optional icon, a label and a description. Each is a single when over
 * type checks, and an else branch catches every other LineItem subtype, so a new subtype compiles
 * here and falls to the fallback until it gets its own branch. Icons come from ColorIds except
 * Taxi, which uses ColorResources, and labels mix BikeResIds and DrawableIds. The functions keep
 * no state and can be called in any order.
 */
package app.eventmapping

import app.config3.DrawableIds
import app.descriptions.DescriptionResIds
import app.layout2.Categories
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.resources6.ColorResources
import app.resources6.StringIds2

/**
 * Resource mapping extensions for all Categories.LineItem types
 */

fun Categories.LineItem.toIconRes(): Int? {
    // Returns null for BusOnDemand, Car, Other, Walk, CoachShuttle, WalkAccess, WalkTransfer and
    // everything in the else branch, so callers must handle a missing icon. CoachShuttle gets no
    // icon even though its label and description reuse the Coach ones: Coach gives
    // ColorIds.iconCoach while CoachShuttle gives null.
    return when (this) {
        is Categories.LineItem.BusOnDemand -> null
        is Categories.LineItem.Rer -> ColorIds.iconRer
        is Categories.LineItem.Train -> ColorIds.iconTrain
        is Categories.LineItem.Tram -> ColorIds.iconTram
        is Categories.LineItem.Bike -> ColorIds.iconBike
        is Categories.LineItem.BikeSharing -> ColorIds.iconBikeSharing
        is Categories.LineItem.Car -> null
        is Categories.LineItem.Other -> null
        is Categories.LineItem.Metro -> ColorIds.iconMetro
        is Categories.LineItem.CableCar -> ColorIds.iconCableCar
        is Categories.LineItem.Walk -> null
        is Categories.LineItem.Bus -> ColorIds.iconBus
        is Categories.LineItem.Coach -> ColorIds.iconCoach
        is Categories.LineItem.CoachShuttle -> null
        is Categories.LineItem.Taxi -> ColorResources.iconTaxi
        is Categories.LineItem.Boat -> ColorIds.iconBoat
        is Categories.LineItem.Scooter -> ColorIds.iconScooter
        is Categories.LineItem.Carpool -> ColorIds.iconCarpool
        is Categories.LineItem.CarSharing -> ColorIds.iconCarSharing
        is Categories.LineItem.Parking -> ColorIds.iconParking
        is Categories.LineItem.WalkAccess -> null
        is Categories.LineItem.WalkTransfer -> null
        is Categories.LineItem.ChargingStation -> ColorIds.iconChargingStation
        // Place kinds (parks, stations, points of interest...) have no mode icon.
        else -> null
    }
}

/**
 * Never returns null: anything without its own branch, place kinds included, gets
 * DrawableIds.labelOther, the same id that Other uses.
 */
fun Categories.LineItem.toLabelRes(): Int {
    // Several kinds share a label: BusOnDemand shows the Bus label, BikeSharing the Bike label,
    // CoachShuttle the Coach label, and WalkAccess and WalkTransfer the Walk label. Other, Walk,
    // Scooter and the two walk variants read DrawableIds, and the rest read BikeResIds.
    return when (this) {
        is Categories.LineItem.BusOnDemand -> BikeResIds.labelBus
        is Categories.LineItem.Rer -> BikeResIds.labelRer
        is Categories.LineItem.Train -> BikeResIds.labelTrain
        is Categories.LineItem.Tram -> BikeResIds.labelTram
        is Categories.LineItem.Bike -> BikeResIds.labelBike
        is Categories.LineItem.BikeSharing -> BikeResIds.labelBike
        is Categories.LineItem.Car -> BikeResIds.labelCar
        is Categories.LineItem.Other -> DrawableIds.labelOther
        is Categories.LineItem.Metro -> BikeResIds.labelMetro
        is Categories.LineItem.CableCar -> BikeResIds.labelCableCar
        is Categories.LineItem.Walk -> DrawableIds.labelWalk
        is Categories.LineItem.Bus -> BikeResIds.labelBus
        is Categories.LineItem.Coach -> BikeResIds.labelCoach
        is Categories.LineItem.CoachShuttle -> BikeResIds.labelCoach
        is Categories.LineItem.Taxi -> BikeResIds.labelTaxi
        is Categories.LineItem.Boat -> BikeResIds.labelBoat
        is Categories.LineItem.Scooter -> DrawableIds.labelScooter
        is Categories.LineItem.Carpool -> BikeResIds.labelCarpool
        is Categories.LineItem.CarSharing -> BikeResIds.labelCarSharing
        is Categories.LineItem.Parking -> BikeResIds.labelParking
        is Categories.LineItem.WalkAccess -> DrawableIds.labelWalk
        is Categories.LineItem.WalkTransfer -> DrawableIds.labelWalk
        is Categories.LineItem.ChargingStation -> BikeResIds.labelChargingStation
        else -> DrawableIds.labelOther
    }
}

/**
 * CoachShuttle reuses the Coach description and WalkTransfer reuses the WalkAccess one.
 * BusOnDemand, BikeSharing, Other and Taxi read from StringIds2. The place kinds of LineItem fall to
 * each mapper's else branch: no icon, and the Other label and description.
 */
fun Categories.LineItem.toDescriptionRes(): Int {
    // Descriptions split more finely than labels: BusOnDemand and BikeSharing get their own text
    // instead of the Bus and Bike text. Walk uses descriptionWalk while WalkAccess and
    // WalkTransfer share descriptionWalkAccess, although all three share one label.
    return when (this) {
        is Categories.LineItem.BusOnDemand -> StringIds2.descriptionBusOnDemand
        is Categories.LineItem.Rer -> DescriptionResIds.descriptionRer
        is Categories.LineItem.Train -> DescriptionResIds.descriptionTrain
        is Categories.LineItem.Tram -> DescriptionResIds.descriptionTram
        is Categories.LineItem.Bike -> DescriptionResIds.descriptionBike
        is Categories.LineItem.BikeSharing -> StringIds2.descriptionBikeSharing
        is Categories.LineItem.Car -> DescriptionResIds.descriptionCar
        is Categories.LineItem.Other -> StringIds2.descriptionOther
        is Categories.LineItem.Metro -> DescriptionResIds.descriptionMetro
        is Categories.LineItem.CableCar -> DescriptionResIds.descriptionCableCar
        is Categories.LineItem.Walk -> DescriptionResIds.descriptionWalk
        is Categories.LineItem.Bus -> DescriptionResIds.descriptionBus
        is Categories.LineItem.Coach -> DescriptionResIds.descriptionCoach
        is Categories.LineItem.CoachShuttle -> DescriptionResIds.descriptionCoach
        is Categories.LineItem.Taxi -> StringIds2.descriptionTaxi
        is Categories.LineItem.Boat -> DescriptionResIds.descriptionBoat
        is Categories.LineItem.Scooter -> DescriptionResIds.descriptionScooter
        is Categories.LineItem.Carpool -> DescriptionResIds.descriptionCarpool
        is Categories.LineItem.CarSharing -> DescriptionResIds.descriptionCarSharing
        is Categories.LineItem.Parking -> DescriptionResIds.descriptionParking
        is Categories.LineItem.WalkAccess -> DescriptionResIds.descriptionWalkAccess
        is Categories.LineItem.WalkTransfer -> DescriptionResIds.descriptionWalkAccess
        is Categories.LineItem.ChargingStation -> DescriptionResIds.descriptionChargingStation
        else -> StringIds2.descriptionOther
    }
}
