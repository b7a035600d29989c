/*
 * Exposes java.util.Arrays.equals for short, int, byte and long arrays as Java-static methods. Two
 * nulls compare equal and a single null compares unequal. Otherwise the lengths and every element
 * must match in order.
 */
package arrays

import java.util.Arrays

@Suppress("unused")
object ArrayEquality : ArrayBase() {

    @JvmStatic
    fun shortArraysEqual(
        arrayOne: ShortArray?,
        arrayTwo: ShortArray?
    ): Boolean = Arrays.equals(arrayOne, arrayTwo)

    @JvmStatic
    fun intArraysEqual(
        arrayOne: IntArray?,
        arrayTwo: IntArray?
    ): Boolean = Arrays.equals(arrayOne, arrayTwo)

    @JvmStatic
    fun byteArraysEqual(
        arrayOne: ByteArray?,
        arrayTwo: ByteArray?
    ): Boolean = Arrays.equals(arrayOne, arrayTwo)
    @JvmStatic
    fun longArraysEqual(
        arrayOne: LongArray?,
        arrayTwo: LongArray?
    ): Boolean = Arrays.equals(arrayOne, arrayTwo)
}
