package com.app.idfm.disruptions.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.calberio.core.R

// Header shown above the recent lines in the bus search list
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.history),
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.subtitle2
    )
}
