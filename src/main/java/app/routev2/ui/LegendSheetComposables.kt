/*
 * Supplies legend content as a stored composable lambda that draws one icon with a localized
 * description.
 */
package app.routev2.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources4.DrawableIds
import app.resources6.StringIds2
import androidx.compose.ui.unit.Dp
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Icon
import androidx.compose.foundation.layout.size

internal object LegendSheetComposables {
    /**
     * Delegates to legendBody, so it can be passed where a composable slot is expected.
     */
    val legendContent: @Composable () -> Unit = { legendBody() }

    // Legend icon, 30 units square, tinted with the theme colour.
    @Composable
    fun legendBody() {
        val modifier = Modifier.size(30.dp)
        // Positional arguments: painter, accessibility description, modifier, then tint.
        Icon(painterResource(DrawableIds.legendIcon), stringResource(StringIds2.legendIconDescription), modifier, MaterialTheme.colors.primary)
    }
}
