package app.journey6

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.translator.VehiclesType

/**
 * Transport mode of a known validation: the vehicle type the card reports for a validation event.
 */
typealias TransportMode = VehiclesType
