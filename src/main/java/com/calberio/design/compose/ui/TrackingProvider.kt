/*
 * Supplies a default FeedbackTracker to compositions, built with all eight constructor arguments
 * null, for use when no provider overrides it.
 */
package com.calberio.design.compose.ui

import analytics.FeedbackTracker
import androidx.compose.runtime.staticCompositionLocalOf

val trackingLocal = staticCompositionLocalOf { createTrackingState() }

fun createTrackingState(): FeedbackTracker {
    return FeedbackTracker(
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        null
    )
}
