/*
 * Picks the composable for each kind of header info: distance, battery or time. The caller's
 * modifier is passed through to whichever one draws the item.
 */
package app.quote.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.quote.ui.QuoteItem

object QuoteUINumberedItem {

    @Composable
    fun showNumberedItem(item: QuoteItem.HeaderInfo, modifier: Modifier = Modifier) {
        // A header info of any other subtype matches no branch, and nothing is drawn.
        when (item) {
            is QuoteItem.DistanceItem -> {
                Distance(item, modifier)
            }

            is QuoteItem.BatteryItem -> {
                Battery.showBattery(item, modifier)
            }

            is QuoteItem.TimeItem -> {
                Time(item, modifier)
            }
        }
    }


}
