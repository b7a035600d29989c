/*
 * Holds a composable lambda for distance content that draws the quote info icon in the quote info
 * colour, the same icon and tint as the battery row.
 */
package app.quote.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.resources4.ColorIds
import app.resources6.BikeResIds

object DistanceComposables {


    /**
     * The lambda draws only the icon and leaves its String argument out of the output.
     */
    val distanceContent: @Composable (String) -> Unit = {
        Icon(
            painter = painterResource(BikeResIds.quoteInfoIcon),
            contentDescription = null,
            tint = colorResource(ColorIds.quoteInfo),
        )
    }
}
