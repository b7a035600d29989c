/*
 * Shows the departures of a selected favorite stop in a widget in one of three states: a loading
 * row while loading is true, an empty-state row when the item has no entries, or a column of
 * NextDepartureListItem entries. Loading is checked first, so it wins even when entries are
 * already present.
 */
package com.calberio.widget.ui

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

import com.calberio.widget.FavoriteStopWidgetItem

@Composable
fun PellaBexScreen(
    loading: Boolean,
    selectedItem: FavoriteStopWidgetItem,
    modifier: GlanceModifier = GlanceModifier,
) {

    Box(modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()) {
        // The loading and empty states both use a 72dp row with centered content, so the widget
        // keeps the same height when it switches between them.
        if (loading) {
            Row(
                modifier = GlanceModifier.fillMaxWidth().height(72.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The row content comes from PellaBexScreenSingletons, which is called with this
                // row's scope as its receiver.
                PellaBexScreenSingletons.lambda1(this)
            }
        } else {
            val pellaBex = selectedItem.pellaBex
            if (selectedItem.pellaBex.isEmpty()) {
                Row(
                    modifier = GlanceModifier.fillMaxWidth().height(72.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    PellaBexScreenSingletons.lambda2(this)
                }
            } else {
                Column(
                    modifier = GlanceModifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Every entry except the last gets a divider. With three entries, indices 0
                    // and 1 show one, and index 2, which equals size minus 1, does not.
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
