/*
 * Models one purchase-summary line from an offer, a quantity and the chosen dates or zone, and
 * derives its price, display texts and selection mode. Price fields are fixed at construction.
 * selectionMode is recomputed on each read and steers dateText and singleDateUnavailable. The
 * context resolves the localized labels.
 */
package purchasesummary2

import android.content.Context
import com.`is`.android.billetique.nfc.models.contracts.ContractType
import app.offer.Offer
import app.offer.UnitPriceOffer
import app.offer.Zone
import app.resources3.ResourceIds2
import app.resources6.StringIds2
import app.util.formatShortDate
import app.util.isToday
import app.util.isTomorrow
import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

class PurchaseLine(
  val offer: Offer,
  val quantity: Int,
  val context: Context,
  @SerializedName("startDate") val startDate: Date?,
  @SerializedName("endDate") val endDate: Date?,
  @SerializedName("zone") val zone: Zone?,
  @SerializedName("hasQuantitySelector") private val hasQuantitySelector: Boolean,
) {
  val offerLevel = offer.networkId
  val offerTitle = offer.itemCategory
  val offerLabels = offer.productCategory
  val offerFlag = offer.requiresAuth
  /**
   * A UnitPriceOffer at 250 with quantity 3 gives 750. Other offers use the zone price instead,
   * and a missing zone or zone price gives null.
   */
  val totalPrice: BigDecimal? =
    when (offer) {
      is UnitPriceOffer ->
          offer.unitPrice.multiply(BigDecimal.valueOf(quantity.toLong()))
      else -> zone?.let { z ->
        val p = z.price
        if (p == null) null
        else p.multiply(BigDecimal.valueOf(quantity.toLong()))
      }
    }
  val maxQuantity = offer.productId
  /**
   * The total is divided by 100 before currency formatting, so 750 becomes 7,50 € in French style.
   * A null total gives an empty string.
   */
  val formattedPrice: String =
      totalPrice?.let {
        NumberFormat.getCurrencyInstance(Locale.FRANCE)
            .format(it.divide(BigDecimal(100)))
      }
          ?: ""
  /**
   * Order matters: a quantity selector wins even when dates are set. Equal start and end dates
   * (the same millisecond) give SINGLE_DATE before the range check, and a start date alone gives
   * UNTIL_DATE.
   */
  val selectionMode: ContractType
    get() =
        when {
          hasQuantitySelector -> ContractType.QUANTITY
          startDate != null && startDate == endDate -> ContractType.SINGLE_DATE
          startDate != null && endDate != null -> ContractType.RANGE_DATE
          else -> ContractType.UNTIL_DATE
        }
  val endDateText: String?
    get() = endDate?.formatShortDate()

  fun hasZone() = zone != null

  fun getOfferDetail() = offer.titleOffer

  fun getQuantityText() = quantity.toString()

  /**
   * Today and tomorrow labels apply only in single-date mode. Other modes show the formatted start
   * date, or null when there is none.
   */
  val dateText: String?
    get() =
        when {
          selectionMode == ContractType.SINGLE_DATE && startDate?.isToday() == true ->
              context.getString(StringIds2.todayLabel)
          selectionMode == ContractType.SINGLE_DATE && startDate?.isTomorrow() == true ->
              context.getString(StringIds2.tomorrowLabel)
          selectionMode == ContractType.SINGLE_DATE -> startDate?.formatShortDate()
          startDate != null -> startDate.formatShortDate()
          else -> null
        }

  val zoneText: String
    get() = zone?.let { context.getString(ResourceIds2.zoneLabel, zone.name) } ?: ""

  /**
   * Evaluated once at construction, not on each read like selectionMode.
   */
  val singleDateUnavailable: Boolean =
        (selectionMode == ContractType.SINGLE_DATE) &&
            ((startDate?.isToday() == true) || (startDate?.isTomorrow() == true))
}
