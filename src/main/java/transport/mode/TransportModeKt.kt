/*
 * Converts between transport Mode objects, uppercase mode keys and lowercase type keys: createMode
 * and parseType read keys, and toModeName and typeToKey write them back.
 */
package transport.mode

import a80.Bike
import a80.Bus
import a80.Car
import a80.Coach
import a80.TalnoTor
import a80.Metro
import a80.Mode
import a80.PublicTransport
import a80.Scooter
import a80.Tram
import a80.Train
import a80.Unknown
import a80.Walk
import java.util.Locale

/**
 * Each name passed back to createMode yields the same class, e.g. "COACH" gives Coach(type).
 */
internal fun Mode.toModeName(): String {
  // This when has no else, so each new Mode subtype needs a branch here to compile.
  return when (this) {
    // Public transport
    is Bus -> "BUS"
    is Metro -> "METRO"
    is Tram -> "TRAM"
    is Train -> "TRAIN"
    // Personal mode
    is Bike -> "BIKE"
    is Car -> "CAR"
    is Scooter -> "SCOOTER"
    is TalnoTor -> "TALNOTOR"
    is Walk -> "WALK"
    is Coach -> "COACH"
    // Misc
    is PublicTransport -> "PUBLICTRANSPORT"
    is Unknown -> "UNKNOWN"
  }
}

/**
 * Keys match case-sensitively, and several collapse to one class: "E_BIKE" and "BIKESHARING" both
 * give Bike(type), so the original key is lost. The VTC, PRIVATETAXI and TOD-style branches ignore
 * the given type, so createMode("PRIVATETAXI", Mode.Type.Bike) returns Car(Mode.Type.Taxi).
 * Unmatched keys give Unknown(type).
 */
internal fun createMode(
  key: String,
  type: Mode.Type,
): Mode =
  when (key) {
    // Public transport
    "BUS" -> Bus(type)
    "COACH" -> Coach(type)
    "METRO" -> Metro(type)
    "TRAIN_RAPIDTRANSIT" -> Train(type)
    "LOCALTRAIN" -> Train(type)
    "TRAIN" -> Train(type)
    "TRAM" -> Tram(type)

    // Personal mode
    "BIKESHARING" -> Bike(type)
    "BIKE" -> Bike(type)
    "BIKESHARINGSTATION" -> Bike(type)
    "E_BIKE" -> Bike(type)
    "CAR" -> Car(type)
    "SECUREBIKEPARK" -> Bike(type)
    "WALK" -> Walk(type)

    // Esoteric mode
    "VTC" -> Car(Mode.Type.Vtc)
    "PRIVATETAXI" -> Car(Mode.Type.Taxi)
    "SCOOTER" -> Scooter(type)
    "TALNOTOR" -> TalnoTor(type)

    // Service
    "TOD" -> Unknown(Mode.Type.TodZonal)
    "RIDESHARING" -> Unknown(Mode.Type.RideSharing)
    "TOD_ZONAL" -> Unknown(Mode.Type.TodZonal)

    // Misc
    "PUBLICTRANSPORT" -> PublicTransport(type)

    else -> Unknown(type)
  }

internal fun parseType(value: String?): Mode.Type {
  // Lowercasing with Locale.ROOT makes matching case-insensitive and independent of locale, so
  // "TOD" and "tod" both give TodZonal; null or unmatched values give Unknown.
  return when (value?.lowercase(Locale.ROOT)) {
    "vehicle_station" -> Mode.Type.VehicleStation
    "bikesharing_station" -> Mode.Type.VehicleStation
    "kickscooterstation" -> Mode.Type.TalnoTorStation

    "bikesharing" -> Mode.Type.FromVehicleStation
    "public_transport" -> Mode.Type.Transport
    "freefloatingvehicles" -> Mode.Type.FreeFloatingVehicle
    "parking" -> Mode.Type.Parking
    "privatetaxi" -> Mode.Type.Taxi
    "park_and_ride" -> Mode.Type.ParkAndRide
    "car_rental" -> Mode.Type.CarRental

    "ridesharing" -> Mode.Type.RideSharing
    "tod_zonal" -> Mode.Type.TodZonal
    "tod" -> Mode.Type.TodZonal
    "tod_virtual" -> Mode.Type.TodVirtual
    "scholar_bus" -> Mode.Type.ScholarBus
    "open_scholar_bus" -> Mode.Type.OpenScholarBus
    "viastep" -> Mode.Type.ViaStep
    "bike" -> Mode.Type.Bike
    "vtc" -> Mode.Type.Vtc

    "sharing" -> Mode.Type.Sharing
    else -> Mode.Type.Unknown
  }
}

/**
 * Mostly the inverse of parseType; aliases such as "bikesharing_station" and "tod" come back as
 * "vehicle_station" and "tod_zonal".
 */
internal fun Mode.Type.typeToKey(): String {
  return when (this) {
    Mode.Type.Transport -> "public_transport"
    Mode.Type.VehicleStation -> "vehicle_station"
    Mode.Type.FromVehicleStation -> "bikesharing"
    Mode.Type.CarRental -> "car_rental"
    Mode.Type.Parking -> "parking"
    Mode.Type.FreeFloatingVehicle -> "freefloatingvehicles"
    Mode.Type.RideSharing -> "ridesharing"
    Mode.Type.Taxi -> "privatetaxi"
    Mode.Type.TalnoTorStation -> "kickscooterstation"
    Mode.Type.Bike -> "bike"
    Mode.Type.Sharing -> "sharing"
    Mode.Type.ParkAndRide -> "park_and_ride"
    Mode.Type.TodZonal -> "tod_zonal"
    Mode.Type.TodVirtual -> "tod_virtual"
    Mode.Type.ScholarBus -> "scholar_bus"
    Mode.Type.OpenScholarBus -> "open_scholar_bus"
    Mode.Type.ViaStep -> "viastep"
    Mode.Type.Vtc -> "vtc"
    // parseType lowercases "UNKNOWN" to "unknown", which matches no branch, so Unknown still
    // round-trips.
    Mode.Type.Unknown -> "UNKNOWN"
  }
}
