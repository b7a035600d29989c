/*
 * Holds nine Counter12 slots at positions 0 to 8, each one a counter whose field lengths add up to
 * 24 bits. Its record id equals that of Record2069_3, so the id alone does not tell the two
 * layouts apart; both are listed in Record2069.types.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import android.os.IBinder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record

import app.reading.ReadCallbackBase

@Record(id = 0xFFFFFFCD.toByte())
class Record2069_12 : ReadCallbackBase {
    @ObjectField(position = 0)
    var counter_0: Counter12? = null
        internal set

    @ObjectField(position = 1)
    var counter_1: Counter12? = null
        internal set

    @ObjectField(position = 2)
    var counter_2: Counter12? = null
        internal set

    @ObjectField(position = 3)
    var counter_3: Counter12? = null
        internal set

    @ObjectField(position = 4)
    var counter_4: Counter12? = null
        internal set

    @ObjectField(position = 5)
    var counter_5: Counter12? = null
        internal set

    @ObjectField(position = 6)
    var counter_6: Counter12? = null
        internal set

    @ObjectField(position = 7)
    var counter_7: Counter12? = null
        internal set
    /**
     * Slot 8 is the last of the nine slots, and counter_8 of Record2069_3 matches it.
     */
    @ObjectField(position = 8)
    var counter_8: Counter12? = null
        internal set

    override fun asBinder(): IBinder? = null
}
