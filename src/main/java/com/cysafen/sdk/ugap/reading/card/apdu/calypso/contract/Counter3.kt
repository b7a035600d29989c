/*
 * Holds one counter as a 10-bit contract count and a 14-bit end date with type code 1. The two
 * lengths add up to 24, and the date uses the same length and code as the dates in
 * ContractValidityInfo.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 24)
class Counter3 {

    @PrimitiveField(length = 10, position = 0, type = 13)
    var counterContractCount: Int? = null
        internal set

    @PrimitiveField(length = 14, position = 1, type = 1)
    var counterValidityEndDate: String? = null
        internal set
}
