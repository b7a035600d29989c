/*
 * Groups the holder's birth date and birth place as two positioned primitives, matching the
 * header's bitmap size of 2.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 2)
class HolderBirth {
    @field:PrimitiveField(
        position = 0, type = 13, length = 32)
    var holderBirthDate : Int? = null
        internal set

    /**
     * Its length of 115 is the largest declared anywhere in these classes.
     */
    @field:PrimitiveField(
        position = 1, type = 13, length = 115)
    var holderBirthPlace : Int? = null
        internal set
}
