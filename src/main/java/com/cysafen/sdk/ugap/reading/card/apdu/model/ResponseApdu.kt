/*
 * Splits a raw card response into its data bytes and its two trailing status bytes, and remembers
 * which record number was read. Both constructors go through fromBytes, the getters then expose
 * the parts, and success means status 90 00.
 */
package com.cysafen.sdk.ugap.reading.card.apdu.model

import codec.ByteArrays
import codec.hexToBytes

/**
 * Class to parse response from APDU command
 */
class ResponseApdu {

    var mSw1: Int = 0
    var mSw2: Int = 0
    var mData: ByteArray = byteArrayOf()
    var mBytes: ByteArray = ByteArray(0)
    var recordNum: Int = 0

    constructor(respApdu: ByteArray, recordNumber: Byte) {
        recordNum = recordNumber.toInt()
        fromBytes(respApdu)
    }

    constructor(respApdu: String, recordNumber: Byte) {
        recordNum = recordNumber.toInt()
        fromBytes(respApdu.hexToBytes())
    }

    fun fromBytes(respApdu: ByteArray) {
        // A response shorter than two bytes leaves every field at its default, so the status reads
        // 0 and isSuccess is false.
        if (respApdu.size < 2) return
        // A bare two-byte response keeps mData empty.
        if (respApdu.size > 2) {
            mData = respApdu.copyOfRange(0, respApdu.size - 2)
        }
        // Masking with 0xFF turns a signed byte such as -112 into 144 (0x90).
        mSw1 = (respApdu[respApdu.size - 2].toInt() and 0xFF)
        mSw2 = (respApdu[respApdu.size - 1].toInt() and 0xFF)
        mBytes = respApdu
    }

    fun getData(): ByteArray {
        return mData
    }

    fun getHexData(): String {
        return ByteArrays.toHexString(getData())
    }

    fun getRecordNumber(): Byte {
        return (recordNum).toByte()
    }

    fun getSW1(): Int {
        return mSw1
    }

    fun getSW2(): Int {
        return mSw2
    }

    fun getSW1SW2(): Int {
        // SW1 0x6A and SW2 0x82 combine to 0x6A82.
        return (mSw1 shl 8) or mSw2
    }

    fun isSuccess(): Boolean {
        return mSw1 == 0x90 && mSw2 == 0x00
    }

    fun toBytes(): ByteArray {
        return mBytes
    }

    fun toBytesSW(): ByteArray {
        return mBytes.copyOfRange(mBytes.size - 2, mBytes.size)
    }

    override fun toString(): String {
        return ByteArrays.toHexString(mBytes)
    }

    companion object {
        const val FIRST_RECORD: Byte = 0x01
    }
}
