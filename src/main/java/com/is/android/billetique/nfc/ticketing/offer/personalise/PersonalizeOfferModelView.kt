/*
 * Drives the personalisation step of a ticket offer. It decides whether the zone picker and the
 * date picker show nothing, a single value or a choice, tracks the chosen zone, and exposes
 * observable state and a buy-button label for data binding. The constructor sets the date picker,
 * then the zone picker, then recomputes the duration text, price and completion flag. Each
 * selection call reruns that recomputation. Once a zone is chosen, toFormatted turns the selection
 * into a FormattedOffer.
 */
package com.`is`.android.billetique.nfc.ticketing.offer.personalise

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.models.offers.StifTicketingOffer
import com.`is`.android.billetique.nfc.models.offers.ZoneOffer
import com.`is`.android.billetique.nfc.models.offers.ZonesPrice
import com.`is`.android.billetique.nfc.ticketing.offer.BaseOfferModelView
import com.`is`.android.billetique.nfc.ticketing.offer.SdkDate
import com.`is`.android.billetique.nfc.ticketing.offer.purchasesummary.FormattedOffer
import app.util.formatDayMonthYear as dayMonthYear
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

class PersonalizeOfferModelView(
    quantity: Int,
    context: Context,
    offer: StifTicketingOffer
) : BaseOfferModelView(quantity, context, offer) {
    /**
     * Null until the user picks a zone, or set automatically when exactly one zone price exists;
     * it drives both the price label and toFormatted.
     */
    var selectedZone: ZonesPrice? = null

    val zonesPrice: List<ZonesPrice>
        get() = zonesPrices ?: emptyList()

    val showZonesPricePicker = ObservableField(DISPLAYMODE.NONE)
    val showDatePicker = ObservableField(DISPLAYMODE.NONE)
    val buyTicketButtonText = ObservableField(context.getString(R.string.ticketing_buy_button))
    var hasChosen = ObservableBoolean(false)

    /**
     * These calls read the observable fields declared above, so this block must stay after them.
     * The zone picker runs before computeData so that a lone zone is auto-selected and priced at
     * once.
     */
    init {
        setDatePicker()
        setZonePicker()
        computeData()
    }

    private fun setZonePicker() {
        // With a single zone price there is nothing to choose, so it is selected directly.
        when (zonesPrices?.size ?: 0) {
            0 -> showZonesPricePicker.set(DISPLAYMODE.NONE)
            1 -> {
                showZonesPricePicker.set(DISPLAYMODE.SINGLE)
                selectedZone = zonesPrices?.firstOrNull()
            }
            else -> showZonesPricePicker.set(DISPLAYMODE.MULTIPLE)
        }
    }

    private fun setDatePicker() {
        when (currentZonePrice?.linkedZonePrice?.dates?.size ?: 0) {
            0 -> showDatePicker.set(DISPLAYMODE.NONE)
            1 -> {
                showDatePicker.set(DISPLAYMODE.SINGLE)
            }
            else -> showDatePicker.set(DISPLAYMODE.MULTIPLE)
        }
    }

    private fun computeData() {
        bindDuration()
        // A hidden zone picker means the selection never counts as complete, even if selectedZone
        // is set.
        var hasCompletedSelection = showZonesPricePicker.get() != DISPLAYMODE.NONE && selectedZone != null
        // Only offers that are not ZoneOffer and have a visible date picker also need the zone
        // price list to exist.
        if(offer !is ZoneOffer && showDatePicker.get() != DISPLAYMODE.NONE) {
            hasCompletedSelection = hasCompletedSelection && zonesPrices != null
        }
        computePrice()
        hasChosen.set(hasCompletedSelection)
    }

    override fun bindDuration() {
        (currentZonePrice ?: availableDates.firstOrNull())?.also {
            when (it.date.unit) {
                "d" -> zoneOrDurationText.set(
                    context.resources.getQuantityString(
                        R.plurals.ticketing_personalize_item_unit_day,
                        it.date.duration,
                        it.date.duration
                    )
                )
                "m" -> zoneOrDurationText.set(
                    context.resources.getQuantityString(
                        R.plurals.ticketing_personalize_item_unit_month,
                        it.date.duration,
                        it.date.duration
                    )
                )
                "w" -> zoneOrDurationText.set(
                    context.resources.getQuantityString(
                        R.plurals.ticketing_personalize_item_unit_week,
                        it.date.duration,
                        it.date.duration
                    )
                )
                else -> {
                    // Any unit other than d, m or w shows the explicit start and end dates instead
                    // of a duration.
                    zoneOrDurationText.set(
                        context.resources.getString(
                            R.string.ticketing_personalize_item_from_to,
                            it.startDate.dayMonthYear(),
                            it.endDate.dayMonthYear()
                        )
                    )
                }
            }
        }
    }

    fun registerSelectedDate(sdkDate: SdkDate?) {
        currentDatePrice = sdkDate
        // The previous zone may not fit the new date, so it is cleared and the zone picker
        // re-evaluated, which can auto-select a single zone again.
        selectedZone = null
        setZonePicker()
        computeData()
    }

    fun registerSelectedZone(zonesPrices: ZonesPrice?) {
        selectedZone = zonesPrices
        computeData()
    }

    private fun computePrice() {
        val price = selectedZone?.let {
            val getCurrencyInstance = NumberFormat.getCurrencyInstance(Locale.FRANCE)
            // The unit price is divided by 100 before formatting: unitPrice 250 with quantity 3
            // gives 2.50 × 3 = 7.50, shown in French currency format as 7,50 € inside the button
            // text.
            val divideBy100 = it.unitPrice.divide(BigDecimal(100))
            val totalPrice = divideBy100.multiply(BigDecimal.valueOf(quantity.toLong()))
            val modifiedPrice =
                    getCurrencyInstance.format(totalPrice)

            context.getString(R.string.ticketing_buy_button_price, modifiedPrice)
        }
        buyTicketButtonText.set(price ?: context.getString(R.string.ticketing_buy_button))
    }

    /**
     * Returns null until a zone is selected; the start and end dates come from the current zone
     * price and may be null.
     */
    fun toFormatted() : FormattedOffer? {
        return selectedZone?.let {
            FormattedOffer(offer, quantity, context, currentZonePrice?.startDate, currentZonePrice?.endDate, it, hasQuantity)
        }
    }

}
