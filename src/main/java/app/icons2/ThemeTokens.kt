/*
 * Declares the token categories a theme can hold, each a TokenBuilder typed to its value kind and
 * named by a string. ThemeAccessors passes these to requireCategory to fetch a category.
 */
package app.icons2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

object ThemeTokens {
    val colors = TokenBuilder<Color>("colors")
    val typography = TokenBuilder<TextStyle>("typography")
    val gradients = TokenBuilder<List<Color>>("gradients")
    val shapes = TokenBuilder<Shape>("shapes")
    val spacings = TokenBuilder<Dp>("spacings")
    val shadows = TokenBuilder<Shadow>("shadows")
    val icons = TokenBuilder<Any>("icons")
}
