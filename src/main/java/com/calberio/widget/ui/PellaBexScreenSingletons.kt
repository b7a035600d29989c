/*
 * Provides two fixed Glance row children, each built once on an object and reused: a small
 * circular progress indicator and a centered error message.
 */
package com.calberio.widget.ui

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

/**
 * Holds the singleton Composable lambdas used in [PellaBexScreen].
 */
internal object PellaBexScreenSingletons {
    /**
     * Progress indicator with a fixed 22 by 22 dp size, so its dimensions do not depend on the row
     * it is placed in.
     */
    val lambda1: @Composable (RowScope.() -> Unit) = {
        CircularProgressIndicator(
            modifier = GlanceModifier.height(22.dp).width(22.dp)
        )
    }
    /**
     * Error message read from next_departures_error_text through LocalContext at composition time,
     * drawn bold and centered in the onSurface color. The 5 dp start padding keeps it off the
     * row's leading edge, fillMaxWidth lets the centering use the row's full width, and
     * wrapContentHeight sizes it to the text.
     */
    val lambda2: @Composable (RowScope.() -> Unit) = {
        Text(
            text = LocalContext.current.getString(R.string.next_departures_error_text),
            style = TextStyle(
                color = GlanceTheme.colors.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            ),
            modifier = GlanceModifier
                .padding(start = 5.dp)
                .fillMaxWidth()
                .wrapContentHeight()
        )
    }
}
