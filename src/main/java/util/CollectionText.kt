/*
 * Provides List join helpers shaped like the standard joinTo and joinToString, plus helpers that
 * throw NoSuchElementException or UnsupportedOperationException. joinToString fills a
 * StringBuilder through joinTo, which writes each element through appendElement.
 */
package util

/**
 * Uses transform when given; otherwise appends CharSequence and Char values directly and anything
 * else through toString.
 */
internal fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

internal fun <T : Any> filterNotNull(elements: List<T?>): MutableList<T> =
    elements.filterNotNullTo(ArrayList<T>(elements.size))

internal fun <T, A : Appendable> List<T>.joinTo(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?,
): A {
    buffer.append(prefix)
    var count = 0
    for (index in indices) {
        val element = get(index)
        // The separator is written before the limit check: with limit 2, [a, b, c] gives "a, b,
        // ...". A negative limit never falls in the range, so every element is written.
        if (++count > 1) buffer.append(separator)
        if (limit in 0..<count) break
        buffer.appendElement(element, transform)
    }
    // count exceeds limit only after an early break, so a list exactly limit long gets no marker.
    if (limit in 0..<count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

internal fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null,
): String = joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()

internal fun throwNoSuchElement(message: String): Nothing {
    throw NoSuchElementException(message)
}

internal fun throwUnsupported(message: String) {
    throw UnsupportedOperationException(message)
}
