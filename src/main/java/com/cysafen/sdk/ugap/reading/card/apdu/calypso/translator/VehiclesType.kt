/*
 * Maps one hex digit of an event code to a vehicle type; fromValue returns BUS for any digit with
 * no match.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

enum class VehiclesType(val value: String) {

    BUS("1"),

    METRO("3"),

    TRAM("4"),

    RER("5");

    companion object {
        fun fromValue(value: String) = (VehiclesType.values().firstOrNull { it.value == value } ?: BUS)
    }
}
