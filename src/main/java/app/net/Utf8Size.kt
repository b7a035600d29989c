/*
 * Counts the UTF-8 bytes a string would encode to by walking its UTF-16 chars: 1, 2 or 3 bytes by
 * code unit range, and 4 for a valid surrogate pair.
 */
package app.net

internal fun String.utf8Length(): Int {
    var byteCount = 0
    var index = 0
    while (index < length) {
        val charCode = this[index]
        when {
            charCode < 0x80.toChar() -> {
                byteCount += 1
                index += 1
            }

            charCode < 0x800.toChar() -> {
                byteCount += 2
                index += 1
            }

            charCode in 0xD800.toChar()..0xDFFF.toChar() -> {
                val nextIndex = index + 1
                val nextChar = if (nextIndex < length) this[nextIndex] else '\u0000'
                if (charCode <= 0xDBFF.toChar() && nextChar in 0xDC00.toChar()..0xDFFF.toChar()) {
                    byteCount += 4
                    index += 2
                } else {
                    // An unpaired surrogate counts as a single byte
                    byteCount += 1
                    index = nextIndex
                }
            }

            else -> {
                byteCount += 3
                index += 1
            }
        }
    }
    return byteCount
}
