package app.metadata

/** Encodes a member (field or method) signature. */
internal sealed class MemberSignature {
    abstract val name: String
    abstract val desc: String

    abstract fun asString(): String

    /**
     * Being final, it stops the data classes from generating their own toString.
     */
    final override fun toString(): String = asString()

    /** Encodes a field signature. */
    data class FieldSignature(
        override val name: String,
        override val desc: String,
    ) : MemberSignature() {
        // For example, name "x" and desc "I" give "x:I".
        override fun asString(): String = "$name:$desc"
    }

    /** Encodes a method signature. */
    data class MethodSignature(
        override val name: String,
        override val desc: String,
    ) : MemberSignature() {
        /**
         * No separator; for example, "f" and "(I)V" give "f(I)V".
         */
        override fun asString(): String = name + desc
    }
}
