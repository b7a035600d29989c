/*
 * Builds a RecyclerView adapter whose rows show purchase entries through view binding. Each row
 * shows an icon, name, support type label, price and date. The adapter compares list updates on a
 * background thread using HistoryGroupDiffCallback.
 */
package purchasehistory2

import app.resources3.ResourceIds
import com.`is`.android.billetique.nfc.databinding.PurchaseHistoryMspListItemBinding
import app.util.formatDayAndMonth
import app.util.ui.PriceFormatter
import coil.imageLoader
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.`is`.android.billetique.nfc.dal.models.purchase.SupportType
import java.util.Currency
import java.util.Locale

/**
 * Both type parameters are PurchaseEntry, so this delegate handles every item in the list and
 * needs no type check.
 */
fun delegate(): AdapterDelegate<List<PurchaseHistoryItem.PurchaseEntry>> =
    adapterDelegateViewBinding<PurchaseHistoryItem.PurchaseEntry, PurchaseHistoryItem.PurchaseEntry, PurchaseHistoryMspListItemBinding>(
        { inflater, root -> PurchaseHistoryMspListItemBinding.inflate(inflater, root, false) },
    ) {
        bind {
            with(binding) {
                val purchaseItem = item

                // When there is no icon URL, no image request is made; otherwise Coil loads the
                // URL directly into this image view.
                purchaseItem.iconUrl?.let { url ->
                    with(ivPurchaseHistoryTicket) {
                        context.imageLoader.enqueue(
                            ImageRequest.Builder(context)
                                .data(url)
                                .target(this)
                                .build(),
                        )
                    }
                }

                tvPurchaseHistoryTicketTitle.text = purchaseItem.name
                // A when used as an expression must cover every case, so each SupportType value
                // needs its own label here.
                tvPurchaseHistoryTicketChange.text = when (purchaseItem.supportType) {
                    SupportType.CODE -> getString(ResourceIds.purchaseHistorySupportCode)
                    SupportType.CARD -> getString(ResourceIds.purchaseHistorySupportCard)
                }

                // The currency code comes from the device's default locale, not from the entry.
                // For example, a France locale formats the amount as EUR.
                tvPurchaseHistoryTicketPrice.text = PriceFormatter.formatPrice(
                    purchaseItem.amount,
                    Currency.getInstance(Locale.getDefault()).currencyCode
                )

                // The date argument may be null, because formatDayAndMonth is called only on a
                // non-null date.
                tvPurchaseHistoryTicketDate.text = context.resources.getString(
                    ResourceIds.purchaseHistoryDate,
                    purchaseItem.date?.formatDayAndMonth()
                )
            }
        }
    }

/**
 * AsyncListDiffer computes list differences off the main thread, matching entries through
 * HistoryGroupDiffCallback.
 */
fun createDelegateItem(): AsyncListDifferDelegationAdapter<PurchaseHistoryItem.PurchaseEntry> {
    return AsyncListDifferDelegationAdapter(
        HistoryGroupDiffCallback,
        delegate(),
    )
}
