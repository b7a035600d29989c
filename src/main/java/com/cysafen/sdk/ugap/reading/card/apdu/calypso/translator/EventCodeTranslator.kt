/*
 * Formats the first byte of a value as "vehicle - event" text, splitting its hex form into a
 * vehicle digit and an event digit.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator

import codec.ByteHex

class EventCodeTranslator : ITranslator {

    override fun translate(value: ByteArray): Any {
        // first hex digit is the vehicle type, last hex digit the event type
        val code = ByteHex.byteToHex(value[0])
        // Digits with no matching enum entry fall back to BUS and ENTREE, so a hex string "32"
        // gives "Métro - Sortie" and "F2" gives "Bus - Sortie".
        val vehiclesType = VehiclesType.fromValue(code.dropLast(1))
        val vehicle = when (vehiclesType) {
            VehiclesType.BUS -> "Bus"
            VehiclesType.METRO -> "Métro"
            VehiclesType.TRAM -> "Tramway"
            VehiclesType.RER -> "RER/Train"
        }

        // Matching is exact text, so only an uppercase A or B selects the CVP entries.
        val eventType = EventType.fromValue(code.drop(1))
        val eventName = when (eventType) {
            EventType.ENTREE -> "Entrée"
            EventType.SORTIE -> "Sortie"
            EventType.BORNE_BANAL -> "Borne Banalisée"
            EventType.CORRESSPONDANCE_RER -> "Correspondance vers RER"
            EventType.CORRESSPONDANCE_METRO -> "Correspondance vers métro"
            EventType.ENTREE_CVP -> "Entrée CVP"
            EventType.SORTIE_CVP -> "Sortie CVP"
        }
        return String.format("%s - %s", vehicle, eventName)
    }
}
