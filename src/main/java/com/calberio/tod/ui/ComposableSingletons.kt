/*
 * Defines a reusable lazy-list item that shows one italic caption string from resources, padded
 * 8dp horizontally.
 */
package com.calberio.tod.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import com.calberio.tod.R

/**
 * Typed with a LazyItemScope receiver so it can be passed as item content; the body uses nothing
 * from that scope.
 */
@Suppress("PropertyName")
internal val lambda1: @Composable LazyItemScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(horizontal = 8.dp),
        text = stringResource(id = R.string.tod_alternatives_choose),
        style = MaterialTheme.typography.caption,
        fontStyle = FontStyle.Italic
    )
}
