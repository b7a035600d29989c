/*
 * Holds four primitive fields whose lengths add up to 16 bits. ContractValidityInfo nests this
 * object at its position 7, and its header declares a bitmap size of 0.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 0)
class ContractValidityJourneys {

    @PrimitiveField(length = 5, position = 1, type = 13)
    var counterStructure: Int? = null
        internal set

    @PrimitiveField(length = 2, position = 2, type = 13)
    var ruf: Int? = null
        internal set

    @PrimitiveField(length = 8, position = 3, type = 13)
    var counterLastLoad: Int? = null
        internal set

    /**
     * Declared last, but it takes position 0, ahead of the counter structure.
     */
    @PrimitiveField(length = 1, position = 0, type = 13)
    var bit15: Int? = null
        internal set
}
