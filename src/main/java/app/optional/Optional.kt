package app.optional

/**
 * Converts Java Optional to nullable Kotlin value.
 */
fun <T> java.util.Optional<T>.orNull(): T? = orElse(null)
