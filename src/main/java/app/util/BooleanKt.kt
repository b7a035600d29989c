/*
 * Maps a Boolean to an optional block result or to 1 or 0.
 */
package app.util

fun <T> Boolean.runIf(block: () -> T): T? = if (this) {
    block.invoke()
} else {
    null
}

fun Boolean.toInt(): Int = if (this) 1 else 0
