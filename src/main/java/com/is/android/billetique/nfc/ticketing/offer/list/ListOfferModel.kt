/*
 * Defines the item kinds of an offer list: one view-model per offer, plus two data-free markers.
 * At construction the offer view-model fills observable fields for data binding. bindDuration sets
 * the duration or zone text. bindPrice then sets the button text for unit-price offers; any other
 * offer gets a fixed choose label. For unit-price offers a quantitySelector change reruns
 * bindPrice, so the button text and its accessibility description follow the quantity.
 * toFormattedOffer snapshots the current state into a FormattedOffer.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.list

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.offers.DateZoneOffer
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.offers.UnitPriceOffer
import com.`is`.android.billetique.nfc.models.offers.ZoneOffer
import com.`is`.android.billetique.nfc.sav.commons.getZoneTranslation
import com.`is`.android.billetique.nfc.ticketing.offer.BaseOfferModelView
import com.`is`.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Sealed, so list code can match every row kind exhaustively.
 */
sealed interface ListOfferModel {

    /**
     * When actionless is true, actionsEnabled reports false; the rest of the binding is unchanged.
     */
    class ListOfferModelView(quantity: Int, context: Context, offer: StifTicketingOffer, private val actionless: Boolean = false) :
        BaseOfferModelView(quantity, context, offer), ListOfferModel {
        val actionsEnabled get() = !actionless
        /**
         * Read only by bindPrice; setting it does not rebind, so bindPrice must run again before
         * the price appears.
         */
        var hasChosen = false
        val quantitySelector = ObservableInt(quantity)
        val buyTicketButtonText = ObservableField("")
        /**
         * Stays null for offers that are not unit-price, since only bindPrice assigns it.
         */
        var buyTicketButtonDescription: String? = null
            private set

        init {
            if (offer is UnitPriceOffer) {
                // Registered before the first bindPrice, so every later quantity change recomputes
                // the price text.
                quantitySelector.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(dataBindingObservable: Observable?, propertyId: Int) {
                        bindPrice(offer.unitPrice)
                    }
                })
            }
            bindDuration()
            if (offer is UnitPriceOffer) {
                bindPrice(offer.unitPrice)
            } else {
                buyTicketButtonText.set(this.context.getString(R.string.buy_button_choose))
            }
        }

        fun bindPrice(price: BigDecimal) {
            // Price is held in hundredths: quantity 2 and unitPrice 250 give 2 × 2.50 = 5.00,
            // formatted in French euro style as 5,00 €.
            val format = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(
                BigDecimal.valueOf(quantitySelector.get().toLong())
                    .times(price.divide(BigDecimal(100)))
            )
            // The price shows once the user has chosen or when the offer needs no configuration;
            // otherwise the button asks the user to choose.
            if (hasChosen || !requiresConfig) {
                buyTicketButtonText.set(context.getString(R.string.ticketing_buy_button_price, format))
                buyTicketButtonDescription = context.getString(R.string.unit_price_offer_buy_a11y, offer.titleOffer, format)
            } else {
                buyTicketButtonText.set(context.getString(R.string.buy_button_choose))
                buyTicketButtonDescription = context.getString(R.string.select_offer_a11y, offer.titleOffer)
            }
        }

        override fun bindDuration() {
            // Offers with a quantity keep their zone or duration text unset here.
            if (hasQuantity) return
            if (offer is DateZoneOffer) {
                // Only the first available date is used; with none, the text is left as is. Unit
                // "w" picks the week plural, "m" the month plural and any other unit the day
                // plural, so duration 2 with "w" gives the two-week form.
                val firstUd = availableDates.firstOrNull()
                if (firstUd != null) {
                    val weekDuration =
                        if (firstUd.date.unit == "w") this.context.resources.getQuantityString(
                            R.plurals.ticketing_personalize_item_unit_week,
                            firstUd.date.duration,
                            firstUd.date.duration
                        )
                        else if (firstUd.date.unit == "m") this.context.resources.getQuantityString(
                            R.plurals.ticketing_personalize_item_unit_month,
                            firstUd.date.duration,
                            firstUd.date.duration
                        )
                        else {
                            this.context.resources.getQuantityString(
                                R.plurals.ticketing_personalize_item_unit_day,
                                firstUd.date.duration,
                                firstUd.date.duration
                            )
                        }
                    zoneOrDurationText.set(weekDuration)
                }
            } else if (offer is ZoneOffer && (offer as ZoneOffer).zonesPricesCounters.zonesPrices.size == 1) {
                // Reached only when the offer has exactly one zone price; that zone is shown
                // translated.
                val zonesPrices = (offer as ZoneOffer).zonesPricesCounters.zonesPrices.first()
                zoneOrDurationText.set(
                    context.getString(
                        R.string.ticketing_personalize_zone_placeholder,
                        zonesPrices.zoneId.getZoneTranslation()
                    )
                )
            } else if (offer is UnitPriceOffer) {
                // Unit-price offers without a zone get no zone text.
                if ((offer as UnitPriceOffer).zone != null) {
                    zoneOrDurationText.set(context.getString(R.string.ticketing_personalize_zone_placeholder, (offer as UnitPriceOffer).zone!!.zoneId.getZoneTranslation()))
                }
            }
        }

        /**
         * Takes the selector value at call time, so later quantity changes are not reflected; only
         * unit-price offers pass a zone.
         */
        fun toFormattedOffer(): FormattedOffer {
            return FormattedOffer(
                offer,
                quantitySelector.get(),
                context,
                null,
                null,
                if (offer is UnitPriceOffer) {
                    (offer as UnitPriceOffer).zone
                } else null,
                hasQuantity
            )
        }
    }

    /**
     * Data-free marker rows; each is a single shared instance.
     */
    object Loading : ListOfferModel {}

    object FooterInfo : ListOfferModel {

    }
}
