/*
 * Declares, through annotations, a tariff structure with header bitmap size 12, using positions 0
 * to 2. Owner and priority have length 4 and contract type has length 8. All are type-13 integers
 * that stay null until set inside the module.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 12)
class BestContractTariffStructure {

    @PrimitiveField(position = 0, length = 4, type = 13)
    var owner: Int? = null
        internal set

    @PrimitiveField(position = 1, length = 8, type = 13)
    var contractType: Int? = null
        internal set

    @PrimitiveField(position = 2, length = 4, type = 13)
    var priority: Int? = null
        internal set

}
