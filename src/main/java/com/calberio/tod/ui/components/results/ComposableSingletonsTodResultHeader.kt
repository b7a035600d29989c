/*
 * Supplies two composable lambdas for TodResultHeader: one that draws nothing, and one with sample
 * names.
 */
package com.calberio.tod.ui.components.results

import androidx.compose.runtime.Composable

// Preview content for TodResultHeader.
object ComposableSingletonsTodResultHeader {
    internal val lambda1: @Composable () -> Unit = {}

    /**
     * The icon is passed as the plain integer 2, and onResultTab ignores taps.
     */
    internal val lambda2: @Composable () -> Unit = {
        TodResultHeader(
            fromName = "From",
            toName = "To",
            icon = 2,
            onResultTab = {}
        )
    }
}
