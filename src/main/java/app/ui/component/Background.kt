/*
 * Draws two stacked boxes. The outer box fills the screen in one color resource and centers a thin
 * band painted in another color resource.
 */
package app.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources3.ColorIds

// Full-screen background with a 56 dp colored band.
@Composable
internal fun Background() {
    // Center alignment puts the band at the vertical middle. The function takes no parameters, so
    // both colors and the band height are fixed here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(ColorIds.colorSlot26)),
        contentAlignment = Alignment.Center
    ) {
        // The background comes before the size modifiers, yet it still fills the full-width 56 dp
        // bounds, because it paints over the final laid-out size.
        Box(
            modifier = Modifier
                .background(colorResource(ColorIds.colorSlot24))
                .fillMaxWidth()
                .height(56.dp)
        )
    }
}
