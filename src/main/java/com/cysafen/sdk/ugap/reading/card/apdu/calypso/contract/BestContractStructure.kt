/*
 * Declares, through annotations, a structure with header bitmap size 3. It holds a nested
 * BestContractTariffStructure at position 0 and a length-5, type-13 integer at position 1. Both
 * stay null until module code sets them.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 3)
class BestContractStructure {

    @ObjectField(position = 0)
    var bestContractTariff: BestContractTariffStructure? = null
        internal set

    @PrimitiveField(position = 1, length = 5, type = 13)
    var bestContractPointer: Int? = null
        internal set

}
