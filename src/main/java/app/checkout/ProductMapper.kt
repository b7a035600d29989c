/*
 * Converts offers from app.offer into the checkout Offer variants and supplies the helpers those
 * variants need. Date-zone offers are classified by the unit of their first date rule. For day
 * offers, every reachable start date is expanded by stepping a Calendar from each rule's minimum
 * to its maximum start date, giving both a date list and a date-to-zone-prices map. Other offers
 * become a unit offer when their counter allows more than one item, otherwise a default offer.
 * formatedPrice then reads the price of whichever variant was built and renders it as French
 * currency.
 */
package app.checkout

import app.checkout.Offer.OfferDay
import app.checkout.Offer.OfferDefault
import app.checkout.Offer.OfferParisVisite
import app.checkout.Offer.OfferPass
import app.checkout.Offer.OfferUnit
import app.offer.DateZoneOffer
import app.offer.UnitPriceOffer
import app.offer.Zone
import app.util.parseDateOrNow
import date.createSdkDate
import kotlinx.collections.immutable.PersistentList
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.collections.immutable.toPersistentList

/**
 * Codes 75 to 78 and 79 to 82 each map, in order, to the counts 1, 2, 3 and 5, so 77 and 81 both
 * give 3; any other code yields null.
 */
fun Int.mapCodeToCount(): Int? {
  return when (this) {
    75,
    79 -> 1

    76,
    80 -> 2

    77,
    81 -> 3

    78,
    82 -> 5

    else -> null
  }
}

fun DateZoneOffer.collectDates(): PersistentList<Date> {
  return buildList {
    datesZonesPrices.forEach { zonePrice ->
      zonePrice.dates.forEach { stif ->
        val tmpCalendar = Calendar.getInstance().apply { time = stif.minStartDate.parseDateOrNow() }
        val tmpAvailabilityEnd = Calendar.getInstance().apply { time = stif.maxStartDate.parseDateOrNow() }

        add(tmpCalendar.time)
        // Steps by stif.step in the rule's unit until the cursor is no longer before the end,
        // adding each stepped date; with min Jan 1, max Jan 10 and step 7 in "d" it adds Jan 1,
        // Jan 8 and Jan 15.
        while (tmpCalendar.before(tmpAvailabilityEnd)) {
          when (stif.unit) {
            "d" -> tmpCalendar.add(Calendar.DAY_OF_YEAR, stif.step)
            "w" -> tmpCalendar.add(Calendar.WEEK_OF_YEAR, stif.step)
            "m" -> tmpCalendar.add(Calendar.MONTH, stif.step)
          }

          add(tmpCalendar.time)
        }
      }
    }
  }.distinct().toPersistentList()
}

fun DateZoneOffer.collectPricesByDate(): Map<Date, List<Zone>> {

  return buildMap {
    datesZonesPrices.forEach { zonePrice ->
      zonePrice.dates.forEach { stif ->
        val tmpCalendar = Calendar.getInstance().apply { time = stif.minStartDate.parseDateOrNow() }
        val tmpAvailabilityEnd = Calendar.getInstance().apply { time = stif.maxStartDate.parseDateOrNow() }

        // put replaces existing keys, so when groups share a date the zone prices of the later
        // group win.
        put(tmpCalendar.time, zonePrice.zonesPrices)
        while (tmpCalendar.before(tmpAvailabilityEnd)) {
          when (stif.unit) {
            "d" -> tmpCalendar.add(Calendar.DAY_OF_YEAR, stif.step)
            "w" -> tmpCalendar.add(Calendar.WEEK_OF_YEAR, stif.step)
            "m" -> tmpCalendar.add(Calendar.MONTH, stif.step)
          }

          put(tmpCalendar.time, zonePrice.zonesPrices)
        }
      }
    }
  }
}

fun Offer.formatedPrice(): String? {
  val priceNumber = when (this) {
    is OfferDay -> this.price
    is OfferPass -> this.selectedZone?.price
    is OfferDefault -> this.price
    is OfferUnit -> this.unitPrice.multiply(this.selectedQuantity.toBigDecimal())
    is OfferParisVisite -> this.selected?.price
  } ?: return null

  // Prices are held in cents: unitPrice 250 with quantity 3 gives 750, which is divided to 7.5 and
  // formatted in the French currency style as 7,50 €.
  return NumberFormat.getCurrencyInstance(Locale.FRANCE)
    .format(priceNumber.divide(BigDecimal(100)))
}

fun app.offer.Offer.toProduct(): Offer {
  // Turns literal backslash-n sequences from the text into real line breaks.
  val description = descriptionText.replace("\\n", "\n")
  if (this is DateZoneOffer) {
    // Use the first result in the availabilities list.
    val firstDatesZones = datesZonesPrices.firstOrNull()
    val firstStif = firstDatesZones?.dates?.firstOrNull()

    // sdkDate will contain the price for the selected date (which is for now the first one)
    val sdkDate = if (firstDatesZones != null && firstStif != null) {
      val savedDate = Calendar.getInstance().apply { time = firstStif.minStartDate.parseDateOrNow() }
      firstStif.createSdkDate(savedDate, firstDatesZones)
    } else {
      // Without a first group or rule, sdkDate stays null, the unit check below falls to the else
      // branch, and the offer's unitPrice becomes the price.
      null
    }

    // Null whenever sdkDate, its linked zones or their first zone is missing.
    val defaultUnitPrice = sdkDate
      ?.linkedZonePrice
      ?.zonesPrices
      ?.firstOrNull()
      ?.price

    // Build the offer for the unit (day/week/month) of the selected date.
    return when (sdkDate?.date?.unit) {
      "d" -> OfferDay(
        productId = productId,
        articleId = articleId,
        title = titleOffer,
        description = description,
        infoUrl = firstDuration,
        duration = sdkDate.date.duration,
        availableDates = this.collectDates(),
        availableDatesPrices = this.collectPricesByDate(),
        price = defaultUnitPrice
      )

      "w", "m" -> OfferPass(
        productId = productId,
        articleId = articleId,
        title = titleOffer,
        description = description,
        infoUrl = firstDuration,
        startDate = sdkDate.startDate,
        endDate = sdkDate.endDate,
        availableZones = sdkDate.linkedZonePrice!!.zonesPrices
      )

      else -> OfferDefault(
        productId = productId,
        articleId = articleId,
        title = titleOffer,
        description = description,
        infoUrl = firstDuration,
        price = defaultUnitPrice ?: (this as UnitPriceOffer).unitPrice
      )
    }
  }

  return when {
    // Only a counter that starts above zero and allows more than one item makes a quantity offer;
    // min 1 with max 10 qualifies, while max 1 does not.
    counter != null && counter!!.min > 0 && counter!!.max > 1 -> {
      OfferUnit(
        productId = productId,
        articleId = articleId,
        title = titleOffer,
        description = description,
        infoUrl = firstDuration,
        counter = counter!!,
        unitPrice = (this as UnitPriceOffer).unitPrice
      )
    }

    else -> OfferDefault(
      productId = productId,
      articleId = articleId,
      title = titleOffer,
      description = description,
      infoUrl = firstDuration,
      price = (this as UnitPriceOffer).unitPrice,
    )
  }
}
