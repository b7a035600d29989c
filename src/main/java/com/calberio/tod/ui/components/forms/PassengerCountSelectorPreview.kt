package com.calberio.tod.ui.components.forms

import androidx.compose.runtime.Composable

/**
 * Calls PassengerCountSelector positionally with 0 and 2, plus an empty trailing lambda.
 */
private val PassengerCountSelectorPreview: @Composable () -> Unit = {
    PassengerCountSelector(0, 2) {}
}
