package app.core.util

import app.graphics2.p1_2

fun String.hexColorToLong(): Long {
    // Lengths other than 1, 3, 6 or 8 make parseHexColor throw IllegalStateException.
    return p1_2.b(parseHexColor())
}
