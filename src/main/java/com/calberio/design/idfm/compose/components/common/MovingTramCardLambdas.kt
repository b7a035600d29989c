/*
 * Holds one composable lambda that renders MovingTramWithText across the full width, taking its
 * title and message from string resources.
 */
package com.calberio.design.idfm.compose.components.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calberio.design.idfm.compose.R

/**
 * Padding comes after fillMaxWidth, so the full width is kept while 60 dp is added above and below
 * the content.
 */
internal val Preview_MovingTramWithText: @Composable () -> Unit = {
    MovingTramWithText(
        modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp),
        titleRes = R.string.common_ticketing_loading_operation,
        messageRes = R.string.common_ticketing_loading_message,
    )
}
