/*
 * Draws a group label on an elevated surface with all corners square. The public function builds
 * the surface, and the private one places the text.
 */
package enterprise.support.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PurchaseItemHeaderGroup(
    label: String
) {
    // The padding comes after fillMaxWidth and outside the Surface's own shape and background. The
    // drawn surface therefore sits 10dp in from each side of its parent.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp),
        // No rounded corners
        shape = MaterialTheme.shapes.medium.copy(ZeroCornerSize),
        elevation = 6.dp
    ) {
        PurchaseItemHeaderGroupContent(label)
    }
}

@Composable
private fun PurchaseItemHeaderGroupContent(label: String) {
    Column {
        // The two padding calls stack, giving 15dp at the sides, 15dp above the label and 5dp
        // below it.
        Text(
            text = label,
            modifier = Modifier
                .padding(horizontal = 15.dp)
                .padding(top = 15.dp, bottom = 5.dp),
            style = MaterialTheme.typography.subtitle1
        )
    }
}
