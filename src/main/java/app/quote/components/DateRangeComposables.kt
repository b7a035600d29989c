/*
 * Holds a composable lambda for date range content that draws a single date range icon, tinted
 * with the current theme's onSurface colour.
 */
package app.quote.components

import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources4.DrawableIds

object DateRangeComposables {


    /**
     * The lambda draws only the icon and leaves its String argument out of the output.
     */
    val dateRangeContent: @Composable (String) -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.dateRangeIcon),
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface,
        )
    }
}
