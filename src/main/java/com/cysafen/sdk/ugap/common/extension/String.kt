/*
 * Converts hex text to bytes and hashes strings into lowercase hex digests, using SHA-256, a named
 * algorithm or MD5.
 */
package com.cysafen.sdk.ugap.common.extension

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

private const val HEX_CHARS = "0123456789ABCDEF"
private const val BASE64_FLAG = Base64.NO_WRAP

fun String.hexStringToByteArray(): ByteArray {
    // An odd-length string makes the loop read this[i + 1] past the end and throw.
    val result = ByteArray(length / 2)
    for (i in 0 until length step 2) {
        val first = HEX_CHARS.indexOf(this[i].uppercaseChar())
        val second = HEX_CHARS.indexOf(this[i + 1].uppercaseChar())
        // Example: "a3" gives 10 shl 4 or 3 = 163, stored as byte -93.
        result[i shr 1] = first.shl(4).or(second).toByte()
    }
    return result
}

@Throws(NoSuchAlgorithmException::class)
fun String.hash(): String {
    val bytes = toByteArray()
    val md = MessageDigest.getInstance("SHA-256")
    val digest = md.digest(bytes)
    var result = ""
    digest.forEach {
        // %02x pads each byte to two digits, so a SHA-256 result has 64 characters.
        result += String.format("%02x", it)
    }
    return result
}

@Throws(NoSuchAlgorithmException::class)
fun String.hash(algorithm: String): String {
    val bytes = toByteArray()
    val md = MessageDigest.getInstance(algorithm)
    val digest = md.digest(bytes)
    var result = ""
    digest.forEach {
        result += String.format("%02x", it)
    }
    return result
}

fun String.base64Decode(): ByteArray = Base64.decode(this, BASE64_FLAG)

fun String.md5(): String {
    val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
    // BigInteger drops leading zeros, so padStart restores the 32-digit width.
    return BigInteger(1, bytes).toString(16).padStart(32, '0')
}
