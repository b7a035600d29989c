package app.textstyles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/** Black on light colours and white on dark ones: the text colour that reads on this background. */
fun Color.findColorContrast(): Color = if (luminance() > 0.5f) Color.Black else Color.White
