/*
 * Holds a shared Glance row body for the search-route widget: a search icon followed by a
 * localized label taken from the current context. rowContent wraps the private composable so
 * callers can pass it as a RowScope content lambda without reaching the private function.
 */
package widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.resources6.StringIds2

object SearchRouteWidgetSingletons {
    @Composable
    private fun RowScope.SearchRouteRowContent() {
        // The end padding keeps 8dp of space between the icon and the label.
        val iconModifier = GlanceModifier.padding(end = 8.dp)
        // contentDescription is null, so accessibility services get no description for this icon.
        Image(
            provider = ImageProvider(DrawableIds.iconSearch),
            contentDescription = null,
            modifier = iconModifier
        )
        Text(
            text = LocalContext.current.getString(StringIds2.searchRouteLabel),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 12.sp,
            )
        )
    }

    val rowContent: @Composable (RowScope.() -> Unit) = { SearchRouteRowContent() }
}
