/*
 * Declares, through annotations, contract restrictions under header bitmap size 7, with one field
 * at each position from 0 to 6. The two time fields are strings and the remaining five are type-13
 * integers.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 7)
class ContractRestriction {

    /**
     * Start and end time use type 2 with length 11, the same pairing as contractSaleTime in
     * ContractSaleData, and are held as String.
     */
    @PrimitiveField(position = 0, length = 11, type = 2)
    var contractStartTime: String? = null
        internal set

    @PrimitiveField(position = 1, length = 11, type = 2)
    var contractEndTime: String? = null
        internal set

    @PrimitiveField(position = 2, length = 8, type = 13)
    var contractRestrictDay: Int? = null
        internal set

    @PrimitiveField(position = 3, length = 8, type = 13)
    var contractRestrictTimeCode: Int? = null
        internal set

    @PrimitiveField(position = 4, length = 8, type = 13)
    var contractRestrictCode: Int? = null
        internal set

    @PrimitiveField(position = 5, length = 16, type = 13)
    var contractRestrictProduct: Int? = null
        internal set

    @PrimitiveField(position = 6, length = 16, type = 13)
    var contractRestrcitLocation: Int? = null
        internal set

}
