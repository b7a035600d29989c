/*
 * Splits one 8-byte C1 entry into named bytes and prints them in hex.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.calypso.get.data

import codec.ByteHex
import codec.toHexString

@ExperimentalUnsignedTypes
class C1Tags {
    var tag: Byte = 0x00
    var len: Byte = 0x00
    var lid: ByteArray? = null
    var sfi: Byte = 0x00
    var efType: Byte = 0x00
    var recSize: Byte = 0x00
    var recNum: Byte = 0x00

    constructor()

    /**
     * Needs at least 8 bytes, or the indexing throws. Bytes 2 and 3 become lid, so 01 02 AB CD 07
     * ... gives lid AB CD and sfi 07.
     */
    constructor(response: ByteArray) : this() {
        tag = response[0]
        len = response[1]
        lid = response.copyOfRange(2, 4)
        sfi = response[4]
        efType = response[5]
        recSize = response[6]
        recNum = response[7]
    }

    override fun toString(): String {
        // lid must be set first: after the no-argument constructor it is null and the !! throws.
        // len is not printed.
        return "C1Tags(tag=${ByteHex.byteToHex(this.tag)}, lid=${lid!!.toHexString()}, sfi=${ByteHex.byteToHex(this.sfi)}, efType=${ByteHex.byteToHex(this.efType)}, recSize=${ByteHex.byteToHex(this.recSize)}, recNum=${ByteHex.byteToHex(this.recNum)})"
    }


}
