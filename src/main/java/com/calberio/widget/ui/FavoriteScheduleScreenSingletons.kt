/*
 * Defines two fixed Glance column contents, each a short message above a full-width, button-styled
 * text that starts an activity when tapped. Both are stored as vals on an object, so each lambda
 * is built once and the same instance is reused wherever it is passed as ColumnScope content.
 * Strings are read from resources through LocalContext each time the content is composed, so they
 * follow the widget context's configuration. The two differ only in their string resources and in
 * the spacer height between message and button (10 dp versus 20 dp).
 */
package com.calberio.widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.background
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.calberio.widget.R

/**
 * Holds the singleton Composable lambdas used in [FavoriteScheduleScreen].
 */
internal object FavoriteScheduleScreenSingletons {
    /**
     * Empty-state content: a 12 sp onSurface message spanning the full width, a 10 dp gap, then a
     * 14 sp bold, centered, primary-colored label drawn over the bg_widget_button drawable with 10
     * dp padding. Tapping the label runs actionStartActivity with the intent that
     * createOpenSchedulesIntent returns for the current context, so the launched screen depends
     * entirely on that helper.
     */
    val lambda1: @Composable (ColumnScope.() -> Unit) = {
        val emptyText = LocalContext.current.getString(R.string.widget_empty_text)
        Text(
            text = emptyText,
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            ),
            modifier = GlanceModifier.fillMaxWidth()
        )
        Spacer(modifier = GlanceModifier.fillMaxWidth().height(10.dp))
        val seeHere = LocalContext.current.getString(R.string.widget_add_stop_to_favorites)
        Text(
            text = seeHere,
            modifier = GlanceModifier
                .background(ImageProvider(R.drawable.bg_widget_button))
                .padding(10.dp)
                .fillMaxWidth()
                .clickable(
                    actionStartActivity(
                        createOpenSchedulesIntent(context = LocalContext.current)
                    )
                ),
            style = TextStyle(
                color = GlanceTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
    /**
     * Same layout and styling as lambda1, but with the widget_last_item_text message, a larger 20
     * dp gap and the widget_see_stops label. The label starts an activity from the same
     * createOpenSchedulesIntent result as lambda1, so both buttons lead to the same place.
     */
    val lambda2: @Composable (ColumnScope.() -> Unit) = {
        val wiewText = LocalContext.current.getString(R.string.widget_last_item_text)
        Text(
            text = wiewText,
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            ),
            modifier = GlanceModifier.fillMaxWidth()
        )

        Spacer(modifier = GlanceModifier.fillMaxWidth().height(20.dp))

        val seeHere = LocalContext.current.getString(R.string.widget_see_stops)
        Text(
            text = seeHere,
            modifier = GlanceModifier
                .background(ImageProvider(R.drawable.bg_widget_button))
                .padding(10.dp)
                .fillMaxWidth()
                .clickable(
                    actionStartActivity(
                        createOpenSchedulesIntent(context = LocalContext.current)
                    )
                ),
            style = TextStyle(
                color = GlanceTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}
