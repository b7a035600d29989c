/*
 * Draws one list entry: an optional divider above, a row holding an optional icon and the title,
 * and an optional divider below.
 */
package listitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import itemmodel.ListItemModel

/**
 * A list row; a read-only row takes no clicks.
 */
@Composable
fun ListItemRow(
    item: ListItemModel,
    showTopDivider: Boolean,
    showBottomDivider: Boolean,
    horizontalPadding: Dp = 16.dp,
    isReadOnly: Boolean = false,
    onClick: () -> Unit = {},
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        if (showTopDivider) HorizontalDivider()
        // clickable comes before padding, so the whole padded row is the touch target and the
        // ripple area; a read-only row gets a plain Modifier instead, so it carries no click
        // handling at all.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (isReadOnly) Modifier else Modifier.clickable(onClick = onClick))
                .padding(horizontal = horizontalPadding, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // size(24.dp) then padding(end = 8.dp) keeps a 24 dp box but draws the icon in its
            // left 16 dp, leaving the gap to the title inside that box; with no iconRes the title
            // starts right at the horizontal padding.
            item.iconRes?.let {
                Icon(painter = painterResource(it), contentDescription = null, modifier = Modifier.size(24.dp).padding(end = 8.dp))
            }
            Text(text = item.title, maxLines = item.maxLines, overflow = TextOverflow.Ellipsis)
        }
        if (showBottomDivider) HorizontalDivider()
    }
}
