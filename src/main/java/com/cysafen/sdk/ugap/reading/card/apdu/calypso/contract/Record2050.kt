/*
 * Holds a 4-bit value at position 0, followed by up to four BestContractStructure objects at
 * positions 1 to 4. Each stays null until it is set through its internal setter.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import android.os.IBinder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record

import app.reading.ReadCallbackBase

/**
 * 0xFFFFFFF5 does not fit in an Int, so it is a Long literal. toByte() keeps its low byte, -11.
 */
@Record(id = 0xFFFFFFF5.toByte())
class Record2050 : ReadCallbackBase {

    /**
     * The only primitive field in this record, placed in the slot before the four nested
     * structures.
     */
    @PrimitiveField(length = 4, position = 0, type = 13)
    var BestContract : Int? = null
        internal set

    @ObjectField(position = 1)
    var bestContract1 : BestContractStructure? = null
        internal set

    @ObjectField(position = 2)
    var bestContract2 : BestContractStructure? = null
        internal set

    @ObjectField(position = 3)
    var bestContract3 : BestContractStructure? = null
        internal set

    @ObjectField(position = 4)
    var bestContract4 : BestContractStructure? = null
        internal set

    override fun asBinder(): IBinder? = null
}
