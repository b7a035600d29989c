package app.quote.ui

import java.util.Date
import maps.LatLng
import transit.schedule.DepartureKind

sealed class QuoteItem {

    /**
     * Marker for items that may also fill QuoteData.headerInfo; Time, Distance and Battery
     * implement it.
     */
    interface HeaderInfo

    data class Location(val title: String, val subtitle: String? = null, val position: LatLng? = null) : QuoteItem()

    data class Time(val timeInSec: Int, val realTimeStatus: DepartureKind) : QuoteItem(), HeaderInfo

    data class SingleDate(val date: Date) : QuoteItem()
    data class DateRange(val from: Date, val to: Date) : QuoteItem()

    /**
     * Amount is whole cents, so 1250 means 12.50 in the given currency.
     */
    data class Price(val priceInCents: Int, val currency: String) : QuoteItem()

    data class ImageCarousel(val imageUrls: List<String>) : QuoteItem()

    data class PriceInfo(
        val title: String, val price: PriceInfoValue, val subtext: String? = null
    ) : QuoteItem() {
        sealed class PriceInfoValue {
            data class Price(val priceInCents: Int, val currency: String) : PriceInfoValue()
            data class Text(val text: String) : PriceInfoValue()
        }

    }

    data class FromTo(val from: String, val to: String) : QuoteItem()

    /**
     * One shared instance, so equality and is-checks both match it.
     */
    object EmptyItem : QuoteItem()

    data class PriceTableList(val items: List<PriceInfo>) : QuoteItem()

    /**
     * Either side may itself be a Split, so nesting has no fixed depth.
     */
    data class Split(val left: QuoteItem, val right: QuoteItem) : QuoteItem()

    class StubItem : QuoteItem() {
        fun getLabel(): String = throw NullPointerException()
    }

    data class Distance(val km: Int) : QuoteItem(), HeaderInfo
    data class Battery(val percent: Int) : QuoteItem(), HeaderInfo

    data class Pill(val text: String) : QuoteItem()
    data class PillList(val pills: List<Pill>) : QuoteItem()

    data class Operator(val operatorId: String) : QuoteItem()
}
