/*
 * Builds the selector label for a refundable product. The date format is chosen by product type,
 * and the zone range from the shared zone table is then appended.
 */
package com.`is`.android.billetique.nfc.sav.commons

import android.view.View
import com.`is`.android.billetique.nfc.models.refundable.RefundableProduct
import com.`is`.android.billetique.nfc.models.refundable.RefundableProductType
import app.util.capitalizeFirst as capitalized
import app.util.formatMonthYear as monthYear
import com.`is`.android.sharedextensions.shortDayMonthYear

data class SavContractSelectorModelView(
    val contract: RefundableProduct,
    val callback: View.OnClickListener
) {
    fun getRefundTitle(): String {
        return when (contract.getType()) {
            // A single-date product with no start date keeps the bare title.
            RefundableProductType.SINGLE_DATE -> contract.startDate?.shortDayMonthYear()?.let { date -> "${contract.title} - $date" } ?: contract.title
            RefundableProductType.RANGE_WEEK -> "${contract.title} - ${contract.startDate?.shortDayMonthYear()}"
            // The month text is lowercased before its first letter is capitalised, giving one
            // consistent casing; with no start date the bare title is kept.
            RefundableProductType.RANGE_MONTH -> contract.startDate?.monthYear()?.lowercase()?.let { date -> "${contract.title} - ${date.capitalized()}" } ?: contract.title
            else -> contract.title
        }.let { title ->
            // Append the zone range when the zone price id is known
            if (map.containsKey(contract.zonePriceId)) {
                "$title (Zone ${map[contract.zonePriceId]})"
            } else {
                title
            }
        }
    }
}
