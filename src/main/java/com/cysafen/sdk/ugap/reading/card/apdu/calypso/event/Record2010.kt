/*
 * Holds record id 69 as a date, a time and a nested Event, each tagged with its position in the
 * same way as the fields of Event.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.event

import android.os.IBinder

import app.reading.ReadCallbackBase

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record

@Record(id = 69)
class Record2010 : ReadCallbackBase {
    @PrimitiveField(position = 0, length = 14, type = 1)
    var eventDate: String? = null
        internal set

    @PrimitiveField(position = 1, length = 11, type = 2)
    var eventTime: String? = null
        internal set

    /**
     * The object field takes no length; its contents are described by the annotations inside
     * Event.
     */
    @ObjectField(position = 2)
    var event: Event? = null
        internal set

    /**
     * Returns null, so this object exposes no IBinder.
     */
    override fun asBinder(): IBinder? = null
}
