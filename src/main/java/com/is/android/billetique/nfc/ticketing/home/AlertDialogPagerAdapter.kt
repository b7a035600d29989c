/*
 * Builds a pager adapter whose pages show a success icon, a fixed title and an HTML message for
 * one completed ticketing operation. The bind step calls getItemMessageText, whose helpers append
 * lines to one shared list in display order before the lines are joined with HTML line breaks.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.content.Context
import android.text.Html
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.ContractOperationType
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor
import com.`is`.android.billetique.nfc.databinding.StifTicketingPagerAlertDialogItemFragmentBinding
import app.util.startOfDay as atStartOfDay
import app.util.formatDayMonthYear as dayMonthYear
import java.util.Date

/**
 * The card id is fixed for each adapter, so every page shows the same pass number;
 * AlterDialogItemDiff is passed as the diff callback used when a new list is submitted.
 */
fun buyDetailsPagerAdapter(cardId: String): AsyncListDifferDelegationAdapter<StifOperationDescriptor> =
    AsyncListDifferDelegationAdapter(
        AlterDialogItemDiff,
        buyDetailsPagerDelegate(cardId)
    )

private fun buyDetailsPagerDelegate(cardId: String): AdapterDelegate<List<StifOperationDescriptor>> =
    adapterDelegateViewBinding<StifOperationDescriptor, StifOperationDescriptor, StifTicketingPagerAlertDialogItemFragmentBinding>(
        { inflater, parent -> StifTicketingPagerAlertDialogItemFragmentBinding.inflate(inflater, parent, false) }
    ) {
        // The icon and title are the same for every item; only the message depends on the
        // descriptor.
        bind {
            binding.dialogIconInfo.setImageResource(R.drawable.stif_ticketing_ic_outline_success)
            binding.dialogTitle.setText(R.string.pending_operation_success_title)
            // fromHtml turns the <br> separators into line breaks in the displayed text.
            binding.dialogMessage.text = Html.fromHtml(getItemMessageText(cardId, item, context))
        }
    }

fun getItemMessageText(cardId: String, item: StifOperationDescriptor, context: Context): String {
    val messageList = mutableListOf<String>()
    // Action types other than BUY and SAV add nothing, so the message becomes an empty string.
    when (item.actionType) {
        StifOperationDescriptor.ActionType.BUY -> getBuyItemMessage(item, messageList, cardId, context)
        StifOperationDescriptor.ActionType.SAV -> getSavItemMessage(messageList, context)
        else -> Unit
    }
    return messageList.joinToString(separator = "<br>")
}

private fun getBuyItemMessage(
    item: StifOperationDescriptor,
    messageList: MutableList<String>,
    cardId: String,
    context: Context,
) {
    // A null contract or operation type falls to the else branch and leaves the list empty.
    when (item.contract?.operationType) {
        ContractOperationType.LOADING -> {
            // The product name prefers the customer profile and falls back to the product code's
            // title.
            if (item.customerProfile != null || item.productCode != null) {
                messageList.add(
                    context.getString(
                        R.string.ticketing_alert_product_name,
                        item.customerProfile ?: item.productCode?.title
                    )
                )
            }
            messageList.add(context.getString(R.string.ticketing_alert_pass_number, cardId))
            // Quantity is listed only for an open-ended contract that has already started, for
            // example no end date, a start date of yesterday and a quantity of 3.
            if (item.contract?.endDate == null &&
                item.contract?.startDate != null &&
                item.contract?.startDate?.before(Date())?: false &&
                item.quantity != null) {
                messageList.add(context.getString(R.string.ticketing_alert_quantity, item.quantity.toString()))
            }
            item.contract?.validityZone?.let {
                messageList.add(context.getString(R.string.ticketing_alert_zones, it))
            }
            // The start date is only shown when the contract starts today or later
            if (item.contract?.startDate?.atStartOfDay() != Date().atStartOfDay() &&
                !(item.contract?.startDate != null && item.contract?.startDate?.after(Date())?: false)) {
                return
            }
            val startDate = item.contract?.startDate ?: return
            messageList.add(context.getString(R.string.ticketing_alert_start_date, startDate.dayMonthYear()))
            val endDate = item.contract?.endDate
            // An end date earlier than the start date is left out.
            if (endDate != null && endDate >= startDate) {
                messageList.add(context.getString(R.string.ticketing_alert_end_date, endDate.dayMonthYear()))
            }
        }

        ContractOperationType.PROFILE ->  {
            messageList.add(context.getString(R.string.ticketing_alert_product_name, item.holderStatusCode))
            messageList.add(context.getString(R.string.ticketing_alert_pass_number, cardId))
            val endDate = item.contract?.endDate
            if (endDate != null) {
                messageList.add(context.getString(R.string.ticketing_alert_end_date, endDate.dayMonthYear()))
            }
        }

        // DEFAULT gives only the generic success text, without the card number.
        ContractOperationType.DEFAULT -> {
            messageList.add(context.getString(R.string.ticketing_alert_success_text))
        }

        else -> Unit
    }
}

private fun getSavItemMessage(
    messageList: MutableList<String>,
    context: Context,
) {
    messageList.add(context.getString(R.string.ticketing_alert_success_text))
}
