package app.outline

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The rounded shape of a line label, with the colour of the border drawn around it. */
class LineOutline(val color: Color) : Shape by RoundedCornerShape(4.dp)

/** The outline of a line label whose border takes [color]. */
fun lineOutline(color: Color): Shape = LineOutline(color)
