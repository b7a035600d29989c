/*
 * Provides loading placeholders: a spinner centred in all available space, and a full-width card
 * holding a tram row layout. A preview renders the tram layout inside the preview theme.
 */
package com.calberio.design.idfm.compose.components.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme

@Composable
fun LoadingStateView(modifier: Modifier = Modifier) {
    // fillMaxSize comes after the caller's modifier, so the spinner is centred in whatever space
    // the parent allows rather than sitting at the top-left.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
    }
}

@Composable
fun TramLoadingStatView(modifier: Modifier = Modifier) {
    // The card spans the full width; its Row holds one Box, then a Column of two stacked Boxes,
    // none given content here.
    AppCard(
        modifier = modifier.fillMaxWidth()
    ) {
        Row {
            Box(
            ) {

            }
            Column(
            ) {
                Box(Modifier)
                Box(Modifier)
            }
        }
    }
}

@Preview
@Composable
fun TramLoadingStatViewPreview() {
    PreviewInstantTheme {
        TramLoadingStatView()
    }
}
