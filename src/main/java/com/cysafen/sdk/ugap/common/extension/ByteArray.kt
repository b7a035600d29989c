package com.cysafen.sdk.ugap.common.extension

import android.util.Base64

private const val BASE64_FLAG = Base64.NO_WRAP

private val HEX_CHARS = "0123456789ABCDEF".toCharArray()

fun ByteArray.toHex() = StringBuffer().let {
    for (octet in this) {
        val i = octet.toInt()
        // Masking after ushr drops sign extension, so a negative byte like -1 still gives "FF".
        it.append(HEX_CHARS[i.ushr(4).and(0x0F)])
        it.append(HEX_CHARS[i.and(0x0F)])
    }
    it.toString()
}

/**
 * Big-endian with unsigned bytes, so [0x01, 0xFF] gives 511; beyond four bytes the high bytes
 * shift out.
 */
fun ByteArray.toInt() = fold(0) { total, next -> total shl 8 or (next.toUByte().toInt()) }

internal fun ByteArray.sub(offset: Int): ByteArray = copyOfRange(offset, size)

/**
 * Splits the array into consecutive chunks of [chunkSize] bytes; the last chunk may be shorter.
 */
internal fun ByteArray.chunkArray(chunkSize: Int): List<ByteArray> {

    // Ceiling division, e.g. 10 bytes with chunkSize 4 gives chunks of 4, 4 and 2.
    val numberOfChunks = Math.ceil(size / chunkSize.toDouble()).toInt()
    val outputOffset = 0
    val output = ArrayList<ByteArray>()

    return run {
        for (i in 0 until numberOfChunks) {
            val start = i * chunkSize
            val length = Math.min(size - start, chunkSize)

            val temp = ByteArray(length)

            System.arraycopy(this, start, temp, outputOffset, length)
            output.add(temp)
        }
        output
    }
}

/**
 * Splits the array into chunks of size / [parts] bytes, at least 1; returns the whole array when
 * [parts] is 0.
 */
internal fun ByteArray.split(parts: Int): List<ByteArray> {

    if (parts == 0) return arrayListOf(this)
    return chunkArray(Math.max(1, size / parts))
}

fun ByteArray.base64EncodeToString(): String = Base64.encodeToString(this, base64Flag())
fun ByteArray.base64Encode(): ByteArray = Base64.encode(this, base64Flag())
fun ByteArray.base64Decode(): ByteArray = Base64.decode(this, base64Flag())
internal fun ByteArray.base64Flag(): Int = BASE64_FLAG
