package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

class Counter {
    /**
     * This holder has no field annotations and public setters. It merges the fields of Counter12
     * and Counter3 with counterStructureNumber.
     */
    var counterStructureNumber: Int? = null
    var CounterRelativeFirstStamp15Mn: Int? = null
    var CounterContractCount: Int? = null
    var CounterValidityEndDate: String? = null
}
