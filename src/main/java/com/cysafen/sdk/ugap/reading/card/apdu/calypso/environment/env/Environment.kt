/*
 * Describes the environment object as seven positioned properties under a header with bitmap size
 * 7, one property for each position from 0 to 6.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.env

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 7)
class Environment {
    @field:PrimitiveField(position = 0, type = 13, length = 24)
    var envNetworkId : Int? = null
        internal set

    @field:PrimitiveField(
        position = 1,
        type = 13,
        length = 8
    )
    var envApplicationIssuerId : Int? = null
        internal set

    /**
     * Type 1 with length 14 maps to a String, the same pair that Profile uses for profileDate.
     */
    @field:PrimitiveField(
        position = 2,
        type = 1,
        length = 14
    )
    var envApplicationValidityEndDate: String? = null
        internal set

    /**
     * Type 5 appears only here and also maps to a String rather than an Int.
     */
    @field:PrimitiveField(
        position = 3,
        type = 5,
        length = 11
    )
    var envPayMethod: String? = null
        internal set

    @field:PrimitiveField(position = 4, type = 13, length = 16)
    var envAuthenticator : Int? = null
        internal set

    @field:PrimitiveField(position = 5, type = 13, length = 32)
    var envSelectList : Int? = null
        internal set

    /**
     * The last position nests EnvData, so that class's own header and field apply inside this
     * object.
     */
    @field:ObjectField(position = 6)
    var envData : EnvData? = null
        internal set
}
