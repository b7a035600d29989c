/*
 * Wraps one TodResultTitle call with a fixed title string in a composable lambda.
 */
package com.calberio.tod.ui.components.results

import androidx.compose.runtime.Composable

// Preview content for TodResultTitle.
object ComposableSingletonsTodResultTitle {
    internal val lambda1: @Composable () -> Unit = {
        TodResultTitle(
            title = "Your search"
        )
    }
}
