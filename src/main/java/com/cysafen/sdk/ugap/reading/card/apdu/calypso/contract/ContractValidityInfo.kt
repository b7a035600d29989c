/*
 * Holds the validity fields of a contract, filled from outside the class through the internal
 * setters. Each property's annotation gives a bit length, a slot position and a type code. There
 * are nine positions, 0 to 8, the same number as the header's bitmap size of 9. Position 7 holds a
 * nested object instead of a primitive.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectHeader
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField

@ObjectHeader(bitmapSize = 9)
class ContractValidityInfo {

    @PrimitiveField(length = 14, position = 0, type = 1)
    var contractStartDate: String? = null
        internal set

    @PrimitiveField(length = 14, position = 2, type = 1)
    var contractEndDate: String? = null
        internal set

    /**
     * Position 1 comes between the two dates, so the slot order is start date, start time, end
     * date, end time, not the order of declaration.
     */
    @PrimitiveField(length = 11, position = 1, type = 2)
    var contractStartTime: String? = null
        internal set

    @PrimitiveField(length = 11, position = 3, type = 2)
    var contractEndTime: String? = null
        internal set

    @PrimitiveField(length = 8, position = 4, type = 13)
    var contractDuration: Int? = null
        internal set

    @PrimitiveField(length = 14, position = 5, type = 13)
    var contractLimitDate: Int? = null
        internal set

    @PrimitiveField(length = 8, position = 6, type = 11)
    var contractZones: String? = null
        internal set

    @ObjectField(position = 7)
    var contractValidityJourneys: ContractValidityJourneys? = null
        internal set

    @PrimitiveField(length = 16, position = 8, type = 13)
    var contractPeriodJourneys: Int? = null
        internal set
}
