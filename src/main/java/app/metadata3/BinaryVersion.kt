/*
 * Version number read from a binary header and checked for compatibility against the fixed CURRENT
 * version 1.0.7.
 */
package app.metadata3

import java.io.DataInputStream
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) : kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion(*numbers) {

    val isCompatible: Boolean
        get() = isCompatibleTo(CURRENT)

    companion object {
        @JvmField
        val CURRENT = BinaryVersion(1, 0, 7)

        @JvmField
        val EMPTY = BinaryVersion()

        fun readVersion(stream: InputStream): BinaryVersion {
            val input = DataInputStream(stream)
            // The header is an int count followed by that many ints, so a count of zero or less
            // gives an empty version.
            val array = (1..input.readInt()).map { input.readInt() }.toIntArray()
            return BinaryVersion(*array)
        }
    }
}
