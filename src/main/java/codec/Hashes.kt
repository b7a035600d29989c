package codec

import android.util.Base64
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Returns SHA-256 hex string of a string data
 */
@Throws(NoSuchAlgorithmException::class)
fun String.sha256Hex(): String {
    // toByteArray encodes as UTF-8. SHA-256 yields 32 bytes, or 64 hex characters.
    val bytes = MessageDigest
        .getInstance("SHA-256")
        .digest(toByteArray())
    // Each byte gives two lowercase digits, so leading zeros are kept.
    return bytes.fold("") { str, it -> str + "%02x".format(it) }
}

/**
 * Returns digest hex string of a string data
 */
@Throws(NoSuchAlgorithmException::class)
fun String.digestHex(algorithm: String): String {
    val bytes = MessageDigest
        .getInstance(algorithm)
        .digest(toByteArray())
    return bytes.fold("") { str, it -> str + "%02x".format(it) }
}

/**
 * Returns the MD5 of the input as a 32-character hex string
 */
fun String.md5Hex(): String {
    // Signum 1 reads the digest as positive. toString drops leading zeros, so padStart restores 32
    // characters.
    return BigInteger(
        1,
        MessageDigest.getInstance("MD5").digest(toByteArray())
    ).toString(16).padStart(32, '0')
}

fun String.hexToBytes(): ByteArray {
    val result = ByteArray(length / 2)

    for (i in 0 until length step 2) {
        val firstIndex = HEX_CHARS.indexOf(this[i].uppercaseChar())
        val secondIndex = HEX_CHARS.indexOf(this[i + 1].uppercaseChar())

        // Each character pair forms one byte, high digit first, and case is ignored: "1f" gives
        // 31.
        val octet = firstIndex.shl(4).or(secondIndex)
        result[i.shr(1)] = octet.toByte()
    }

    return result
}

fun String.base64Decode(): ByteArray = Base64.decode(this, android.util.Base64.NO_WRAP)

private const val HEX_CHARS = "0123456789ABCDEF"

/** Callers that name the helpers through their file's name, as Hashes.sha256Hex(text). */
object Hashes {
    @JvmStatic
    fun sha256Hex(data: String): String = data.sha256Hex()

    @JvmStatic
    fun digestHex(data: String, algorithm: String): String = data.digestHex(algorithm)

    @JvmStatic
    fun md5Hex(data: String): String = data.md5Hex()

    @JvmStatic
    fun hexToBytes(hex: String): ByteArray = hex.hexToBytes()

    @JvmStatic
    fun base64Decode(data: String): ByteArray = data.base64Decode()
}
