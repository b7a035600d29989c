/*
 * Draws the search string as text in the theme's surface colour; R here resolves to the core
 * module's resources, not this module's.
 */
package com.calberio.tod.ui.components

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calberio.core.R

private val SearchToolbarTitle: @Composable () -> Unit = {
    val title = stringResource(id = R.string.search)
    Text(text = title, color = MaterialTheme.colors.surface)
}
