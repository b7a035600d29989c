/*
 * Returns a row-scoped content lambda that shows the environment name as plain text, for use as
 * button content.
 */
package com.app.idfm.myspace.menu.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal fun MySpaceMenuButtonLabel(
    environmentName: String,
): @Composable RowScope.() -> Unit = {
    Text(environmentName)
}
