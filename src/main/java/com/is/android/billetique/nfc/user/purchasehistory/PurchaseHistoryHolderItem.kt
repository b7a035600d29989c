/*
 * Binds one PurchaseItem into a rounded ticket card: every non-null item gets a 6 dp rounded
 * outline, and only PurchaseHistory items fill the card through OfferPurchaseHistoryModelView and
 * wire the send-invoice button to onClick.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hint.RoundedOutlineProviders
import com.`is`.android.billetique.nfc.dal.models.purchase.OperationStatus
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryTicketItemBinding
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.models.purchase.PurchaseItem
import com.`is`.android.billetique.nfc.sav.ui.common.histories.OfferPurchaseHistoryModelView
import com.calberio.design.tools.dp2px

internal class PurchaseHistoryHolderItem(
    val view: PurchaseHistoryTicketItemBinding,
    val onClick: (PurchaseHistory) -> Unit
) : RecyclerView.ViewHolder(view.root) {

    fun bind(historyItem: PurchaseItem?) {
        // Paging placeholders arrive as null and leave the view untouched.
        if (historyItem == null) return
        // Clipping to the outline makes the 6 dp rounded rectangle cut the card's content.
        view.container.clipToOutline = true
        view.container.outlineProvider =
            RoundedOutlineProviders.createRoundRectOutline(view.root.context.dp2px(6))

        if (historyItem is PurchaseHistory) {
            view.setItem(OfferPurchaseHistoryModelView(view.root.context, historyItem))
            view.sendInvoice.run {
                // Only DELIVERED purchases show the button; while it is GONE, its listener cannot
                // fire.
                visibility = when (historyItem.status) {
                    OperationStatus.DELIVERED -> View.VISIBLE
                    else -> View.GONE
                }
                setOnClickListener { onClick(historyItem) }
            }
        }
    }
}
