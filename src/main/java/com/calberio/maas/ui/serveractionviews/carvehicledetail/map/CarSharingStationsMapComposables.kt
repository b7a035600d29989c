/*
 * Supplies three row-scoped composable lambdas, each rendering one Text label from a string
 * resource, for use as button content slots. The public values wrap private render functions, so
 * callers pass a ready lambda instead of building the label themselves.
 */
package com.calberio.maas.ui.serveractionviews.carvehicledetail.map

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import commonresources.CommonStringIds
import resources.StringIds

internal object CarSharingStationsMapComposables {

    @Composable
    private fun renderButton(scope: RowScope) {
        // Plain label with default weight, from the screen's own string resources.
        Text(text = stringResource(StringIds.firstButtonLabel))
    }

    @Composable
    private fun renderOutlinedButton(scope: RowScope) {
        // Unlike the other two labels, this one comes from the common string set and is drawn
        // bold.
        Text(text = stringResource(CommonStringIds.outlinedButtonLabel), fontWeight = FontWeight.Bold)
    }

    @Composable
    private fun renderSecondButton(scope: RowScope) {
        Text(text = stringResource(StringIds.secondButtonLabel))
    }

    /**
     * Each lambda forwards its RowScope receiver to the matching render function.
     */
    internal val buttonContent: @Composable RowScope.() -> Unit = { renderButton(this) }
    internal val secondButtonContent: @Composable RowScope.() -> Unit = { renderSecondButton(this) }
    internal val outlinedButtonContent: @Composable RowScope.() -> Unit =
        { renderOutlinedButton(this) }
}
