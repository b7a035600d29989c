/*
 * Shows the continue action string from the instantbase actions resources; the RowScope receiver
 * lets it fill a button's content slot.
 */
package com.calberio.tod.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.calberio.instantbase.actions.R

private val TodSearchSheetButtonLabel: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.action_continue))
}
