/*
 * Reusable Glance content for a widget's route-search row: a search icon followed by a small label
 * in the theme's secondary colour.
 */
package com.calberio.widget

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

object SearchRouteWidgetComposables {

    /**
     * Because this is a RowScope lambda, it can be passed directly as a Row's content; the label
     * is resolved through LocalContext when composed, and the icon has no content description.
     */
    internal val buildSearchRow: @Composable RowScope.() -> Unit = {
        Image(
            provider = ImageProvider(R.drawable.ic_search),
            contentDescription = null,
            modifier = GlanceModifier.padding(end = 8.dp)
        )
        val context = LocalContext.current
        Text(
            text = context.getString(R.string.home_around_me_search_route),
            style = TextStyle(
                color = GlanceTheme.colors.secondary,
                fontSize = 12.sp
            )
        )
    }
}
