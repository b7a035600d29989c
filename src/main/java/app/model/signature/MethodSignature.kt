/*
 * Method name and descriptor pair compared by value on both parts and printed with the descriptor
 * appended directly.
 */
package app.model.signature

/**
 * Metadata-compatible representation of a method signature.
 */
internal class MethodSignature(val name: String, val descriptor: String) : Signature2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MethodSignature) return false

        if (name != other.name) return false
        if (descriptor != other.descriptor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + descriptor.hashCode()
        return result
    }

    /**
     * There is no separator: the name foo with the descriptor (I)V prints foo(I)V.
     */
    override fun toString(): String = "$name$descriptor"
}
