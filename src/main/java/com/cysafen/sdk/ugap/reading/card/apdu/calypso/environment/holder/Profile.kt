/*
 * Describes one holder profile as three positioned primitives under a header with bitmap size 3: a
 * network id as an Int, and a number and a date as Strings.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 3)
class Profile {
    @field:PrimitiveField(
        position = 0, type = 13, length = 24)
    var networkId : Int? = null
        internal set
    /**
     * Type 8 is used only here and is declared on a String property.
     */
    @field:PrimitiveField(
        position = 1, type = 8, length = 8)
    var profileNumber : String? = null
        internal set
    @field:PrimitiveField(
        position = 2, type = 1, length = 14)
    var profileDate : String? = null
        internal set
}
