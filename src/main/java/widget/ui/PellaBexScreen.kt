/*
 * Chooses what the departures area shows for a FavoriteStopWidgetItem. While showDivider is true,
 * it shows a spinner. Otherwise it shows a centred message if the item's pellaBex list is empty,
 * or one NextDepartureListItem per entry stacked in a column. The two fixed rows take their
 * content from PellaBexSingletons and share a 72dp height.
 */
package widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.wrapContentHeight
import widget.FavoriteStopWidgetItem

@Composable
fun PellaBexScreen(
    showDivider: Boolean,
    selectedItem: FavoriteStopWidgetItem,
    modifier: GlanceModifier = GlanceModifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // When set, a loading indicator is shown instead of the departures
        if (showDivider) {
            // The loading row's content is the shared progress-indicator lambda, centred both ways
            // in the 72dp row.
            Row(
                modifier = GlanceModifier.fillMaxWidth().height(72.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically,
                content = PellaBexSingletons.rowIconComposable
            )
        } else {
            val pellaBex = selectedItem.pellaBex
            // When the list is empty and nothing is loading, the message row uses the same 72dp
            // height as the spinner row, so the widget keeps its size when it switches between
            // these two states.
            if (selectedItem.pellaBex.isEmpty()) {
                Row(
                    modifier = GlanceModifier.fillMaxWidth().height(72.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically,
                    content = PellaBexSingletons.rowTextComposable
                )
            } else {
                // wrapContentHeight lets the list grow with the number of entries; for example,
                // three rows of 35dp each plus their separators.
                Column(
                    modifier = GlanceModifier.fillMaxWidth().wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Every entry except the last gets a separator. With three entries, indices 0
                    // and 1 get one, and index 2 (size - 1) does not. A single entry gets no
                    // separator.
                    pellaBex.forEachIndexed { index, item ->
                        NextDepartureListItem(
                            item = item,
                            showDivider = index != pellaBex.size - 1
                        )
                    }
                }
            }
        }
    }
}
