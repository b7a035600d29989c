/*
 * Defines the closed set of row kinds a quote can show, such as locations, times, dates, prices,
 * images and pills. TimeItem, DistanceItem and BatteryItem also implement HeaderInfo, so they can
 * fill the headerInfo slot of QuoteData. Composite kinds nest other items: SplitItem pairs two,
 * PriceTableItem lists PriceInfoItem rows, and PillListItem lists PillItem entries.
 */
package app.quote.ui

import java.util.Date
import maps.LatLng
import transit.schedule.DepartureKind

sealed class QuoteItem {

    /**
     * Marker interface with no members; it restricts which item kinds can serve as a header.
     */
    interface HeaderInfo

    data class LocationItem(val title: String, val subtitle: String? = null, val position: LatLng? = null) : QuoteItem()

    data class TimeItem(val timeInSec: Int, val realTimeStatus: DepartureKind) : QuoteItem(), HeaderInfo

    data class SingleDateItem(val date: Date) : QuoteItem()
    data class DateRangeItem(val from: Date, val to: Date) : QuoteItem()

    data class PriceItem(val priceInCents: Int, val currency: String) : QuoteItem()

    data class ImageCarouselItem(val imageUrls: List<String>) : QuoteItem()

    data class PriceInfoItem(
        val title: String, val price: PriceInfoValue, val subtext: String? = null
    ) : QuoteItem() {
        /**
         * Lets a price row show either an amount in cents with its currency or plain text.
         */
        sealed class PriceInfoValue {
            data class PriceAmount(val priceInCents: Int, val currency: String) : PriceInfoValue()
            data class TextValue(val text: String) : PriceInfoValue()
        }

    }

    data class FromToItem(val from: String, val to: String) : QuoteItem()

    /**
     * A singleton object, so every use shares one instance.
     */
    object EmptyItem : QuoteItem()

    data class PriceTableItem(val items: List<PriceInfoItem>) : QuoteItem()

    data class SplitItem(val left: QuoteItem, val right: QuoteItem) : QuoteItem()

    class StubItem : QuoteItem() {
        fun getLabel(): String = throw NullPointerException()
    }

    data class DistanceItem(val km: Int) : QuoteItem(), HeaderInfo
    data class BatteryItem(val percent: Int) : QuoteItem(), HeaderInfo

    data class PillItem(val text: String) : QuoteItem()
    data class PillListItem(val pills: List<PillItem>) : QuoteItem()

    data class OperatorItem(val operatorId: String) : QuoteItem()
}
