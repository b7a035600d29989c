/*
 * Shares its record id with Record2069_12 and Record2069_3. types lists those two concrete
 * layouts, the 12 variant first, as the candidates for that id.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.contract

import com.cysafen.sdk.ugap.reading.card.apdu.calypso.annotation.Record

import app.reading.ReadCallbackBase

@Record(id = 0xFFFFFFCD.toByte())
abstract class Record2069 : ReadCallbackBase {
    companion object {
        val types: List<Class<out ReadCallbackBase>> =
            listOf(Record2069_12::class.java, Record2069_3::class.java)
    }
}
