/*
 * Keeps row content as a value: one Text with the shared continue action string, typed as RowScope
 * content so it fits a button's content slot.
 */
package com.calberio.tod.ui.components.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.calberio.instantbase.actions.R

internal val continueButtonContent: @Composable RowScope.() -> Unit = {
            Text(text = stringResource(id = R.string.action_continue))
        }
