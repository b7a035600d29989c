package app.graphics2

import androidx.compose.ui.graphics.Color

/** Colours that the compose screens name directly. */
object ColorPalette {
    /** The muted grey of an empty list's icon. */
    val noResultTint = Color(0xFF6F7B88)
}
