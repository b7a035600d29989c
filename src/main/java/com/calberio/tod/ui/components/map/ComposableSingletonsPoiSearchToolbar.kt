/*
 * Holds fixed sample content that renders PoiSearchToolbar with a departure title, a menu hint, a
 * primary-colour background and a click handler that does nothing.
 */
package com.calberio.tod.ui.components.map

import androidx.compose.foundation.background
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal val poiSearchToolbarPreviewContent: @Composable () -> Unit = {
    PoiSearchToolbar(
        title = "Departure address", modifier = Modifier.background(MaterialTheme.colors.primary),
        menuHint = "Grande pièce",
        onMenuClick = {})
}
