/*
 * Holds nine Counter3 slots at positions 0 to 8, set out slot for slot like Record2069_12. Each
 * counter also adds up to 24 bits, but it splits them 10 and 14 instead of 6 and 18. It shares the
 * same record id, and Record2069.types lists it second.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import android.os.IBinder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record

import app.reading.ReadCallbackBase

@Record(id = 0xFFFFFFCD.toByte())
class Record2069_3 : ReadCallbackBase {
    @ObjectField(position = 0)
    var counter_0: Counter3? = null
        internal set

    @ObjectField(position = 1)
    var counter_1: Counter3? = null
        internal set

    @ObjectField(position = 2)
    var counter_2: Counter3? = null
        internal set

    @ObjectField(position = 3)
    var counter_3: Counter3? = null
        internal set

    @ObjectField(position = 4)
    var counter_4: Counter3? = null
        internal set

    @ObjectField(position = 5)
    var counter_5: Counter3? = null
        internal set

    @ObjectField(position = 6)
    var counter_6: Counter3? = null
        internal set

    @ObjectField(position = 7)
    var counter_7: Counter3? = null
        internal set
    /**
     * Slot 8 is the last of the nine slots, and counter_8 of Record2069_12 matches it.
     */
    @ObjectField(position = 8)
    var counter_8: Counter3? = null
        internal set

    override fun asBinder(): IBinder? = null
}
