/*
 * Draws the POI search toolbar at full width with the given text, inset 16 dp on the left, right
 * and bottom, and forwards the search callback unchanged.
 */
package com.calberio.tod.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calberio.tod.ui.components.map.PoiSearchToolbar

@Composable
private fun SearchToolbarContent(
    text: String,
    onSearch: () -> Unit,
) {
    // Padding comes before height in the chain, so the 48 dp applies inside the padding and the
    // element takes 64 dp vertically.
    PoiSearchToolbar(
        text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 16.dp,
            )
            .height(48.dp),
        onSearch,
    )
}
