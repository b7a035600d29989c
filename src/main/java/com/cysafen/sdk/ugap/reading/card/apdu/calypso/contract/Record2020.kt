/*
 * Wraps one contract object at position 0 together with the record number it came from.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import android.os.IBinder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record

import app.reading.ReadCallbackBase

@Record(id = 0x4D)
open class Record2020 : ReadCallbackBase {

    @ObjectField(position = 0)
    var contract: Contract? = null
        internal set

    var recordNumber: Int? = null
        internal set

    override fun asBinder(): IBinder? = null

    /**
     * Copies recordNumber into the contract before calling the contract's traduct, so that call
     * can see it. Does nothing when contract is null.
     */
    internal fun traduct() {
        contract?.let {
            it.recordNumber = recordNumber
            it.traduct()
        }
    }
}
