/*
 * Draws a status row with a check icon at the start and, pushed to the end, a tappable group
 * showing the update time and a refresh indicator. The time text comes from the StringIds.of
 * string resource formatted with updateTime, then passed through capitalizeFirst. The refreshing
 * flag picks a progress spinner or a static refresh icon. Tapping the group runs
 * UpdateActionCallback.
 */
package widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceComposable
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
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
import com.calberio.widget.UpdateActionCallback
import strings.StringIds
import textutils.capitalizeFirst
import widgetcore.DrawableIds

@GlanceComposable
@Composable
fun RefreshScreen(
    updateTime: String,
    refreshing: Boolean,
    modifier: GlanceModifier = GlanceModifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            provider = ImageProvider(DrawableIds.iconCheck),
            contentDescription = null
        )
        // The weighted spacer takes all free width, so the time text and the icon sit against the
        // end of the row.
        Spacer(modifier = GlanceModifier.defaultWeight())
        // The click action is on the inner row, so both the text and the icon respond to taps. It
        // is attached whether or not refreshing is true.
        Row(
            modifier = GlanceModifier
                .clickable(actionRunCallback<UpdateActionCallback>()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = LocalContext.current.getString(StringIds.of, updateTime)
                    .capitalizeFirst(),
                modifier = GlanceModifier
                    .padding(
                        end = 8.dp
                    ),
                style = TextStyle(
                    color = GlanceTheme.colors.onSurface,
                    fontSize = 12.sp
                )
            )
            // The spinner and the icon are both 20dp, so switching between them does not change
            // the row's width.
            if (refreshing) {
                CircularProgressIndicator(
                    modifier = GlanceModifier.size(20.dp),
                    color = GlanceTheme.colors.onSurface
                )
            } else {
                Image(
                    provider = ImageProvider(DrawableIds.iconRefresh),
                    contentDescription = null,
                    modifier = GlanceModifier.size(20.dp)
                )
            }
        }
    }
}
