/*
 * Draws one departure entry for a Glance widget: a one-line title beside a bold time, both in the
 * theme's onSurface color, with an optional divider below in the secondary color that the caller
 * switches on or off for each entry.
 */
package com.calberio.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.calberio.widget.NextDepartureItem

@Composable
fun NextDepartureListItem(
    item: NextDepartureItem,
    showDivider: Boolean,
    modifier: GlanceModifier = GlanceModifier,
) {
    Column(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The row is fixed at 35dp tall, so every entry has the same height whatever its text.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(35.dp)
        ) {
            // defaultWeight gives the title whatever width the time leaves, so a long title is cut
            // to one line instead of pushing the time out of the row.
            Text(
                text = item.title,
                maxLines = 1,
                style = TextStyle(color = GlanceTheme.colors.onSurface),
                modifier = GlanceModifier
                    .padding(start = 10.dp, top = 5.dp, bottom = 5.dp)
                    .defaultWeight()
            )

            Text(
                text = item.time,
                style = TextStyle(color = GlanceTheme.colors.onSurface, fontWeight = FontWeight.Bold),
                modifier = GlanceModifier.padding(top = 5.dp, end = 10.dp, bottom = 5.dp)
            )
        }

        // Without the divider, the entry ends right at the bottom of the row.
        if (showDivider) {
            Spacer(
                modifier = GlanceModifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .background(GlanceTheme.colors.secondary)
            )
        }
    }
}
