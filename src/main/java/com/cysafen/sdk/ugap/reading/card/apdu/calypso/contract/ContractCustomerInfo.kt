/*
 * Declares, through annotations, a structure marked as record 61 rather than with an object
 * header. It holds a length-6 profile integer at position 0 and a length-32 number at position 1,
 * both set only inside the module.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record

@Record(id = 61)
class ContractCustomerInfo {

    @PrimitiveField(position = 0, length = 6, type = 13)
    var contractCustomerProfile: Int? = null
        internal set

    @PrimitiveField(position = 1, length = 32, type = 13)
    var contractCustomerNumber: Int? = null
        internal set

}
