/*
 * Holds one counter as a 6-bit contract count at position 0 and an 18-bit value at position 1.
 * These lengths add up to 24, the same value as the header's bitmap size.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 24)
class Counter12 {

    @PrimitiveField(length = 6, position = 0, type = 13)
    var counterContractCount: Int? = null
        internal set

    @PrimitiveField(length = 18, position = 1, type = 13)
    var counterRelativeFirstStamp15Mn: Int? = null
        internal set
}
