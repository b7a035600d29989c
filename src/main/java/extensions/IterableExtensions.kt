package extensions

/** The list as an iterable, or null without one (a platform list may be null). */
fun <T> List<T>?.toIterableOrNull(): Iterable<T>? = this?.asIterable()
