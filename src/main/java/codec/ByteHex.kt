package codec

@JvmField
val BYTE_HEX_DIGITS = "0123456789ABCDEF".toCharArray()

/**
 * Two uppercase digits, high nibble first: -1 gives "FF".
 */
fun Byte.byteToHex(): String = StringBuffer().apply {
    append(BYTE_HEX_DIGITS[(this@byteToHex.toInt() and 0xF0) ushr 4])
    append(BYTE_HEX_DIGITS[this@byteToHex.toInt() and 0x0F])
}.toString()

/** Callers that name the helper through its file's name, as ByteHex.byteToHex(value). */
object ByteHex {
    @JvmStatic
    fun byteToHex(value: Byte): String = value.byteToHex()
}
