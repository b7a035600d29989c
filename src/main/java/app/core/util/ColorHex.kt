package app.core.util

import androidx.compose.ui.graphics.Color

fun String.hexColorToLong(): Long {
    // Lengths other than 1, 3, 6 or 8 make parseHexColor throw IllegalStateException.
    return Color(parseHexColor())
}
