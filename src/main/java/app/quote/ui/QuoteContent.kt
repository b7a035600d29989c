/*
 * Lays out a quote as one vertically scrolling lazy list: a title row, a subtitle row and a fixed
 * gap, followed by one list entry per element of the quote's items. Each entry goes to
 * QuoteUIElement, which picks a component by the element's kind and recurses for split elements so
 * that two elements can share a row. The brands map flows unchanged from the entry point down to
 * every element and is read only by operator elements. Headers are fixed items with constant keys,
 * while item keys come from itemKey.
 */
package app.quote.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calberio.model.core.data.network.AppNetwork
import app.quote.components.Battery
import app.quote.components.DateRange
import app.quote.components.Distance
import app.quote.components.FromTo
import app.quote.components.ImageCarousel
import app.quote.components.Location
import app.quote.components.Operator
import app.quote.components.Pill
import app.quote.components.PillList
import app.quote.components.PriceInfo
import app.quote.components.QuoteDataIcon
import app.quote.components.QuoteUINumberedItem
import app.quote.components.SingleDate
import app.quote.components.Time
import design.compose.common.LoaderWithPill
import design.compose.common.Price
import kotlinx.collections.immutable.toImmutableMap

/**
 * Callers supply the modifier for the list as a whole; the per-item modifiers are built inside.
 */
@Composable
fun QuoteContent(content: QuoteData, brands: Map<String, AppNetwork.Operator>, modifier: Modifier = Modifier) {
    // The bottom content padding lets the final item scroll up to 96dp above the list's lower edge
    // instead of stopping flush against it.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 96.dp),
        content = {
            buildLazyList(content, brands, this)
        }
    )
}

/**
 * Receives the LazyColumn's scope as a plain parameter and re-enters it with `with`, so the item
 * and itemsIndexed calls below register entries on that list in the order they are written.
 */
private fun buildLazyList(quote: QuoteData, brands: Map<String, AppNetwork.Operator>, lazyColumn: LazyListScope) {
    with(lazyColumn) {
        // The three constant keys differ from every "quote-item-N" key, which keeps all keys in
        // the list unique as LazyColumn requires.
        item(key = "quote-header") { quoteHeader(quote) }
        item(key = "quote-sub-header") { quoteSubHeader(quote) }
        item(key = "quote-header-spacer") { Spacer(Modifier.height(32.dp)) }
        // Each item gets Modifier.animateItem from its item scope, so placement changes animate
        // per key; with index keys, the entry at position 2 always keeps key "quote-item-2",
        // whatever element it shows.
        itemsIndexed(
            items = quote.items,
            key = ::itemKey
        ) { _, item ->
            QuoteUIElement(item, brands, Modifier.animateItem())
            // The gap lives inside the same item, so every element, the last one included, carries
            // its own 20dp space below and moves together with it.
            Spacer(Modifier.height(20.dp))
        }
    }
}

@Composable
private fun LazyItemScope.quoteHeader(quote: QuoteData) {
    Row(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        QuoteDataIcon.showQuoteDataIcon(quote.titleIcon, Modifier.padding(end = 8.dp).size(32.dp))
        // Weight 1f gives the title all width left after the icon and the header info, so a long
        // title wraps instead of pushing the header info off the row's end.
        Text(
            text = quote.title,
            modifier = Modifier.weight(1f),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        // With no header info nothing is placed here, and the weighted title stretches to the
        // row's end.
        quote.headerInfo?.let { QuoteUINumberedItem.showNumberedItem(it) }
    }
}

@Composable
private fun LazyItemScope.quoteSubHeader(quote: QuoteData) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        QuoteDataIcon.showQuoteDataIcon(quote.subtitleIcon, Modifier.padding(end = 4.dp).size(16.dp))
        // Without a subtitle the row holds only the icon.
        quote.subtitle?.let {
            Text(text = it, fontSize = 12.sp)
        }
    }
}

// Items are keyed by their position in the list.
private fun itemKey(index: Int, item: QuoteItem<*>) = "quote-item-$index"

// Renders a single quote item according to its kind; a null item renders nothing.
@Composable
private fun QuoteUIElement(
    element: QuoteItem<*>?,
    brands: Map<String, AppNetwork.Operator>,
    modifier: Modifier = Modifier
) {
    // Split elements recurse: the left side takes all spare width through weight 1f plus 32dp end
    // padding, while the right side keeps its natural width at the row's end.
    when (element) {
        is QuoteItem.DistanceItem -> Distance(element, modifier)
        is QuoteItem.TimeItem -> Time(element, modifier)
        is QuoteItem.BatteryItem -> Battery.showBattery(element, modifier)
        is QuoteItem.ImageCarouselItem -> ImageCarousel(element, modifier.fillMaxWidth().height(240.dp))
        is QuoteItem.PillItem -> Pill(element, modifier)
        is QuoteItem.PillListItem -> PillList.showPills(element, modifier)
        is QuoteItem.OperatorItem -> Operator(element, brands.toImmutableMap(), modifier)
        is QuoteItem.DateRangeItem -> DateRange(element, modifier)
        is QuoteItem.SingleDateItem -> SingleDate(element, modifier)
        is QuoteItem.PriceItem -> Price(element.priceInCents, element.currency, modifier)
        is QuoteItem.LocationItem -> Location(element)
        is QuoteItem.SplitItem -> Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            content = {
                QuoteUIElement(
                    element = element.left,
                    brands = brands,
                    modifier = Modifier.weight(1f).padding(end = 32.dp)
                )
                QuoteUIElement(
                    element = element.right,
                    brands = brands
                )
            }
        )
        is QuoteItem.PriceInfoItem -> PriceInfo.showPriceInfo(element, modifier)
        is QuoteItem.FromToItem -> FromTo(element, modifier)
        is QuoteItem.EmptyItem -> LoaderWithPill(
            isLoading = true,
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp)
        )
        is QuoteItem.PriceTableItem -> element.items.forEach { priceInfo ->
            PriceInfo.showPriceInfo(priceInfo, modifier)
            // The 12dp gap follows every price entry in the table, including the last.
            Spacer(Modifier.height(12.dp))
        }
        is QuoteItem.StubItem -> Text(text = element.label)
        // Also covers a null side passed in from a split, which then places nothing in that slot.
        null -> {}
    }
}
