/*
 * Draws a widget row for paging through favorite items: a left arrow, a dot per item and a right
 * arrow. DotsPageIndicator finds where selectedId sits in items and hands that index and the item
 * count to DotsIndicator, which draws the dots. Each arrow appears only when there is an item on
 * that side, and tapping it calls onPrevious or onNext. The caller is expected to change
 * selectedId in response.
 */
package com.calberio.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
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
import androidx.glance.layout.wrapContentWidth
import com.calberio.widget.FavoriteWidgetItem
import com.calberio.widget.R
import kotlinx.collections.immutable.ImmutableList

@Composable
fun DotsPageIndicator(
    items: ImmutableList<FavoriteWidgetItem>,
    selectedId: String,
    onPrevious: () -> Unit,
    modifier: GlanceModifier = GlanceModifier,
    onNext: () -> Unit
) {
    // An id that is missing falls back to index 0: with items [a, b, c] and selectedId "x", the
    // first dot is highlighted and no left arrow is shown. With an empty list, both neighbours are
    // null and no dots are drawn.
    val selectedIndex = remember(items, selectedId) {
        items.indexOfFirst { it.id == selectedId }.takeIf { it != -1 } ?: 0
    }
    // getOrNull returns null past either end, so at index 0 the lookup of -1 hides the left arrow.
    val previous = remember(items, selectedId) { items.getOrNull(selectedIndex - 1) }
    val next = remember(items, selectedId) { items.getOrNull(selectedIndex + 1) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (previous != null) {
            Image(
                provider = ImageProvider(R.drawable.ic_keyboard_arrow_left_24dp),
                contentDescription = null,
                modifier = GlanceModifier
                    .size(30.dp)
                    .clickable { onPrevious() },
                contentScale = ContentScale.Fit
            )
        } else {
            // This spacer matches the arrow's 30dp so the row keeps the same layout whether or not
            // an arrow is shown.
            Spacer(modifier = GlanceModifier.size(30.dp))
        }

        // This spacer and the one after the dots split the leftover width equally, which centres
        // the dots between the arrow slots.
        Spacer(modifier = GlanceModifier.defaultWeight())

        DotsIndicator(
            items.size,
            selectedIndex,
            GlanceModifier
                .fillMaxHeight()
                .wrapContentWidth(),
        )

        Spacer(modifier = GlanceModifier.defaultWeight())

        if (next != null) {
            Image(
                provider = ImageProvider(R.drawable.ic_keyboard_arrow_right_24dp),
                contentDescription = null,
                modifier = GlanceModifier
                    .size(30.dp)
                    .clickable { onNext() },
                contentScale = ContentScale.FillBounds
            )
        } else {
            Spacer(modifier = GlanceModifier.size(30.dp))
        }
    }
}

@Composable
fun DotsIndicator(
    totalDots: Int,
    selectedIndex: Int,
    modifier: GlanceModifier = GlanceModifier,
) {
    Row(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(totalDots) { index ->
            val resId =
                if (index == selectedIndex) R.drawable.dot_selected else R.drawable.dot_unselected

            Image(
                provider = ImageProvider(resId),
                contentDescription = null,
                modifier = GlanceModifier
                    .height(6.dp)
                    .width(12.dp)
            )
            // Gaps go only between dots, so n dots get n - 1 gaps. For example, 3 dots get 2 gaps
            // of 4dp each, since the padding adds 2dp on each side.
            if (index != totalDots - 1) {
                Spacer(modifier = GlanceModifier.padding(horizontal = 2.dp))
            }
        }
    }
}
