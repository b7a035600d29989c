package codec

// The extra high bit keeps leading zeros; it is dropped again by substring(1).
fun Int.toHexByte(): String = Integer
    .toHexString(this or 0x100)
    .substring(1)
    .uppercase()

/**
 * Same trick with 0x10000: 0x2A gives "002A".
 */
fun Int.toHexShort(): String = Integer
    .toHexString(this or 0x10000)
    .substring(1)
    .uppercase()

/** Callers that name the helpers through their file's name, as IntHex.toHexByte(value). */
object IntHex {
    @JvmStatic
    fun toHexByte(value: Int): String = value.toHexByte()

    @JvmStatic
    fun toHexShort(value: Int): String = value.toHexShort()
}
