/*
 * Byte array helpers for Base64 without line breaks, splitting into fixed-size chunks or a set
 * number of parts, upper-case hex text and big-endian int packing. split works out a chunk size
 * and hands it to chunk, and the ByteArrays object forwards to the extension functions for
 * static-style callers.
 */
package codec

import android.util.Base64
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

@JvmField
val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

fun ByteArray.encodeBase64(): String = Base64.encodeToString(this, Base64.NO_WRAP)

fun ByteArray.chunk(chunkSize: Int): List<ByteArray> {
    // Rounds up so a short tail gets its own chunk: 10 bytes with chunkSize 4 gives 3 chunks of 4,
    // 4 and 2 bytes. An empty array gives no chunks and an empty list.
    val chunks = ceil(size.toDouble() / chunkSize).toInt()
    return (0 until chunks).map { chunkIndex ->
        val payload = chunkIndex * chunkSize
        val bytePayload = ByteArray(min(size - payload, chunkSize))
        System.arraycopy(this, payload, bytePayload, 0, bytePayload.size)
        bytePayload
    }
}

/**
 * Zero parts returns the whole array instead of dividing by zero. Otherwise the chunk size is size
 * / parts, and at least 1.
 */
fun ByteArray.split(parts: Int): List<ByteArray> = when (parts) {
    // Example: 10 bytes into 3 parts gives chunk size 3, so 4 chunks (3, 3, 3, 1), not 3.
    0 -> listOf(this)
    else -> chunk(max(1, size / parts))
}

fun ByteArray.copyFromOffset(offset: Int): ByteArray {
    return sliceArray(offset..lastIndex)
}

fun ByteArray.toHexString(): String {
    val r = StringBuffer()
    for (b in this) {
        val i = b.toInt()
        // Infix calls apply left to right, so this is (i and 0xF0) ushr 4. The mask drops sign
        // extension, so byte 0xAB gives "AB".
        r.append(HEX_DIGITS[i and 0xF0 ushr 4])
        r.append(HEX_DIGITS[i and 0x0F])
    }
    return r.toString()
}

fun ByteArray.bytesToInt(): Int {
    var value = 0
    for (b in this) {
        // Masking to 0..255 keeps negative bytes from spilling sign bits: [0x01, 0x02] gives 258.
        // Bytes beyond four shift the earliest ones out.
        value = (value shl 8) or (b.toInt() and 0xFF)
    }
    return value
}

/** Callers that name the helpers through their file's name, as ByteArrays.toHexString(bytes). */
object ByteArrays {
    @JvmStatic
    fun encodeBase64(bytes: ByteArray): String = bytes.encodeBase64()

    @JvmStatic
    fun split(bytes: ByteArray, parts: Int): List<ByteArray> = bytes.split(parts)

    @JvmStatic
    fun toHexString(bytes: ByteArray): String = bytes.toHexString()

    @JvmStatic
    fun bytesToInt(bytes: ByteArray): Int = bytes.bytesToInt()
}
