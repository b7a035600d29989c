package app.savedstate

/**
 * Alternative behavior for calls to methods and properties that are not supported.
 */
internal fun unsupported(source: String): Nothing? = boom(source)
