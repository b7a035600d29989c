/*
 * Plain mutable holder with public setters and no field annotations, unlike Counter12 and
 * Counter3.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

class Counter {
    var counterStructureNumber: Int? = null
    var counterRelativeFirstStamp15Mn: Int? = null
    var counterContractCount: Int? = null
    var counterValidityEndDate: String? = null
}
