package modifiers

import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A form row: at least the 48dp touch height of a selectable line. */
fun Modifier.formRow(): Modifier = heightIn(min = 48.dp)
