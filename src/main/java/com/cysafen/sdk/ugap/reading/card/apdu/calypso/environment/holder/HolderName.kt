/*
 * Holds the holder's surname and forename as two positioned primitives under a header with bitmap
 * size 2, and both are declared with type 13 and length 85.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 2)
class HolderName {

    @field:PrimitiveField(position = 0, type = 13, length = 85)
    var holderSurname : Int? = null
        internal set

    @field:PrimitiveField(position = 1, type = 13, length = 85)
    var holderForename : Int? = null
        internal set
}
