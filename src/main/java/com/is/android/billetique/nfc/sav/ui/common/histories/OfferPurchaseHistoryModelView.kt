/*
 * Wraps one PurchaseHistory for display in a purchase history list, turning its dates, zones or
 * quantity, support type, icon and price into localized strings through the given Context.
 * isSelected is an observable flag a bound view can toggle. hasDate is fixed at construction,
 * while the getters read history on every call.
 */
package com.`is`.android.billetique.nfc.sav.ui.common.histories

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.databinding.ObservableBoolean

import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.ticketing.offer.asDrawable
import com.`is`.android.sharedextensions.shortDayMonthYear

import java.text.NumberFormat
import java.util.Locale

class OfferPurchaseHistoryModelView(
        val context: Context,
        val history: PurchaseHistory
) {

    val isSelected = ObservableBoolean(false)
    val hasDate = history.startDate != null && history.endDate != null

    fun getAvailableDate(): String {
        if (hasDate) {
            val start = history.startDate ?: return ""
            // hasDate already requires both dates, so these fallbacks only guard the smart cast; a
            // null end would fall back to start and give the single-date wording.
            val end = history.endDate ?: start
            // Only a strictly later end uses the range wording, e.g. 1 March to 3 March; an end
            // equal to or before start shows the start date alone.
            return if (end.after(start)) {
                context.getString(
                        R.string.ticketing_history_multi_date_zone_wording,
                        start.shortDayMonthYear(),
                        end.shortDayMonthYear(),
                        history.getWording()
                )
            } else {
                context.getString(
                        R.string.ticketing_history_single_date_zone_wording,
                        start.shortDayMonthYear(),
                        history.getWording()
                )
            }
        } else {
            return history.getWording()
        }
    }

    fun getShouldDisplaySupport(): Boolean {
        return when {
            // Pending operations and refunds hide the support line; every other status shows it.
            listOf(OperationStatus.PENDING_OPERATION, OperationStatus.REFUND)
                    .contains(history.status) -> false
            else -> true
        }
    }

    fun getSupportDescription(): String {
        // Codes are matched exactly and case-sensitively, so an unlisted spelling such as "hce"
        // falls to the unknown wording; every branch passes calypsoId to its string.
        return when (history.support) {
            in listOf("HCE", "CIEL", "ESE") ->
                context.getString(R.string.ticketing_history_ese, history.calypsoId)
            in listOf("External_Card", "EXT", "EXTERNAL_CARD") ->
                context.getString(R.string.ticketing_history_ec, history.calypsoId)
            in listOf("UICC", "SIM") ->
                context.getString(R.string.ticketing_history_uicc, history.calypsoId)
            in listOf("WATCH") ->
                context.getString(R.string.ticketing_history_watch, history.calypsoId)
            else ->
                context.getString(R.string.ticketing_history_unknown, history.calypsoId)
        }
    }

    fun getIcon(): Drawable {
        return history.icon.asDrawable(context)
    }

    fun getProductName(): String = history.productName

    /**
     * Joins the name and the string form of purchaseDate with a semicolon.
     */
    fun getFormattedForSav() = "${history.productName};${history.purchaseDate}"

    fun getHumanReadablePrice(): String {
        val numberFormat = NumberFormat.getCurrencyInstance(Locale.FRANCE)
        // Price is held in cents: 1250 becomes 12.5 and is shown with the French euro format,
        // whatever the device locale.
        return numberFormat.format(history.price / 100.0)
    }

    private fun PurchaseHistory.getWording(): String {
        return when {
            // A non-null zoneMin picks the zone wording even when zoneMax is null; otherwise the
            // quantity wording is used.
            zoneMin != null -> context.getString(R.string.ticketing_history_zone_wording, zoneMin, zoneMax)
            else -> context.getString(R.string.ticketing_history_quantity_wording, qty)
        }
    }
}
