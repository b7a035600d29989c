package com.calberio.design.compose.util

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A primary action spans the width it is given and is at least a 48dp touch target high. */
fun Modifier.primaryAction(): Modifier = this.fillMaxWidth().heightIn(min = 48.dp)
