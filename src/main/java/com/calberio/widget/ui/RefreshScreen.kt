/*
 * Draws a widget header row with a logo at the start and, at the end, a tappable group showing the
 * formatted update time plus either a spinner or a refresh icon. Tapping that group runs
 * UpdateActionCallback with empty parameters.
 */
package com.calberio.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.calberio.core.R
import com.calberio.widget.UpdateActionCallback
import app.util.capitalizeFirst as capitalized

@Composable
fun RefreshScreen(
    updateTime: String,
    loading: Boolean,
    modifier: GlanceModifier = GlanceModifier
) {
    // The full width is what lets the spacer's weight push the refresh group to the far end; the
    // bottom padding keeps the header apart from content below.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(provider = ImageProvider(R.drawable.ic_header_logo), contentDescription = null)
        // The weight takes all leftover width, so the logo stays at the start and the refresh
        // group at the end.
        Spacer(modifier = GlanceModifier.defaultWeight())
        // The whole inner row is the tap target, so both the label and the icon trigger the
        // callback.
        Row(
            modifier = GlanceModifier.clickable(actionRunCallback<UpdateActionCallback>(actionParametersOf())),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // updateTime is formatted into the string resource first, and only the first character
            // of the result is capitalized.
            Text(
                text = LocalContext.current.getString(
                    R.string.widget_favorite_refresh_date,
                    updateTime
                ).capitalized(),
                modifier = GlanceModifier.padding(end = 8.dp),
                style = TextStyle(
                    color = GlanceTheme.colors.primary,
                    fontSize = 12.sp
                )
            )
            // Both branches are 20dp, so toggling loading swaps the icon without resizing the row.
            if (loading) {
                CircularProgressIndicator(
                    modifier = GlanceModifier.size(20.dp),
                    color = GlanceTheme.colors.primary
                )
            } else {
                Image(
                    provider = ImageProvider(R.drawable.refresh),
                    modifier = GlanceModifier.size(20.dp),
                    contentDescription = null
                )
            }
        }
    }
}
