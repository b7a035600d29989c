/*
 * Draws an empty full-width bar, 56 dp tall, filled with the toolbar background colour.
 */
package enterprise.support.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import theme.AppColors

@Composable
fun ToolbarExtensionContent(modifier: Modifier = Modifier) {
    // The caller's modifier is applied before the background, so any padding it adds lies outside
    // the coloured area.
    Box(
        modifier = modifier
            .background(colorResource(AppColors.toolbarBackground))
            .fillMaxWidth()
            .height(56.dp)
    )
}
