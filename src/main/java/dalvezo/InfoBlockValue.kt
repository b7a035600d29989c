/*
 * Compose block for one count: an optional title line in the secondary text color sits above a row
 * with the value and its unit. Value and unit share one text style, and only the value can be
 * bold.
 */
package dalvezo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import theme.extendedColors

/**
 * One count of an info block: its [value] and [unit] on a row, under an optional [title]; [bold]
 * sets the value in bold.
 */
@Composable
fun InfoBlockValue(
    value: String,
    unit: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    bold: Boolean = false,
) {
    Column(modifier = modifier) {
        // With no title only the row is drawn, so blocks with and without a title differ in
        // height.
        if (title != null) {
            Text(title, color = MaterialTheme.extendedColors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // Value and unit sit contentGap apart and are centered vertically; value "12" with unit
        // "bikes" reads "12 bikes".
        Row(
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.contentGap)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(value, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal, style = MaterialTheme.typography.bodyMedium)
            Text(unit, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
