/*
 * Renders one tappable list row for a network map entry, showing a 32dp icon followed by a
 * single-line title. The data class holds the resource ids, a last-item flag and a click callback.
 * ComposableItem reads them during composition and hands the hosting NavFragment to the callback
 * on tap. A divider is drawn beneath every row except the one flagged as last.
 */
package bravonor

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bottombar.NavFragment
import app.widgets.WidgetItem

/**
 * Data-class equality covers all four properties, including the callback lambda, which is compared
 * by reference, so two rows with distinct lambda instances are never equal.
 */
data class NetworkMapWidget constructor(
    val titleRes: Int,
    val iconRes: Int,
    val isLast: Boolean,
    val onNetworkMapClicked: (NavFragment) -> kotlin.Unit
) : WidgetItem() {
    @Composable
    override fun ComposableItem(
        paddingValues: PaddingValues,
        fragment: NavFragment
    ) {
        // titleRes and iconRes must name existing string and drawable resources, or the lookups
        // throw when the row is composed.
        val title = stringResource(titleRes)
        // The outer Column stacks the row and its optional divider, so the divider spans the row's
        // full width.
        Column {
            // Because clickable comes before padding in the chain, the touch target and ripple
            // include the padded area. Merging descendants lets a screen reader announce the title
            // as one button, and the icon's null description keeps it decorative.
            Row(
                modifier = Modifier
                    .clickable(role = Role.Button) { onNetworkMapClicked(fragment) }
                    .semantics(mergeDescendants = true, properties = {})
                    .padding(
                        horizontal = 8.dp,
                        vertical = 2.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Box(
                        modifier = Modifier.padding(all = 8.dp),
                        contentAlignment = Alignment.Center,
                        content = {
                            Image(
                                painter = painterResource(id = iconRes),
                                contentDescription = null,
                                modifier = Modifier.size(size = 32.dp)
                            )
                        }
                    )
                    Spacer(modifier = Modifier.padding(start = 8.dp))
                    Column(
                        modifier = Modifier.weight(
                            weight = 1f
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Text(
                                text = title,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    )
                }
            )
            // Each row draws the divider below itself, so only the row with isLast set ends
            // without one, leaving no line after the final entry.
            if (!isLast) {
                Divider()
            }
        }
    }
}
