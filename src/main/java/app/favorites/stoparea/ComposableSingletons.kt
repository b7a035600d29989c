/*
 * Holds the inner content of a text button: a 16 dp action icon tinted with the primary colour, a
 * gap from the spacing tokens, then the action label in medium-weight primary text.
 */
package app.favorites.stoparea

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.design.spacing.Spacing
import app.design.spacing.resolveDp
import app.icons.R as IconsR
import app.strings.R as StringsR

internal object ComposableSingletons {
    /**
     * Declared on RowScope so it can only be called inside a Row-like slot, such as a button's
     * content, which lays the three children out side by side.
     */
    @Composable
    internal fun RowScope.TextButtonContent() {
        // The icon has no content description, so accessibility services read only the label text
        // that follows.
        Icon(
            painter = painterResource(IconsR.drawable.ic_card_action),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary,
        )
        // The gap width comes from the Spacing token resolved to dp, not a fixed value.
        Spacer(Modifier.size(resolveDp(Spacing.iconSpacing)))
        Text(
            stringResource(StringsR.string.card_action_label),
            color = MaterialTheme.colorScheme.primary,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
