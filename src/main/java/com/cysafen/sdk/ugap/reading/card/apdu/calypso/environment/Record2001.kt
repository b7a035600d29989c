/*
 * Declares the top-level record with id 61 as a tree of annotated, nullable properties. It holds a
 * primitive version at position 0, an Environment object at position 1 and a Holder object at
 * position 2, and each nested class carries its own ObjectHeader and positioned fields.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment

import android.os.IBinder
import app.reading.ReadCallbackBase
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.ObjectField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.PrimitiveField
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.env.Environment
import com.cysafen.sdk.ugap.reading.card.apdu.calypso.environment.holder.Holder

@Record(id = 61)
class Record2001 : ReadCallbackBase {

    @field:PrimitiveField(position = 0, type = 13, length = 6)
    var envVersionNumber : Int? = null
        /**
         * The internal setter leaves properties read-only outside this module, and every property
         * in these classes follows the same pattern, starting as null.
         */
        internal set

    @field:ObjectField(position = 1)
    var environment: Environment? = null
        internal set

    @field:ObjectField(position = 2)
    var holder: Holder? = null
        internal set

    // Not backed by a binder.
    override fun asBinder(): IBinder? {
        return null
    }
}
