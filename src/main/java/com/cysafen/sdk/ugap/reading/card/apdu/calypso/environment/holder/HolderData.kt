/*
 * Describes the holder data object as twelve positioned primitives at positions 0 to 11, under a
 * header with bitmap size 12 and with no nested objects. Most are Int properties with type 13,
 * while positions 0 and 3 use types 6 and 7 and are read into String properties.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 12)
class HolderData {
    /**
     * Type 6 with length 4 is declared on a String property rather than an Int.
     */
    @field:PrimitiveField(
        position = 0,
        type = 6,
        length = 4
    )
    var holderDataCardStatus: String? = null
        internal set

    @field:PrimitiveField(position = 1, type = 13, length = 4)
    var holderDataTeleReglement: Int? = null
        internal set

    @field:PrimitiveField(position = 2, type = 13, length = 17)
    var holderDataResidence: Int? = null
        internal set

    /**
     * Type 7 with length 6 also sits on a String property.
     */
    @field:PrimitiveField(position = 3, type = 7, length = 6)
    var holderDataCommercialID: String? = null
        internal set

    @field:PrimitiveField(position = 4, type = 13, length = 17)
    var holderDataWorkPlace: Int? = null
        internal set

    @field:PrimitiveField(position = 5, type = 13, length = 17)
    var holderDataStudyPlace: Int? = null
        internal set

    @field:PrimitiveField(position = 6, type = 13, length = 16)
    var holderDataSaleDevice: Int? = null
        internal set

    @field:PrimitiveField(position = 7, type = 13, length = 16)
    var holderDataAuthenticator: Int? = null
        internal set

    /**
     * Positions 8 to 11 repeat the same type 13 and length 14 with one start date per slot, four
     * in all, the same count as the Profile slots in HolderProfils.
     */
    @field:PrimitiveField(position = 8, type = 13, length = 14)
    var holderDataProfileStartDate1: Int? = null
        internal set

    @field:PrimitiveField(position = 9, type = 13, length = 14)
    var holderDataProfileStartDate2: Int? = null
        internal set

    @field:PrimitiveField(position = 10, type = 13, length = 14)
    var holderDataProfileStartDate3: Int? = null
        internal set

    @field:PrimitiveField(position = 11, type = 13, length = 14)
    var holderDataProfileStartDate4: Int? = null
        internal set
}
