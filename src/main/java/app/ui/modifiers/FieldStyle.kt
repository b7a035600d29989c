package app.ui.modifiers

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A field spans the width of its screen and keeps a touch target's height. */
fun Modifier.fieldStyle(): Modifier = fillMaxWidth().defaultMinSize(minHeight = 48.dp)
