/*
 * Shows a title whose colour reflects a percentage: low, medium or high band.
 */
package dalvezo

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import app.resources4.ColorIds

@Composable
fun PercentageBlock(
    percentage: Int,
    title: String,
    modifier: Modifier = Modifier,
) {
    // Keyed on percentage, so the band is recomputed only when it changes. Out-of-range values
    // also get the high colour: both -5 and 120 map to percentageHigh.
    val colorId = remember(percentage) {
        when (percentage) {
            in 0..33 -> ColorIds.percentageLow
            in 34..67 -> ColorIds.percentageMedium
            in 68..100 -> ColorIds.percentageHigh
            else -> ColorIds.percentageHigh
        }
    }
    Text(
        text = title,
        modifier = modifier,
        color = colorResource(colorId),
        style = MaterialTheme.typography.bodyMedium,
    )
}
