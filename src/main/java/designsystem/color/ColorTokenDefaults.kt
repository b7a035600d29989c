package designsystem.color

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.icons2.DesignToken
import app.icons2.PlaceholderHolder
import app.icons2.colors

/** This colour token's value in the design-system theme provided at this point of the composition. */
@Composable
fun DesignToken<Color>.default(): Color = PlaceholderHolder.colors.getValue(this)
