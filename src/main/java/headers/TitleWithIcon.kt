/*
 * Draws an icon and then a title in one row, centred vertically and separated by the spacingXxs
 * token.
 */
package headers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

/**
 * A screen section's title after its icon; the title is read out as a heading.
 */
@Composable
fun TitleWithIcon(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXxs)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no description, so screen readers read only the title.
        Icon(painterResource(iconRes), contentDescription = null)
        // Marking the title as a heading lets screen readers move between sections by heading.
        Text(text, style = MaterialTheme.typography.titleMedium, modifier = Modifier.semantics { heading() })
    }
}
