/*
 * Builds the RecyclerView adapters for a first-launch purchase history screen. The outer list
 * holds a header, one row per support and a footer, and each row type is drawn by its own
 * view-binding delegate, chosen by the item's type. Each support row contains a nested list with
 * its own adapter of PurchaseHistory rows. The two click callbacks given to the outer factory are
 * passed on to the support row and footer delegates. Both lists compute their changes through
 * their diff callbacks.
 */
package com.`is`.android.billetique.nfc.ticketing.firstlaunch

import android.text.format.DateFormat
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.views.ViewOutlineProvider
import com.`is`.android.billetique.nfc.databinding.FirstPurchaseHistoryItemBinding
import com.`is`.android.billetique.nfc.databinding.FirstPurchaseInnerItemLayoutBinding
import com.`is`.android.billetique.nfc.databinding.FooterHistoryLayoutBinding
import com.`is`.android.billetique.nfc.databinding.HeaderHistoryLayoutBinding
import com.`is`.android.billetique.nfc.models.purchase.PurchaseHistory
import com.`is`.android.billetique.nfc.sav.ui.common.histories.OfferPurchaseHistoryModelView
import com.`is`.android.sharedextensions.dp2pxFromRes
import app.util.formatWithPattern as toString
import java.util.Locale

/**
 * Registers the delegates in the order header, support, footer. Their `on` checks are plain type
 * tests, so each item type matches exactly one delegate.
 */
fun firstLaunchPurchaseHistoryAdapter(
    onClickSupport: (FirstPurchaseHistoryItem.Support) -> Unit,
    onClickFindMore: () -> Unit,
): AsyncListDifferDelegationAdapter<FirstPurchaseHistoryItem> {
    return AsyncListDifferDelegationAdapter(
        FirstLaunchPurchaseHistorDiffCallback(),
        firstPurchaseHeaderDelegate(),
        firstPurchaseItemDelegate(onClickSupport),
        firstPurchaseFooterDelegate(onClickFindMore)
    )
}

fun firstPurchaseHeaderDelegate(): AdapterDelegate<List<FirstPurchaseHistoryItem>> =
    adapterDelegateViewBinding<FirstPurchaseHistoryItem.Header, FirstPurchaseHistoryItem, HeaderHistoryLayoutBinding>(
        viewBinding = { inflater, parent -> HeaderHistoryLayoutBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is FirstPurchaseHistoryItem.Header }
    ) {
        bind {
            // Clips the header container to rounded bounds, using a radius converted from the
            // shared card corner dimension resource.
            binding.container.clipToOutline = true
            binding.container.outlineProvider =
                ViewOutlineProvider.corneredBounds(context.dp2pxFromRes(com.`is`.android.billetique.nfc.R.dimen.ticketing_card_corner_radius))
        }
    }

fun firstPurchaseItemDelegate(
    onClickSupport: (FirstPurchaseHistoryItem.Support) -> Unit
): AdapterDelegate<List<FirstPurchaseHistoryItem>> =
    adapterDelegateViewBinding<FirstPurchaseHistoryItem.Support, FirstPurchaseHistoryItem, FirstPurchaseHistoryItemBinding>(
        viewBinding = { inflater, parent -> FirstPurchaseHistoryItemBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is FirstPurchaseHistoryItem.Support }
    ) {
        bind {
            // `it` is the payload list. An empty payload means a full bind. A non-empty payload is
            // a partial rebind, which only refreshes the radio's checked state and keeps the
            // existing inner adapter, label and listener.
            if (it.isEmpty()) {
                binding.container.clipToOutline = true
                binding.container.outlineProvider =
                    ViewOutlineProvider.corneredBounds(context.dp2pxFromRes(com.`is`.android.billetique.nfc.R.dimen.ticketing_card_corner_radius))

                binding.radioHeader.isChecked = item.checked
                // Matching is exact and case-sensitive. For example, "SIM" selects the UICC string
                // while "sim" falls through to the unknown string. Every branch passes item.id as
                // the format argument.
                binding.radioHeader.text = when (item.support) {
                    in listOf("HCE", "CIEL", "ESE") -> context.getString(
                        com.`is`.android.billetique.nfc.R.string.ticketing_history_ese,
                        item.id
                    )
                    in listOf("External_Card", "EXT", "EXTERNAL_CARD") -> context.getString(
                        com.`is`.android.billetique.nfc.R.string.ticketing_history_ec,
                        item.id
                    )
                    in listOf("UICC", "SIM") -> context.getString(
                        com.`is`.android.billetique.nfc.R.string.ticketing_history_uicc,
                        item.id
                    )
                    in listOf("WATCH") -> context.getString(
                        com.`is`.android.billetique.nfc.R.string.ticketing_history_watch,
                        item.id
                    )
                    else -> context.getString(
                        com.`is`.android.billetique.nfc.R.string.ticketing_history_unknown,
                        item.id
                    )
                }
                // The listener captures the item bound at this moment. A full bind replaces it, so
                // a recycled view never reports a previous item.
                binding.radioHeader.setOnClickListener { onClickSupport(item) }

                // A new inner adapter is created on each full bind, so no inner list state carries
                // over when the view is recycled for another support.
                val adapter = innerFirstLaunchPurchaseHistoryAdapter()
                binding.recycler.adapter = adapter

                // Because the adapter is new, the purchases are diffed against an empty list, and
                // the rows appear once the differ has finished.
                adapter.setItems(item.purchases)
            } else
                binding.radioHeader.isChecked = item.checked
        }
    }

fun firstPurchaseFooterDelegate(
    onClickFindMore: () -> Unit
): AdapterDelegate<List<FirstPurchaseHistoryItem>> =
    adapterDelegateViewBinding<FirstPurchaseHistoryItem.Footer, FirstPurchaseHistoryItem, FooterHistoryLayoutBinding>(
        viewBinding = { inflater, parent -> FooterHistoryLayoutBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is FirstPurchaseHistoryItem.Footer }
    ) {
        bind {
            // The footer holds no item data, so its bind only attaches the find-more callback.
            binding.find.setOnClickListener { onClickFindMore() }
        }
    }

fun innerFirstLaunchPurchaseHistoryAdapter(): AsyncListDifferDelegationAdapter<PurchaseHistory> =
    AsyncListDifferDelegationAdapter(
        PurchaseHistoryDiffCallback(),
        firstPurchaseInnerItemDelegate()
    )

/**
 * The `on` check is always true here, because this adapter's list type is already PurchaseHistory.
 * This makes it the only delegate.
 */
fun firstPurchaseInnerItemDelegate(): AdapterDelegate<List<PurchaseHistory>> =
    adapterDelegateViewBinding<PurchaseHistory, PurchaseHistory, FirstPurchaseInnerItemLayoutBinding>(
        viewBinding = { inflater, parent -> FirstPurchaseInnerItemLayoutBinding.inflate(inflater, parent, false) },
        on = { item, _, _ -> item is PurchaseHistory }
    ) {
        bind {
            // The view model derives the icon, product name and availability text from the context
            // and the purchase.
            val viewModel = OfferPurchaseHistoryModelView(context, item)
            binding.icon.setImageDrawable(viewModel.getIcon())
            binding.title.text = viewModel.productName
            binding.ticketDescription.text = viewModel.availableDate
            // Adapts the day/month/year skeleton to the device locale. For example, the en-US
            // locale reorders it to month first. The pattern is recomputed on every bind.
            val formatDatePattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "dd/MM/yyyy")
            // `toString` here is the aliased formatWithPattern import, not Any.toString. It
            // formats the date with the locale pattern.
            binding.purchaseDate.text = item.purchaseDate.toString(formatDatePattern)
        }
    }
