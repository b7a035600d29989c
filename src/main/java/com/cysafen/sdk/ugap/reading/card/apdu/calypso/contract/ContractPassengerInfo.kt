/*
 * Declares, through annotations, passenger details under header bitmap size 2. The passenger class
 * is a length-6 integer at position 0 and the total is a length-32 integer at position 1.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 2)
class ContractPassengerInfo {

    @PrimitiveField(position = 0, length = 6,type = 13)
    var contractPassengerClass: Int? = null
        internal set

    @PrimitiveField(position = 1, length = 32, type = 13)
    var contractPassengerTotal: Int? = null
        internal set

}
