/*
 * Draws an empty full-width strip, 56dp tall, filled with the toolbar background colour.
 */
package ticketing.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources3.ColorIds

@Composable
fun ToolbarExtension(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it carries lies outside the coloured area.
    Spacer(
        modifier
            .background(colorResource(ColorIds.toolbarBackground))
            .fillMaxWidth()
            .height(56.dp)
    )
}
