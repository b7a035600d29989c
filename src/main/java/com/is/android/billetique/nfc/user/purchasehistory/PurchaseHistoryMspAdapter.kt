/*
 * Shows the card purchase history as a paged list of date groups, each inflated into a card, plus
 * a builder for the inner list adapter that renders single PurchaseHistory entries. The paged
 * adapter diffs groups with PurchHistoryDiffCallback, and the inner adapter diffs entries with
 * PurchaseHistoryDiffCallback through an AsyncListDifferDelegationAdapter carrying one delegate.
 */
package com.`is`.android.billetique.nfc.user.purchasehistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspCardItemBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.sdk.tools.Formats
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspListItemBinding
import app.util.formatDayAndMonth as dayMonth
import java.util.Currency
import java.util.Locale

internal class PurchaseHistoryMspAdapter() :
    PagingDataAdapter<MspHistoryItem, RecyclerView.ViewHolder>(PurchHistoryDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PurchaseHistoryMspCardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PurchaseMspHolderItem(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every paged item must be a Group; a PurchaseHistory at this position would fail the
        // cast, while a null placeholder passes through.
        val data = getItem(position) as MspHistoryItem.Group?
        (holder as? PurchaseMspHolderItem)?.bind(data)
    }
}

/**
 * Returns a fresh adapter on each call, with one delegate for PurchaseHistory entries.
 */
fun listCardsAdapter() = AsyncListDifferDelegationAdapter(PurchaseHistoryDiffCallback, cardListItemDelegate())

private fun cardListItemDelegate(): AdapterDelegate<List<MspHistoryItem.PurchaseHistory>> =
    adapterDelegateViewBinding<MspHistoryItem.PurchaseHistory, MspHistoryItem.PurchaseHistory, PurchaseHistoryMspListItemBinding>(
        viewBinding = { layoutInflater, root ->
            PurchaseHistoryMspListItemBinding.inflate(layoutInflater, root, false)
        },
    ) {
        bind {
            // An image load is queued only when iconUrl is non-null, and Coil loads it into the
            // ticket icon.
            item.iconUrl?.let {
                with(binding.ivPurchaseHistoryTicket) {
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(it).target(this).build()
                    )
                }
            }
            binding.tvPurchaseHistoryTicketTitle.text = item.name
            binding.tvPurchaseHistoryTicketChange.text = when (item.supportType) {
                SupportType.CODE -> getString(R.string.ticketing_history_used_with_code)
                // With no else branch, this when must cover every SupportType, so a new value
                // needs a label here.
                SupportType.CARD -> getString(R.string.ticketing_history_used_with_altetro_pass)
            }
            // The currency code comes from the default locale, not from the item, and the amount
            // is passed as stored.
            val currency = Currency.getInstance(Locale.getDefault()).currencyCode
            binding.tvPurchaseHistoryTicketPrice.text = Formats.formatPrice(item.amount, currency)
            binding.tvPurchaseHistoryTicketDate.text =
                context.resources.getString(R.string.ticketing_personalize_item_single, item.date?.dayMonth())
        }
    }
