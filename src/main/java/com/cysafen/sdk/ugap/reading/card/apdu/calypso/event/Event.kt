/*
 * Describes a card event as a flat object whose properties each carry a position, a bit length and
 * a type code, so that a reader driven by these annotations can fill them in. The positions run
 * from 0 to 27 with no gaps or repeats, one for each of the 28 slots declared by bitmapSize on the
 * class header. Every property starts null and has an internal setter, so code outside this module
 * can read the values but cannot assign them.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.event

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

/**
 * bitmapSize equals the number of PrimitiveField positions below (0 to 27), so adding or removing
 * a field changes this count.
 */
@ObjectHeader(bitmapSize = 28)
class Event {
    /**
     * Position is an order index, not a bit offset: position 0 is 8 bits long, yet the next field
     * is at position 1.
     */
    @PrimitiveField(position = 0, length = 8, type = 13)
    var eventDisplayData: Int? = null
        /**
         * A value stays null until code in this module assigns it, so a null here means nothing
         * was set for this field.
         */
        internal set

    @PrimitiveField(position = 1, length = 24, type = 13)
    var eventNetworkId: Int? = null
        internal set

    /**
     * This is the only String property and the only one with type 3; every other property is an
     * Int with type 13.
     */
    @PrimitiveField(position = 2, length = 8, type = 3)
    var eventCode: String? = null
        internal set

    @PrimitiveField(position = 3, length = 8, type = 13)
    var eventResult: Int? = null
        internal set

    @PrimitiveField(position = 4, length = 8, type = 13)
    var eventServiceProvider: Int? = null
        internal set

    @PrimitiveField(position = 5, length = 8, type = 13)
    var eventNotOkCounter: Int? = null
        internal set

    @PrimitiveField(position = 6, length = 24, type = 13)
    var eventSerialNumber: Int? = null
        internal set

    @PrimitiveField(position = 7, length = 16, type = 13)
    var eventDestination: Int? = null
        internal set

    @PrimitiveField(position = 8, length = 16, type = 13)
    var eventLocationId: Int? = null
        internal set

    @PrimitiveField(position = 9, length = 8, type = 13)
    var eventLocationGate: Int? = null
        internal set

    @PrimitiveField(position = 10, length = 16, type = 13)
    var eventDevice: Int? = null
        internal set

    @PrimitiveField(position = 11, length = 16, type = 13)
    var eventRouteNumber: Int? = null
        internal set

    @PrimitiveField(position = 12, length = 8, type = 13)
    var eventRouteVariant: Int? = null
        internal set

    @PrimitiveField(position = 13, length = 16, type = 13)
    var eventJourneyRun: Int? = null
        internal set

    @PrimitiveField(position = 14, length = 16, type = 13)
    var eventVehiculeId: Int? = null
        internal set

    @PrimitiveField(position = 15, length = 8, type = 13)
    var eventVehiculeClass: Int? = null
        internal set

    /**
     * At 5 bits, this field, eventContractPointer and eventBitmapExtra are the narrowest in the
     * class.
     */
    @PrimitiveField(position = 16, length = 5, type = 13)
    var eventLocationType: Int? = null
        internal set

    @PrimitiveField(position = 17, length = 240, type = 13)
    var eventEmployee: Int? = null
        internal set

    @PrimitiveField(position = 18, length = 16, type = 13)
    var eventLocationReference: Int? = null
        internal set

    @PrimitiveField(position = 19, length = 8, type = 13)
    var eventJourneyInterchanges: Int? = null
        internal set

    @PrimitiveField(position = 20, length = 16, type = 13)
    var eventPeriodJourneys: Int? = null
        internal set

    @PrimitiveField(position = 21, length = 16, type = 13)
    var eventTotalJourneys: Int? = null
        internal set

    @PrimitiveField(position = 22, length = 16, type = 13)
    var eventJourneyDistance: Int? = null
        internal set

    @PrimitiveField(position = 23, length = 16, type = 13)
    var eventPriceAmount: Int? = null
        internal set

    @PrimitiveField(position = 24, length = 16, type = 13)
    var eventPriceUnit: Int? = null
        internal set

    @PrimitiveField(position = 25, length = 5, type = 13)
    var eventContractPointer: Int? = null
        internal set

    @PrimitiveField(position = 26, length = 16, type = 13)
    var eventAuthenticator: Int? = null
        internal set

    @PrimitiveField(position = 27, length = 5, type = 13)
    var eventBitmapExtra: Int? = null
        internal set
}
