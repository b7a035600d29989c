/*
 * Holds one composable that renders TodRecapCard with sample labels, two passengers and a no-op
 * callback.
 */
package com.calberio.tod.ui.components

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTodRecapCardKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = {
        TodRecapCard(displayFrom = "From", displayTo = "To", nbOfPassengers = 2, {})
    }
}
