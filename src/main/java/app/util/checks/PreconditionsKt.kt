package app.util.checks

/**
 * Throws [IllegalArgumentException] with given [message].
 */
fun throwIllegalArgument(message: String) {
    // The return type is Unit, so the compiler does not know this never returns; use the AsVoid
    // variant when code after the call must be unreachable.
    throw IllegalArgumentException(message)
}

/**
 * @see throwIllegalArgument
 */
fun throwIllegalArgumentAsVoid(message: String): Nothing = throw IllegalArgumentException(message)

/**
 * Throws [IllegalStateException] with given [message].
 */
fun throwIllegalState(message: String) {
    // Same as throwIllegalArgument: returns Unit to the compiler, unlike throwIllegalStateAsVoid,
    // which returns Nothing.
    throw IllegalStateException(message)
}

/**
 * @see throwIllegalState
 */
fun throwIllegalStateAsVoid(message: String): Nothing = throw IllegalStateException(message)
