/*
 * Declares, through annotations, sale details under header bitmap size 4. The date and time are
 * strings, while agent and device are type-13 integers.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 4)
class ContractSaleData {

    /**
     * The date uses type 1 with length 14, while the time below uses type 2 with length 11; both
     * end up as String values.
     */
    @PrimitiveField(position = 0, length = 14, type = 1)
    var contractSaleDate: String? = null
        internal set

    @PrimitiveField(position = 1, length = 11, type = 2)
    var contractSaleTime: String? = null
        internal set

    @PrimitiveField(position = 2, length = 8, type = 13)
    var contractSaleAgent: Int? = null
        internal set

    @PrimitiveField(position = 3, length = 16, type = 13)
    var contractSaleDevice: Int? = null
        internal set

}
