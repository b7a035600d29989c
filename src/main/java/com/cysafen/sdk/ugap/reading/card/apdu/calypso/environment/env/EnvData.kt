/*
 * Holds the card status as the only positioned field of an object whose header declares a bitmap
 * size of 2.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.env

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 2)
class EnvData {
    @field:PrimitiveField(position = 0, type = 13, length = 1)
    var envCardStatus : Int? = null
        internal set
}
