package theme

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** A card's content row takes the card's whole width (the arrival stop choice's cards). */
fun Modifier.cardContent(): Modifier = fillMaxWidth()
