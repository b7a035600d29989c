/*
 * Field name and descriptor pair with value equality over both parts, usable as a map key and
 * printed as name:descriptor.
 */
package app.model.signature

/**
 * Metadata-compatible representation of a field signature.
 */
internal class FieldSignature(val name: String, val descriptor: String) : Signature2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FieldSignature) return false

        if (name != other.name) return false
        if (descriptor != other.descriptor) return false

        return true
    }

    /**
     * Combines both hashes with the 31 multiplier, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + descriptor.hashCode()
        return result
    }

    override fun toString(): String = "$name:$descriptor"
}
