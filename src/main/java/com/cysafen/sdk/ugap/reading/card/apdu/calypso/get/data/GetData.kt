/*
 * Parses a GET DATA response into a tag byte, a length byte and the list of 8-byte C1 entries that
 * follow them.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.get.data

import com.cysafen.sdk.ugap.reading.card.apdu.model.ResponseApdu

import codec.copyFromOffset

@ExperimentalUnsignedTypes
class GetData {
    var tag: Byte = 0x00
    var len: Byte = 0x00
    var c1Tags = arrayListOf<C1Tags>()

    constructor()

    constructor(response: ResponseApdu) : this() {
        val dataResponse: ByteArray = response.toBytes()

        tag = dataResponse[0]
        len = dataResponse[1]

        // After the tag and length bytes, each C1 entry takes 8 bytes
        val entries = dataResponse.copyFromOffset(2)
        // Integer division drops any partial entry: 18 bytes after the header give 2 entries and
        // leave 2 bytes unread. The len byte is not used as a bound.
        for (index in 0 until (entries.size / 8)) {
            c1Tags.add(C1Tags(entries.copyOfRange(index * 8, (index * 8) + 8)))
        }
    }

}
