/*
 * Shows a message in a card row, led by an icon and an optional badge image. The card merges its
 * children into one accessibility node. Both images have no content description, so assistive
 * services read only the message text.
 */
package app.ui.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import design.compose.common.AppCard
import design.compose.common.AppIconRes

@Composable
fun EmptyStateView(
    message: String,
    modifier: Modifier = Modifier,
    icon: Int = AppIconRes.emptyStateIcon,
    badge: Int? = null,
) {
    // The empty semantics block only sets mergeDescendants and adds no extra properties.
    AppCard(
        modifier = modifier
            .semantics(mergeDescendants = true) {
            },
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
            )
            // When badge is null, nothing is added, and the message follows the icon directly.
            badge?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.padding(
                        end = resolveSpacing(SpacingTokens.spacingLg),
                    ),
                )
            }
            // weight(1f) gives the text all remaining row width, so long messages wrap instead of
            // pushing the images out. The two padding calls stack, adding vertical spacing and end
            // spacing.
            Text(
                text = message,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        vertical = resolveSpacing(SpacingTokens.spacingLg),
                    )
                    .padding(
                        end = resolveSpacing(SpacingTokens.spacingLg),
                    ),
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}
