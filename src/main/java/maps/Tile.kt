/*
 * Holds tile bytes together with a width and height. Equality, hash and text use the byte array's
 * contents rather than its reference, and the array may be null.
 */
package maps

class Tile(
    val width: Int,
    val height: Int,
    val data: ByteArray?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Tile) return false

        if (width != other.width) return false
        if (height != other.height) return false
        // contentEquals on nullable arrays treats two nulls as equal, and treats null as unequal
        // to any array.
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + data.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Tile(width=$width, height=$height, data=${data.contentToString()})"
    }
}
