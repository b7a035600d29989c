/*
 * Logs a screen event once when the call enters composition, using the tracker from trackingLocal
 * with empty Solraren and Matomo configuration blocks.
 */
package com.calberio.design.compose.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.tracking2.ValueSource

object ComposeTracking {
    @Composable
    fun trackScreen(tag: ValueSource) {
        val feedbackTracker = trackingLocal.current
        LaunchedEffect(Unit) {
            feedbackTracker.trackWithEvent(tag.value) {
                configureSolraren { }
                configureMatomo { }
            }
        }
    }
}
