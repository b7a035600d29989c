/*
 * Builds the RecyclerView adapters for the booking detail screen: an outer adapter of
 * ItemDetailInfo cards and, inside each card, an inner adapter of DetailInfoItem rows.
 * createOperatorDelegate wraps the card delegate. Each time a card is bound, that delegate fills
 * the card's views and creates a fresh inner adapter through createSectionDelegate for the card's
 * nested list. Clicks on the operator icon pass the item's info action to the caller's callback.
 * An optional detail fragment is added through the given fragment's child fragment manager.
 */
package com.app.idfm.maas.ui.bookings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.action.Action
import app.binding.ItemHeaderBinding
import com.app.idfm.databinding.IdfmItemDetailLayoutBinding
import com.calberio.model.maas.data.booking.Booking
import app.placedetail.DetailInfoItem
import app.placedetail.ItemDetailInfo
import app.bottombar.NavFragment
import app.resources.CoreStringIds
import app.resources6.StringIds2
import app.ui.FragmentBatch
import app.util.capitalizeFirst
import coil.Coil
import coil.request.ImageRequest
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ui.diff.ItemDiffCallback

/**
 * Inner adapter for a card's nested list. Rows are diffed asynchronously with
 * BookingGroupDiffCallback, and every row is drawn by the header-style route delegate.
 */
fun createSectionDelegate(): AsyncListDifferDelegationAdapter<DetailInfoItem> = AsyncListDifferDelegationAdapter(
    BookingGroupDiffCallback,
    createRouteDelegate()
)

fun createOperatorDelegate(
    onOperatorIconClick: (Action) -> Unit,
    fragment: NavFragment,
): AsyncListDifferDelegationAdapter<ItemDetailInfo> = AsyncListDifferDelegationAdapter(
    ItemDiffCallback(),
    createOperatorAdapterDelegate(onOperatorIconClick, fragment)
)

private fun createOperatorAdapterDelegate(
    onOperatorIconClick: (Action) -> Unit,

    fragment: NavFragment,
) = adapterDelegateViewBinding<ItemDetailInfo, ItemDetailInfo, IdfmItemDetailLayoutBinding>(
    viewBinding = { inflater, root -> IdfmItemDetailLayoutBinding.inflate(inflater, root, false) },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    on = { item, _, _ ->
        item is ItemDetailInfo
    }
) {
    bind {
        val p: IdfmItemDetailLayoutBinding = binding
        val context: Context = context

        val url = item.iconUrl
        val vehiclePhoto = p.vehiclePhoto

        // The photo request starts only when an icon URL exists. A card with no icon URL loads the
        // brand logo into operatorIcon instead.
        if (url == null || !(Coil.imageLoader(vehiclePhoto.context).enqueue(
                ImageRequest.Builder(vehiclePhoto.context).data(url)
                    .target(vehiclePhoto).build()
            ) != null)
        ) {
            // fallback to operator logo
            val operatorIcon = p.operatorIcon

            val logoUrl = item.brand.logoUrl
            Coil.imageLoader(operatorIcon.context).enqueue(
                ImageRequest.Builder(operatorIcon.context).data(logoUrl)
                    .target(operatorIcon).build()
            )
        }

        // Visibility follows the same test: with a URL only the photo shows, and without one only
        // the logo shows. Both are set on every bind because views are recycled.
        p.vehiclePhoto.visibility =
            if (item.iconUrl != null) View.VISIBLE
            else View.GONE
        p.operatorIcon.visibility =
            if (item.iconUrl == null) View.VISIBLE
            else View.GONE

        // A null status stays null and falls to the ongoing title below. A string that matches no
        // Booking.Status name makes valueOf throw IllegalArgumentException.
        val status = item.status?.let { status ->
            Booking.Status.valueOf(status)
        }

        // A missing name hides the price and title and shows the warning pair. In that case
        // warningText keeps whatever text it already had unless the CANCELED branch sets it.
        if (item.name != null) {
            p.mainPrice.text = item.name
            p.mainPrice.visibility = View.VISIBLE
            p.title.visibility = View.VISIBLE
            p.warningText.visibility = View.GONE
            p.warningIcon.visibility = View.GONE
        } else {
            p.mainPrice.visibility = View.GONE
            p.title.visibility = View.GONE

            p.warningIcon.visibility = View.VISIBLE
            p.warningText.visibility = View.VISIBLE
        }

        when (status) {
            Booking.Status.PAST ->
                p.title.text = context.getString(StringIds2.bookingEndedTitle)

            // A cancelled booking shows the warning even when a name exists, overriding the hidden
            // state set above.
            Booking.Status.CANCELED -> {
                p.title.text = context.getString(StringIds2.bookingEndedTitle)
                p.warningText.text = context.getString(CoreStringIds.bookingCanceledWarning)
                p.warningText.visibility = View.VISIBLE
                p.warningIcon.visibility = View.VISIBLE
            }

            else -> p.title.text = context.getString(StringIds2.bookingOngoingTitle)
        }


        p.detailedDescription.text = item.detailedDescription

        val action = item.infoAction
        // With an info action, the operator icon becomes focusable, and setOnClickListener also
        // makes it clickable. Without one, the listener and both flags are cleared so a recycled
        // view keeps no earlier action.
        if (action != null) {
            p.infoIcon.visibility = View.VISIBLE


            p.operatorIcon.isFocusable = true

            p.operatorIcon.setOnClickListener {
                onOperatorIconClick(action)
            }
        } else {
            p.infoIcon.visibility = View.GONE
            p.operatorIcon.setOnClickListener(null)
            p.operatorIcon.isClickable = false
            p.operatorIcon.isFocusable = false



        }
        // Every bind creates a new inner adapter and attaches it to this card's nested list.
        val scrollAdapter = createSectionDelegate()
        p.recyclerView.adapter = scrollAdapter
        val fragmentClass = item.fragmentClass
        // The fragment is added only when the item names a fragment class. It goes into
        // detailFragmentContainer through the host fragment's child fragment manager and is
        // committed at once.
        if (fragmentClass != null) {
            val transaction = FragmentBatch(fragment.childFragmentManager, false)
            transaction.addFragmentOfClass(fragmentClass, p.detailFragmentContainer.id)
            transaction.commit()
        }
        // The rows are submitted in a posted runnable, so they reach the inner adapter after this
        // bind has returned.
        p.root.post {
            scrollAdapter.items = item.infoList
        }

    }
}

private fun createRouteDelegate() = adapterDelegateViewBinding<DetailInfoItem, DetailInfoItem, ItemHeaderBinding>(
    viewBinding = { inflater, root -> ItemHeaderBinding.inflate(inflater, root, false) },
    layoutInflater = { parent -> LayoutInflater.from(parent.context) },
    on = { item, _, _ ->
        item is DetailInfoItem
    }
) {
    bind {
        val b = binding
        val context = context
        // item.title goes into subtitleText and item.value into titleText. Each is resolved
        // against the context and gets its first letter capitalised.
        b.subtitleText.text = item.title.resolve(context).toString().capitalizeFirst()
        b.titleText.text = item.value.resolve(context).toString().capitalizeFirst()
    }
}
