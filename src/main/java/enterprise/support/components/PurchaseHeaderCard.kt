/*
 * Draws a full-width elevated surface with the theme's medium shape but square bottom corners. Its
 * inner layout comes from PurchaseHeaderCardContent, which takes no arguments.
 */
package enterprise.support.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PurchaseHeaderCard(
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
            .fillMaxWidth(),
        // Square bottom corners
        shape = MaterialTheme.shapes.medium.copy(
            bottomEnd = ZeroCornerSize,
            bottomStart = ZeroCornerSize
        ),
        elevation = 6.dp
    ) {
        PurchaseHeaderCardContent()
    }
}
