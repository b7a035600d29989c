package purchasehistory2

import app.resources3.ResourceIds
import app.ui.binding5.TextRowBinding
import app.util.formatDayAndMonth
import app.util.ui.PriceFormatter
import coil.imageLoader
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import support.SupportType
import java.util.Currency
import java.util.Locale

fun delegate(): AdapterDelegate<List<PurchaseHistoryItem.PurchaseEntry>> =
    adapterDelegateViewBinding<PurchaseHistoryItem.PurchaseEntry, PurchaseHistoryItem.PurchaseEntry, TextRowBinding>(
        { inflater, root -> TextRowBinding.inflate(inflater, root, false) },
    ) {
        bind {
            with(binding) {
                val purchaseItem = item

                // Skipped when iconUrl is null.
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

                textFour.text = purchaseItem.name
                // Used as an expression, so this when must cover every SupportType; a new value
                // fails to compile here.
                textOne.text = when (purchaseItem.supportType) {
                    SupportType.CODE -> getString(ResourceIds.purchaseHistorySupportCode)
                    SupportType.CARD -> getString(ResourceIds.purchaseHistorySupportCard)
                }

                // The currency comes from the device's default locale, not from the purchase
                // entry.
                textThree.text = PriceFormatter.formatPrice(
                    purchaseItem.amount,
                    Currency.getInstance(Locale.getDefault()).currencyCode
                )

                textTwo.text = context.resources.getString(
                    ResourceIds.purchaseHistoryDate,
                    purchaseItem.date?.formatDayAndMonth()
                )
            }
        }
    }

/**
 * AsyncListDiffer computes list differences off the main thread, matching entries through
 * PurchaseEntryDiffCallback.
 */
fun createDelegateItem(): AsyncListDifferDelegationAdapter<PurchaseHistoryItem.PurchaseEntry> {
    return AsyncListDifferDelegationAdapter(
        PurchaseEntryDiffCallback,
        delegate(),
    )
}
