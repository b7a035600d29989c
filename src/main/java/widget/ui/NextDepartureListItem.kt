/*
 * Draws one departure row for a Glance list, with the item's title on the left and its time in
 * bold on the right, followed by an optional thin separator line. The caller decides whether the
 * line appears, so a list can leave it off its final row.
 */
package widget.ui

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
import widget.NextDepartureItem

@Composable
fun NextDepartureListItem(
    item: NextDepartureItem,
    showDivider: Boolean,
    modifier: GlanceModifier = GlanceModifier,
) {
    Column(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The fixed 35dp height keeps every row the same size whatever the text length, so a list
        // of n rows is predictable in height.
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(35.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // defaultWeight gives the title all the width the time does not need, which pushes the
            // time to the end edge. maxLines = 1 stops a long title from wrapping inside the
            // fixed-height row.
            Text(
                item.title,
                modifier = GlanceModifier
                    .padding(start = 10.dp, top = 5.dp, bottom = 5.dp)
                    .defaultWeight(),
                style = TextStyle(color = GlanceTheme.colors.onSurface),
                maxLines = 1
            )
            // The time has no weight, so it keeps its natural width and is never squeezed by a
            // long title.
            Text(
                item.time,
                modifier = GlanceModifier.padding(top = 5.dp, end = 10.dp, bottom = 5.dp),
                style = TextStyle(color = GlanceTheme.colors.onSurface, fontWeight = FontWeight.Bold)
            )
        }
        if (showDivider) {
            // A 1dp-high Spacer filled with the theme's outline colour acts as the separator line.
            Spacer(
                modifier = GlanceModifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .background(GlanceTheme.colors.outline)
            )
        }
    }
}
