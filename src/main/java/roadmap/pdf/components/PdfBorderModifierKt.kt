package roadmap.pdf.components

import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources4.ColorIds
import app.theme2.AppTheme

/**
 * Builds the consistent PDF-screen border as a reusable [Modifier] helper.
 *
 * Shape is taken from [AppTheme.shapes].
 */
@Composable
internal fun Modifier.pdfBorder(): Modifier = this.border(
    width = 1.dp,
    color = colorResource(ColorIds.border),
    shape = AppTheme.shapes.medium,
)
