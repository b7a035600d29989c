/*
 * Renders one tappable row for a network map entry in a widget list: a tinted icon from iconRes, a
 * one-line title from titleRes and a trailing arrow. When the row is tapped, the
 * NavigationFragment passed to ComposableItem is forwarded to onNetworkMapClicked. A divider
 * follows the row unless isLast is set.
 */
package com.app.idfm.widget

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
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
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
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
import com.calberio.core.R
import com.calberio.model.feature.pribevio.WidgetItem
import com.ncapdevi.fragnav.NavigationFragment
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.InstantTheme

/**
 * As a data class, equality covers all four properties, including the lambda, so items built with
 * separately created lambdas compare unequal.
 */
data class IdfmNetworkMapWidget(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val isLast: Boolean,
    val onNetworkMapClicked: (fragment: NavigationFragment) -> Unit,
) : WidgetItem() {
    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavigationFragment) {
        val title = stringResource(id = titleRes)

        Column {
            // Clickable comes before padding, so taps on the padded edges also count. Merged
            // semantics expose the row as a single button labelled by its title text, since both
            // icons have a null content description.
            Row(
                modifier = Modifier
                    .clickable(role = Role.Button) { onNetworkMapClicked(fragment) }
                    .semantics(mergeDescendants = true) {}
                    .padding(
                        horizontal = 8.dp,
                        vertical = 2.dp,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The 8dp padding around the 32dp icon makes a 48dp square, which sets the row's
                // height.
                Box(modifier = Modifier.padding(8.dp)) {
                    Icon(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = MaterialTheme.colors.primary,
                    )
                }
                // With only start padding, this spacer adds an 8dp horizontal gap.
                Spacer(modifier = Modifier.padding(start = 8.dp))
                // Weight 1f gives the title all remaining width, which keeps the arrow at the end.
                // Long titles are cut with an ellipsis on one line.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                // Padding on every side makes this gap 16dp wide, double the gap before the title.
                Spacer(modifier = Modifier.padding(8.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_widget_arrow),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = MaterialTheme.colors.primary,
                )
            }
            // The last row gets no divider, so the list does not end on a line.
            if (!isLast) {
                Divider()
            }
        }
    }
}

@Preview
@Composable
fun NetworkMapWidgetPreview() {
    // The theme wraps empty content, so the preview shows nothing of this widget.
    InstantTheme {}
}
