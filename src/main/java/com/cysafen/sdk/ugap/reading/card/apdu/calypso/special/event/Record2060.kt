/*
 * Declares a record of a date stamp, a time stamp and a nested Event, with annotations giving each
 * field's position and, for the two strings, a length and type code; internal setters leave
 * filling to this module.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.special.event

import android.os.IBinder

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.event.Event

import app.reading.ReadCallbackBase

@Record(id = -19)
class Record2060 : ReadCallbackBase {

    @PrimitiveField(position = 0, length = 14, type = 1)
    var eventDateStamp: String? = null
        internal set

    @PrimitiveField(position = 1, length = 11, type = 2)
    var eventTimeStamp: String? = null
        internal set

    @ObjectField(position = 2)
    var eventBitmap: Event? = null
        internal set

    /**
     * Returns null, so this callback offers no Binder.
     */
    override fun asBinder(): IBinder? = null

}
