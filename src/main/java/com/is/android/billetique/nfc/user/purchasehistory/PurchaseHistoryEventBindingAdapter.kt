/*
 * Supplies data-binding adapters for the purchase_date and purchase_status attributes, writing a
 * localized date line and a status label into a TextView.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.locale2.LocaleHelper
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.JvmStatic

object PurchaseHistoryEventBindingAdapter {
    @BindingAdapter("purchase_date")
    @JvmStatic
    fun bindDate(tv: TextView, date: Date) {
        // The date is formatted with LocaleHelper under the default locale, then inserted into the
        // purchase-date string resource.
        val dateString =
            with(LocaleHelper) { date.formatDate(SimpleDateFormat("dd/MM/yyy"), Locale.getDefault()) }
        tv.text = tv.context.getString(R.string.ticketing_history_purchase_date, dateString)
    }

    @BindingAdapter("purchase_status")
    @JvmStatic
    fun bindOperationStatus(tv: TextView, status: OperationStatus?) {
        // DELIVERED, any other status and a null status all fall through to the delivered label.
        val str = when (status) {
            OperationStatus.PENDING_OPERATION -> R.string.ticketing_history_pending_operation
            OperationStatus.PENDING_REFUND -> R.string.ticketing_history_pending_refund
            OperationStatus.REFUND -> R.string.ticketing_history_refund
            else -> R.string.ticketing_history_delivered
        }
        tv.text = tv.context.getString(str)
    }
}
