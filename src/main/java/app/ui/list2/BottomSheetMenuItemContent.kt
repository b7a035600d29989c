package app.ui.list2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.resources4.StringIds

/**
 * Composable content for a bottom sheet menu item row.
 *
 * Displays an optional leading icon and the item label. If [BottomSheetMenuItem.isExternal]
 * is true, an external-link icon is shown on the trailing edge.
 *
 * @param item The menu item containing label, icon, and interaction lambda.
 * @param onClick Invoked when the item row is tapped.
 */
@Composable
internal fun BottomSheetMenuItemContent(
    item: BottomSheetMenuItem,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // The click and the minimum touch size are applied before padding, so the padded area is
    // clickable too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .minimumInteractiveComponentSize()
            .clickable { onClick() }
            .semantics { role = Role.Button }
            .padding(SpacingTokens.spacingLg.resolveSpacing()),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading icon is decorative and has no description, so screen readers announce only
        // the label. It is tinted with the item's color.
        item.icon?.let { icon ->
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colorResource(id = item.color),
            )
        }

        // overrideLabel, when set, is shown as-is in place of the resolved label. Weight 1f gives
        // the text the remaining width and keeps the external icon at the trailing edge. Long
        // labels are cut off after two lines.
        Text(
            text = item.overrideLabel ?: item.label.resolve(context).toString(),
            style = MaterialTheme.typography.bodyLarge,
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // This icon carries meaning, so it has a content description.
        if (item.isExternal) {
            Icon(
                painter = painterResource(id = DrawableIds.externalLink),
                contentDescription = stringResource(StringIds.externalLinkDescription),
                modifier = Modifier.size(24.dp, 24.dp),
            )
        }
    }
}
