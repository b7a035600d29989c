/*
 * Supplies the two fixed row bodies that PellaBexScreen puts inside its 72dp rows: a 22dp circular
 * progress indicator and a bold, centred no_departures message. Both are RowScope extension
 * lambdas stored once in an object, so they can be passed directly as a Row's content.
 */
package widget.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle
import com.calberio.widget.R

object PellaBexSingletons {

    // Loading indicator
    val rowIconComposable : @Composable (RowScope.() -> Unit) = {
        CircularProgressIndicator(modifier = GlanceModifier.height(22.dp).width(22.dp))
    }

    /**
     * The no_departures string is looked up from the Context each time this composes, so it
     * follows the locale in effect when the widget is drawn. fillMaxWidth with centred alignment
     * keeps the message in the middle of the row.
     */
    val rowTextComposable: @Composable (RowScope.() -> Unit) = {
        val context = LocalContext.current
        val noDepartureLabel = context.getString(R.string.no_departures)
        Text(
            noDepartureLabel,
            modifier = GlanceModifier
                .padding(start = 5.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        )
    }
}
