package com.app.idfm.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.calberio.design.compose.ui.InstantTheme

@Preview
@Composable
fun NetworkMapWidgetPreview() {
    // The theme wraps no content, so this preview renders nothing.
    InstantTheme {}
}
