/*
 * Turns operator data and price table entries into quote UI state: createOperatorQuote builds the
 * base QuoteData, and buildQuoteItems later fills its QuoteItem.EmptyItem slot with a
 * QuoteItem.PriceTableItem.
 */
package talnotor.quote

import app.action.Action
import action.toAction
import android.content.Context
import android.graphics.Color
import androidx.compose.ui.graphics.Color as ComposeColor
import app.quote.ui.QuoteData
import app.quote.ui.QuoteItem
import app.quote.ui.QuoteItem.PriceInfoItem.Value.Amount
import app.quote.ui.QuoteItem.PriceInfoItem.Value.Text
import app.util.getStringResourceId
import app.util.replaceWhere
import com.calberio.model.core.data.network.AppNetwork
import logging.Logger2
import pricing.PriceTableEntry

internal fun QuoteData.buildQuoteItems(priceTableInfos: List<PriceTableEntry>, context: Context): QuoteData {
    // An entry whose string resource is missing or fails to load throws here, is reported and is
    // dropped by mapNotNull; an empty table still gives a price table item with no rows.
    val items: List<QuoteItem.PriceInfoItem> = priceTableInfos.mapNotNull {
        try {
            QuoteItem.PriceInfoItem(
                title = context.getString(context.getStringResourceId(it.displayNameRes)!!),
                value = when {
                    // A price needs both amount and currency; with only one of them the entry
                    // falls back to priceText, then to an empty string.
                    it.amountInCents != null && it.currencyCode != null -> Amount(it.amountInCents!!, it.currencyCode!!)
                    it.priceText != null -> Text(it.priceText!!.resolve(context).toString())
                    else -> Text("")
                },
                unit = it.priceUnit,
            )
        } catch (e: Exception) {
            // Entries that cannot be displayed are reported and skipped
            Logger2.reportError(PriceTableEntry::class.simpleName ?: "Unknown", it, Exception(e))
            null
        }
    }

    // The empty placeholder item is replaced by the price table
    val updatedItems = this.items.replaceWhere(replacement = QuoteItem.PriceTableItem(items)) {
        it is QuoteItem.EmptyItem
    }
    return copy(items = updatedItems)
}

internal fun AppNetwork.Operator?.createOperatorQuote(
    items: List<QuoteItem>,
    actions: List<Action>? = null,
): QuoteData {
    // A null operator yields a quote with an empty title and no icon or button colour.
    return QuoteData(
        title = this?.name.orEmpty(),
        titleIcon = this?.logoUrl?.let { QuoteData.Icon.UrlIcon(it) },
        action = actions?.toAction(),
        buttonColor = this?.primaryColor?.let {
            // primaryColor must be a colour string such as "#1E88E5" or "#AARRGGBB"; anything else
            // makes parseColor throw, and the exception leaves this function.
            ComposeColor(Color.parseColor(it))
        },
        items = items,
    )
}
