package app.textstyles

import androidx.compose.ui.Modifier

/** Adds [other] after this modifier only while [condition] holds. */
fun Modifier.thenIf(condition: Boolean, other: Modifier): Modifier = if (condition) then(other) else this
