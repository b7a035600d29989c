/*
 * Lays out a tappable menu row as one Compose Row with fixed gaps between its children. The title
 * takes all the width left over, so the optional badge dot and the end mark stay against the right
 * edge. The end mark is chosen by isExternalLink alone, so a row shows either the arrow or the
 * chevron, never both.
 */
package design.compose.list

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.IconIds
import notification.NotificationBadge

/**
 * One row of a card's menu: its icon, its title, the [trailing] badge when there is one (an error badge in the
 * error colour), then the chevron, or an external-link mark when [isExternalLink] (the row leaves the app).
 */
@Composable
fun MenuListItem(
    title: String,
    @DrawableRes iconRes: Int,
    isExternalLink: Boolean,
    modifier: Modifier = Modifier,
    trailing: NotificationBadge? = null,
    onClick: () -> Unit,
) {
    // The whole row is the click target, announced to accessibility as a button. Because clickable
    // comes before padding, the padded area also takes taps.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(role = Role.Button, onClick = onClick)
            .padding(SpacingTokens.spacingMd.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Color.Unspecified keeps the drawable's own colours instead of tinting it. The icon has
        // no description, so the title alone names the row for accessibility.
        Icon(painterResource(iconRes), contentDescription = null, tint = Color.Unspecified)
        // weight(1f) gives the title all the width the other children leave, which pushes them to
        // the end.
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.body1)
        trailing?.let {
            // Only ERROR_BADGE is drawn in the error colour; any other badge value gets the
            // primary colour.
            Text(
                text = "●",
                color = if (it == NotificationBadge.ERROR_BADGE) MaterialTheme.colors.error else MaterialTheme.colors.primary,
            )
        }
        if (isExternalLink) {
            Text(text = "↗", color = MaterialTheme.colors.primary)
        } else {
            // The chevron is drawn at 16dp, whatever the drawable's own size.
            Icon(painterResource(IconIds.chevronRight), contentDescription = null, modifier = Modifier.size(16.dp))
        }
    }
}
