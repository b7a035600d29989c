/*
 * Holds a composable lambda that needs a RowScope receiver and draws the default Add icon, with no
 * content description.
 */
package com.calberio.tod.ui.components.forms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable

/**
 * Being a RowScope extension, it can only be invoked from inside a Row's content.
 */
private val DateInputIcon: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Default.Add, contentDescription = null)
}
