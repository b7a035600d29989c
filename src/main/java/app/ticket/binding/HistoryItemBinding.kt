/*
 * Fills one purchase history row. It rounds the row's corners first, then, only for a
 * PurchaseHistoryEntry, writes the status, purchase date, contract icon and name, price,
 * reference, support line and an underlined link button. For other PurchaseHistoryBase kinds the
 * row's other views are left untouched. The click callback receives the entry itself.
 */
package app.ticket.binding

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import app.ui.binding5.ItemDetailBinding
import purchasehistory.PurchaseHistoryBase
import purchasehistory.PurchaseHistoryEntry
import purchasehistory.PurchaseHistoryEntry.ProviderKind
import date.getIconDrawable
import java.text.NumberFormat
import java.util.Locale
import hint.RoundedOutlineProviders
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import app.resources3.ResourceIds2
import app.util.dpToPx2
import app.util.formatFullDate

@Suppress("MagicNumber")
internal fun ItemDetailBinding.bindHistoryItem(
    historyItem: PurchaseHistoryBase,
    onClick: (PurchaseHistoryEntry) -> Unit,
) = with(root.context) {
    layout.clipToOutline = true
    // The corner radius is 6 dp converted to pixels for the current display.
    layout.outlineProvider = RoundedOutlineProviders.createRoundRectOutline(dpToPx2(this, 6))

    if (historyItem !is PurchaseHistoryEntry) return@with

    labelOne.text = getString(
        when (historyItem.status) {
            OperationStatus.DELIVERED -> ResourceIds2.statusDelivered
            OperationStatus.PENDING_OPERATION -> ResourceIds2.statusPendingOperation
            OperationStatus.PENDING_REFUND -> ResourceIds2.statusPendingRefund
            OperationStatus.REFUND -> ResourceIds2.statusRefund
            else -> ResourceIds2.statusDelivered
        }
    )

    labelTwo.text = getString(ResourceIds2.purchasedOn, historyItem.date.formatFullDate())

    // With no contract code the image is set to null and shows nothing.
    image.setImageDrawable(historyItem.contractCode?.getIconDrawable(this))

    labelFive.text = historyItem.contractName ?: getString(ResourceIds2.labelFallback)

    // The amount is in hundredths: 1250 becomes 12.5, formatted as euros in French style, 12,50 €.
    labelFour.text = NumberFormat
        .getCurrencyInstance(Locale.FRANCE)
        .format(historyItem.totalAmount / 100.0)

    labelThree.text = historyItem.reference

    val listEnd = listOf(
        OperationStatus.PENDING_OPERATION,
        OperationStatus.REFUND
    )

    // Pending operations and refunds hide the support line; every other status, including pending
    // refund, shows it.
    if (!listEnd.contains(historyItem.status)) {
        title.visibility = View.VISIBLE
        title.text = when (historyItem.providerKind) {
            ProviderKind.ANDROID, ProviderKind.IPHONE ->
                getString(ResourceIds2.supportDevice, historyItem.deviceModel ?: historyItem.cardId)

            ProviderKind.ALTETRO_PASS ->
                getString(ResourceIds2.supportPass, historyItem.cardId)

            ProviderKind.OTHER ->
                getString(ResourceIds2.supportOther, historyItem.cardId)
        }
    } else {
        title.visibility = View.GONE
    }

    // Setup button with underline
    val buttonText = SpannableString(
        getString(ResourceIds2.actionLink)
    ).apply {
        setSpan(UnderlineSpan(), 0, length, 0)
    }
    button.text = buttonText
    button.setOnClickListener {
        onClick(historyItem)
    }
}
