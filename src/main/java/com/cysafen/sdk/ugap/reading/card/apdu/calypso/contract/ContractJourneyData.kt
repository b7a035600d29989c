/*
 * Declares, through annotations, journey details under header bitmap size 8, with one field at
 * each position from 0 to 7. All are type-13 integers that stay null until set inside the module.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 8)
class ContractJourneyData {

    @PrimitiveField(position = 0, length = 16, type = 13)
    var contractJourneyOrigin: Int? = null
        internal set

    @PrimitiveField(position = 1, length = 16, type = 13)
    var contractJourneyDestination: Int? = null
        internal set

    @PrimitiveField(position = 2, length = 16, type = 13)
    var contractJourneyRteNmber: Int? = null
        internal set

    /**
     * Route variants and interchange use length 8, while every other field here uses length 16.
     */
    @PrimitiveField(position = 3, length = 8, type = 13)
    var contractRouteVariants: Int? = null
        internal set

    @PrimitiveField(position = 4, length = 16, type = 13)
    var contractRun: Int? = null
        internal set

    @PrimitiveField(position = 5, length = 16, type = 13)
    var contractVia: Int? = null
        internal set

    @PrimitiveField(position = 6, length = 16, type = 13)
    var contractDistance: Int? = null
        internal set

    @PrimitiveField(position = 7, length = 8, type = 13)
    var contractInterchange:Int? = null
        internal set

}
