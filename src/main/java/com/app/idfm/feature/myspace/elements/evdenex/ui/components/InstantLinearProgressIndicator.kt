package com.app.idfm.feature.myspace.elements.evdenex.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An indeterminate progress bar across the width it is given, in the theme's primary colour. */
@Composable
fun InstantLinearProgressIndicator(modifier: Modifier = Modifier) {
    LinearProgressIndicator(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colors.primary,
    )
}
