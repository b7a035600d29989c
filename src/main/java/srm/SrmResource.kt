/*
 * Wraps a keyed byte payload with its MIME type.
 */
package srm

/**
 * Represents an [SrmResource] that can be used by SRM.
 */

class SrmResource(
    val key: String,
    val data: ByteArray,
    val mimeType: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        val resource = other as SrmResource
        // Only the key is compared, so two resources with the same key but different bytes or MIME
        // type are equal.
        if (key != resource.key) return false

        return true
    }

    /**
     * Hashing only the key keeps this consistent with equals.
     */
    override fun hashCode() = key.hashCode()

    /**
     * Prints every byte of data, so large payloads give long strings.
     */
    override fun toString(): String = "SrmResource(key=$key, data=${data.contentToString()}, mimeType=$mimeType)"

}
