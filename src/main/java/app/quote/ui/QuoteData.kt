/*
 * Describes one quote: a required title and item list, plus optional icons, subtitle, header info,
 * action and button color.
 */
package app.quote.ui

import app.action.Action
import androidx.compose.ui.graphics.Color

data class QuoteData(
    val title: String,
    val titleIcon: Icon? = null,
    val subtitle: String? = null,
    val subtitleIcon: Icon? = null,
    val headerInfo: QuoteItem.HeaderInfo? = null,
    val items: List<QuoteItem>,
    val action: Action? = null,
    val buttonColor: Color? = null,
) {
    /**
     * An icon is either loaded from a URL or given as an Int drawable, with a color that defaults
     * to 0.
     */
    sealed class Icon {
        data class UrlIcon(val url: String) : Icon()
        data class DrawableIcon(val drawable: Int, val color: Int = 0) : Icon()
    }
}
