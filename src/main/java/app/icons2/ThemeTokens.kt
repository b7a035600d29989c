package app.icons2

import androidx.compose.ui.graphics.Color
import app.graphics2.g3_2
import w4.l4_2

/**
 * One TokenBuilder per category. The accessors pass these to requireCategory to fetch a category.
 */
object ThemeTokens {
    val colors = TokenBuilder<Color>("colors")
    val typography = TokenBuilder<l4_2>("typography")
    val gradients = TokenBuilder<List<Color>>("gradients")
    val shapes = TokenBuilder<g3_2>("shapes")
    val spacings = TokenBuilder<k5.i_2>("spacings")
    val shadows = TokenBuilder<Shadow>("shadows")
    val icons = TokenBuilder<Any>("icons")
}
