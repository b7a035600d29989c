package com.calberio.design.compose.util

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import app.textstyles.LocalSpacing
import app.textstyles.Spacing

/** The spacing scale provided by the current theme. */
val MaterialTheme.spacings: Spacing
    @Composable
    @ReadOnlyComposable
    get() = LocalSpacing.current
