/*
 * Internal helpers that forward byte reads, writes and hex parsing to UuidCodec, plus a public
 * function that fills buffers from the shared SecureRandom.
 */
package uuid

internal fun Long.writeLongBytes(
    dst: ByteArray,
    dstOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    UuidCodec.writeLong(this, dst, dstOffset, startIndex, endIndex)
}

internal fun ByteArray.readLongBytes(index: Int): Long = UuidCodec.readLong(this, index)

/**
 * Fills the whole array, so its length sets how many random bytes are drawn.
 */
fun fillRandomBytes(destination: ByteArray) {
    SecureRandomHolder.secureRandom.nextBytes(destination)
}

internal fun uuidFromHex(hexString: String): UuidValue = UuidCodec.uuidFromHex(hexString)

internal fun uuidFromHexDash(hexDashString: String): UuidValue = UuidCodec.uuidFromHexDash(hexDashString)
