/*
 * Joins list elements into an Appendable or a String by index, with an optional limit and
 * truncation marker, and copies a list into a HashSet.
 */
package app.state2

internal fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    when {
        transform != null -> append(transform(element))
        // The cast selects the nullable String overload, which writes the four characters "null"
        // for a missing element.
        element == null -> append(null as String?)
        element is CharSequence -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}

fun <T, A : Appendable> List<T>.joinTo(
    buffer: A,
    separator: CharSequence,
    prefix: CharSequence,
    postfix: CharSequence,
    limit: Int,
    truncated: CharSequence,
    transform: ((T) -> CharSequence)?
): A {
    buffer.append(prefix)
    var count = 0
    for (index in indices) {
        val element = get(index)
        if (++count > 1) buffer.append(separator)
        // The separator is written before this check. With limit 2, the list a, b, c gives "a, b,
        // ..." including the trailing separator. A negative limit never matches, so every element
        // is written.
        if (limit in 0..<count) break
        buffer.appendElement(element, transform)
    }
    if (limit in 0..<count) buffer.append(truncated)
    buffer.append(postfix)
    return buffer
}

fun <T> List<T>.joinToString(
    separator: CharSequence = ", ",
    prefix: CharSequence = "",
    postfix: CharSequence = "",
    limit: Int = -1,
    truncated: CharSequence = "...",
    transform: ((T) -> CharSequence)? = null
): String {
    return joinTo(StringBuilder(), separator, prefix, postfix, limit, truncated, transform).toString()
}

fun <T> List<T>.toHashSet(): Set<T> {
    // Sized up front to the list's length, and duplicates collapse into one entry.
    val set = HashSet<T>(size)
    for (index in indices) {
        set.add(get(index))
    }
    return set
}
