package modifiers

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

/**
 * A raised button's shadow over the map or the sheet (the next departures' direction switch and
 * arrival stop buttons).
 */
fun Modifier.decorated(): Modifier = shadow(elevation = 2.dp, shape = RoundedCornerShape(4.dp), clip = false)
