/*
 * Builds two reusable Glance column bodies, a header and a footer. Each shows a small label, a
 * gap, and then a full-width text drawn on a button background that starts the activity from
 * openAppIntent(context) when tapped. Both read the Context from LocalContext while composing and
 * resolve their strings at that point. They differ only in their string ids and in the height of
 * the gap.
 */
package widget.ui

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
import widget.DrawableIds
import widget.StringIds

/**
 * The lambdas live in an object, so they are created once and every caller passes the same
 * instance as the content of a Column instead of allocating a new one at each call site.
 */
object FavoriteScheduleSingletons {

    /**
     * The header body shows titleLabel as 12sp normal onSurface text, then a 10dp gap. Below that,
     * messageLabel appears as bold, centred 14sp onPrimary text with 10dp padding inside the
     * buttonBackground drawable. The onPrimary colour assumes the drawable is dark enough to
     * contrast with it, because the text is not drawn on the theme surface.
     */
    val headerComposable : @Composable (ColumnScope.() -> Unit) = {
        val context = LocalContext.current
        val title = context.getString(StringIds.titleLabel)
        val message = context.getString(StringIds.messageLabel)
        Text(
            title,
            modifier = GlanceModifier.fillMaxWidth(),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        )
        Spacer(modifier = GlanceModifier.fillMaxWidth().height(10.dp))
        // Button-like text that opens the app
        Text(
            message,
            modifier = GlanceModifier
                .background(ImageProvider(DrawableIds.buttonBackground))
                .padding(10.dp)
                .fillMaxWidth()
                .clickable(actionStartActivity(openAppIntent(context))),
            style = TextStyle(
                color = GlanceTheme.colors.onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
    /**
     * The footer body uses the same layout as the header, with actionLabel and cancelLabel and a
     * taller 20dp gap. Tapping the cancelLabel text starts the same openAppIntent(context)
     * activity as the header button does.
     */
    val footerComposable: @Composable (ColumnScope.() -> Unit) = {
        val context = LocalContext.current
        val title = context.getString(StringIds.actionLabel)
        val message = context.getString(StringIds.cancelLabel)
        Text(
            title,
            modifier = GlanceModifier.fillMaxWidth(),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        )
        Spacer(modifier = GlanceModifier.fillMaxWidth().height(20.dp))
        // Button-like text that opens the app
        Text(
            message,
            modifier = GlanceModifier
                .background(ImageProvider(DrawableIds.buttonBackground))
                .padding(10.dp)
                .fillMaxWidth()
                .clickable(actionStartActivity(openAppIntent(context))),
            style = TextStyle(
                color = GlanceTheme.colors.onPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}
