/*
 * Describes the holder object as eight positions under a header with bitmap size 8. Positions 0,
 * 1, 6 and 7 are nested objects for name, birth, profiles and data, while positions 2 to 5 are
 * primitive Int properties with type 13.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 8)
class Holder {
    @field:ObjectField(position = 0)
    var holderName: HolderName? = null
        internal set

    @field:ObjectField(position = 1)
    var holderBirth: HolderBirth? = null
        internal set

    /**
     * This field shares type 13 and length 85 with holderSurname and holderForename in HolderName.
     */
    @field:PrimitiveField(
        position = 2,
        type = 13,
        length = 85
    )
    var holderBirthName : Int? = null
        internal set

    @field:PrimitiveField(
        position = 3,
        type = 13,
        length = 32
    )
    var holderIdNumber : Int? = null
        internal set

    @field:PrimitiveField(
        position = 4,
        type = 13,
        length = 24
    )
    var holderCountryAlpha : Int? = null
        internal set

    @field:PrimitiveField(position = 5, type = 13, length = 32)
    var holderCompany : Int? = null
        internal set

    /**
     * The property type is the class HolderProfils, and its name is used exactly as declared.
     */
    @field:ObjectField(position = 6)
    var holderProfiles: HolderProfils? = null
        internal set

    @field:ObjectField(position = 7)
    var holderData: HolderData? = null
        internal set
}
