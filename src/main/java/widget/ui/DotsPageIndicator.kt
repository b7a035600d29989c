/*
 * Draws a page indicator for a widget: a centred row of dots with a previous button to its left
 * and a next button to its right. DotsPageIndicator finds the selected item's position in the
 * list, then passes the item count and that index to DotsIndicator, which draws one dot per item.
 * The position also decides whether each arrow appears. Taps on the arrows only call the supplied
 * onPrevious and onNext lambdas, so the caller must change selectedId for the dots to move.
 */
package widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceComposable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentSize
import kotlinx.collections.immutable.ImmutableList
import widgetcore.DrawableIds
import widget.WidgetItem
import icons.DrawableIds as NavigationIds

/**
 * Draws count dots, 12dp wide and 6dp high, and gives only the dot at selectedIndex the selected
 * drawable. If count is zero, the row is empty. If selectedIndex is out of range, every dot shows
 * as unselected.
 */
@GlanceComposable
@Composable
fun DotsIndicator(
    count: Int,
    selectedIndex: Int,
    modifier: GlanceModifier = GlanceModifier
) {
    Row(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (index in 0 until count) {
            Image(
                provider = ImageProvider(
                    if (index == selectedIndex) DrawableIds.dotSelected else DrawableIds.dotUnselected
                ),
                contentDescription = null,
                modifier = GlanceModifier.height(6.dp).width(12.dp)
            )
            // No gap after the last dot
            if (index != count - 1) {
                // The gap is a Spacer with 2dp of horizontal padding on each side.
                Spacer(modifier = GlanceModifier.padding(horizontal = 2.dp))
            }
        }
    }
}

@GlanceComposable
@Composable
fun DotsPageIndicator(
    items: ImmutableList<WidgetItem>,
    selectedId: String,
    onPrevious: () -> Unit,
    modifier: GlanceModifier = GlanceModifier,
    onNext: () -> Unit
) {
    // If selectedId matches no item, indexOfFirst returns -1, which falls back to 0, so the first
    // dot is shown as selected. For example, with items [a, b, c] and id "x", the index is 0.
    val selectedIndex = remember(items, selectedId) {
        items.indexOfFirst { it.id == selectedId }.takeIf { it != -1 } ?: 0
    }

    // The neighbours come from the resolved index. At index 0, previous is null. With three items
    // at index 2, next is null. Both are keyed on the same inputs as selectedIndex, so they are
    // recomputed together with it.
    val previous = remember(items, selectedId) { items.getOrNull(selectedIndex - 1) }
    val next = remember(items, selectedId) { items.getOrNull(selectedIndex + 1) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        if (previous != null) {
            Image(
                provider = ImageProvider(NavigationIds.previous),
                contentDescription = null,
                modifier = GlanceModifier.size(30.dp).clickable { onPrevious() },
                contentScale = ContentScale.Fit
            )
        } else {
            // When there is no previous item, a 30dp blank takes the button's place so the row
            // keeps its layout.
            Spacer(modifier = GlanceModifier.size(30.dp))
        }

        // This spacer and the one after the dots share the leftover width equally, which keeps the
        // dots centred between the two 30dp slots.
        Spacer(modifier = GlanceModifier.defaultWeight())

        DotsIndicator(
            count = items.size,
            selectedIndex = selectedIndex,
            modifier = GlanceModifier.fillMaxHeight().wrapContentSize()
        )

        Spacer(modifier = GlanceModifier.defaultWeight())

        if (next != null) {
            Image(
                provider = ImageProvider(NavigationIds.next),
                contentDescription = null,
                modifier = GlanceModifier.size(30.dp).clickable { onNext() },
                contentScale = ContentScale.FillBounds
            )
        } else {
            // Keeps the right slot the same width as the next button when the last item is
            // selected.
            Spacer(modifier = GlanceModifier.size(30.dp))
        }
    }
}
