/*
 * Shows a warning that asks the user to remove their phone case: an illustration above a row that
 * pairs a warning icon with bold text. Colors come from the Material theme's onSurface, and gaps
 * come from the design spacing tokens.
 */
package qualalin

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens as Spacing
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds as IconIds
import resources.DrawableIds
import resources.ResourceIds

/**
 * Warning that asks the user to remove their phone case.
 */
@Composable
fun WarnRemovePhoneCase(
    modifier: Modifier = Modifier
) {
    // Merging descendants makes screen readers announce the column as one item, and since the
    // image and icon have null descriptions, only the warning text is spoken.
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(Spacing.sm)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The illustration is decorative, so its null contentDescription keeps it out of
        // accessibility output.
        Image(
            painter = painterResource(DrawableIds.removePhoneCase),
            contentDescription = null
        )
        // The icon and text are spaced by lg, wider than the sm gap between the image and this
        // row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(Spacing.lg)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A fixed 30 dp size with an onSurface tint matches the icon to the text color.
            Icon(
                painter = painterResource(IconIds.ic_warning),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            // Copying bodyMedium applies bold while keeping the rest of the theme's body style.
            Text(
                text = stringResource(ResourceIds.warnRemovePhoneCase),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
        }
    }
}
