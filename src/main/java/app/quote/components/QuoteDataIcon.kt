/*
 * Draws an optional quote icon, either from a URL or from a drawable resource, with Coil's
 * AsyncImage in both cases. A null icon draws nothing.
 */
package app.quote.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import app.quote.ui.QuoteData
import coil.compose.AsyncImage

object QuoteDataIcon {


    @Composable
    fun showQuoteDataIcon(
        icon: QuoteData.Icon?,
        modifier: Modifier = Modifier,
    ) {
        when (icon) {
            // Nothing is emitted, so the row keeps no empty space for a missing icon.
            null -> Unit
            is QuoteData.Icon.UrlIcon -> AsyncImage(
                icon.url,
                null,
                modifier = modifier,
            )

            is QuoteData.Icon.DrawableIcon -> {
                // A colour of 0 means no tint, since 0 is never a valid resource id. Any other
                // value is read as a colour resource and applied as a tint filter.
                val colorFilter = if (icon.color != 0) ColorFilter.tint(colorResource(icon.color))
                else null
                AsyncImage(
                    icon.drawable,
                    null,
                    modifier = modifier,
                    colorFilter = colorFilter,
                )
            }
        }
    }

}
