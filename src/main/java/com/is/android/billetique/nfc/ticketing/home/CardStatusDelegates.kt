/*
 * Builds a list adapter whose rows each describe one StifOperationDescriptor as HTML text for a
 * given card. createDelegate pairs the diff callback with a single view-binding delegate, and each
 * bind calls renderCard. renderCard sets a fixed info icon and label and fills the primary text
 * from buildStatusText. buildStatusText picks lines by the descriptor's action type; for
 * purchases, addStatusMessages picks them by the contract's operation type, and the lines are
 * joined with <br>. The cardId passed to createDelegate is shared by every row.
 */
package com.`is`.android.billetique.nfc.ticketing.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding5.TitleRowBinding
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.ContractOperationType as Status
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor
import com.`is`.android.billetique.nfc.dal.models.ugap.operationdetails.StifOperationDetails.StifOperationDescriptor.ActionType as Kind
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ticketing.R
import app.util.formatFullDate
import app.util.setHtmlText
import app.util.startOfDay
import java.util.Date
import design.R as DesignR
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

internal fun createDelegate(cardId: String): AsyncListDifferDelegationAdapter<StifOperationDescriptor> {
    return AsyncListDifferDelegationAdapter(
        AlterDialogItemDiff,
        cardStatusAlertListDelegate(cardId = cardId)
    )
}

private fun cardStatusAlertListDelegate(
    cardId: String
): AdapterDelegate<List<StifOperationDescriptor>> {
    // The predicate accepts every item, so this single delegate renders all rows; the inflater
    // comes from the parent's context.
    return adapterDelegateViewBinding<StifOperationDescriptor, StifOperationDescriptor, TitleRowBinding>(
        { layoutInflater, parent -> inflateBinding(layoutInflater, parent) },
        { item, _, _ -> item is StifOperationDescriptor },
        { parent -> LayoutInflater.from(parent.context) },
        { bindDelegate(cardId, this) }
    )
}

private fun inflateBinding(layoutInflater: LayoutInflater, parent: ViewGroup): TitleRowBinding {
    return TitleRowBinding.inflate(layoutInflater, parent, false)
}

private fun bindDelegate(
    cardId: String,
    delegateBinding: AdapterDelegateViewBindingViewHolder<StifOperationDescriptor, TitleRowBinding>
) {
    // Runs on each bind, so the text is rebuilt from the row's current item; payloads are ignored.
    delegateBinding.bind { _ ->
        renderCard(delegateBinding, cardId, delegateBinding.binding)
    }
}

private fun renderCard(
    delegateBinding: AdapterDelegateViewBindingViewHolder<StifOperationDescriptor, TitleRowBinding>,
    cardId: String,
    binding: TitleRowBinding
) {
    // Icon and secondary label are the same for every row; only the primary text depends on the
    // item.
    binding.iconImage.setImageResource(DesignR.drawable.info_line)
    binding.secondaryText.setText(R.string.ticketing_alerts_information)
    binding.primaryText.setHtmlText(
        message = buildStatusText(
            cardId = cardId,
            data = delegateBinding.item,
            context = delegateBinding.context
        )
    )
}

private fun addStatusMessages(
    data: StifOperationDescriptor,
    messageList: MutableList<String>,
    cardId: String,
    context: Context
) {
    // Nothing is added when the item carries no information
    val information = data.contract ?: return
    when (information.operationType) {
        Status.LOADING -> {
            // The explicit cardNumber wins over card.number; the line is skipped only when both of
            // them are null.
            if (data.cardNumber != null || data.card != null) {
                messageList.add(
                    context.getString(
                        R.string.ticketing_home_card_number,
                        data.cardNumber ?: data.card?.number
                    )
                )
            }
            messageList.add(context.getString(R.string.ticketing_home_card_id, cardId))
            // The expired-count warning needs three things: no end date, a start already in the
            // past, and a non-null expiredCount, which is shown via toInt.
            if (information.endDate == null) {
                information.startDate?.takeIf { it.before(Date()) }?.let {
                    data.expiredCount?.let {
                        messageList.add(
                            context.getString(
                                R.string.ticketing_home_message_warning_expired_info,
                                it.toInt().toString()
                            )
                        )
                    }
                }
            }
            information.validityZone?.let {
                messageList.add(
                    context.getString(
                        R.string.ticketing_home_primary_tariffs,
                        it
                    )
                )
            }

            // Keeps starts on today's day or later. A start at 18:00 today still passes at 20:00
            // because the startOfDay values match, while a start yesterday skips both the validity
            // and end-date lines.
            information.startDate?.takeIf {
                it.startOfDay() == Date().startOfDay() || it.after(
                    Date()
                )
            }?.let { validityDate ->
                messageList.add(
                    context.getString(
                        R.string.ticketing_home_card_validity,
                        validityDate.formatFullDate()
                    )
                )
                // The end date appears only inside this block and only if it is not before the
                // start, so a contract that started on an earlier day never shows it here.
                information.endDate?.takeIf { it >= validityDate }?.let {
                    messageList.add(
                        context.getString(
                            R.string.t_home_card_cc,
                            it.formatFullDate()
                        )
                    )
                }
            }
        }

        // Profile rows always show the serial number and cardId, plus the end date when present,
        // with no date checks.
        Status.PROFILE -> {
            val serialNumber = data.serialNumber
            messageList.add(
                context.getString(
                    R.string.ticketing_home_card_number,
                    serialNumber
                )
            )
            messageList.add(context.getString(R.string.ticketing_home_card_id, cardId))
            information.endDate?.let {
                messageList.add(
                    context.getString(
                        R.string.t_home_card_cc,
                        it.formatFullDate()
                    )
                )
            }
        }

        Status.DEFAULT -> messageList.add(
            context.getString(R.string.ticketing_home_no_internet)
        )

        // An update carries no line of its own here.
        Status.UPDATE -> Unit
    }
}

private fun addDefaultMessage(messageList: MutableList<String>, context: Context) {
    messageList.add(context.getString(R.string.ticketing_home_no_internet))
}

/**
 * An empty list yields an empty string, for example a BUY item whose contract is null.
 */
private fun buildStatusText(
    cardId: String,
    data: StifOperationDescriptor,
    context: Context,
): String {
    val messageList = mutableListOf<String>()
    when (data.actionType) {
        Kind.BUY -> addStatusMessages(data, messageList, cardId, context)
        // These actions reuse the same no-internet line as Status.DEFAULT.
        Kind.SAV, Kind.NA_RCE_DEACTIVATION -> addDefaultMessage(messageList, context)
        // Newlines become <br>, the same separator used between lines, so the text keeps its
        // breaks as HTML.
        Kind.NA_RETRANSFER_TO_PASS -> messageList.add(
            context.getString(R.string.ticketing_other_na_retransfer_to_pass_item)
                .replace("\n", "<br>")
        )

        Kind.NA_DEMAT_CONTRACT_LOAD -> messageList.add(
            context.getString(R.string.ticketing_other_na_demat_contract_load_item)
        )

        Kind.NA_DEMAT_DEACTIVATION -> messageList.add(
            context.getString(R.string.ticketing_other_demat_deactivation)
        )
    }
    // Example: a LOADING purchase with a card number, cardId and a zone gives three strings joined
    // as first<br>second<br>third.
    return messageList.joinToString(separator = "<br>")
}
