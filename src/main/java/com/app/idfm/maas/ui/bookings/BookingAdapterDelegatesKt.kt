/*
 * Builds the RecyclerView adapter that shows one row per booking. createAdapter wraps a single
 * view-binding delegate in an AsyncListDifferDelegationAdapter that diffs with ItemDiffCallback.
 * The delegate inflates the row binding and installs its click listener once per view holder. On
 * every bind, renderBooking fills the row from the holder's current item: operator name, mode
 * label, date and time labels, cancelled badge and logo.
 */
package com.app.idfm.maas.ui.bookings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.model.maas.data.booking.Booking.Status as BookingStatus
import ui.diff.ItemDiffCallback
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.app.idfm.databinding.IdfmBookingItemBinding as ItemDetailBinding
import app.util.capitalizeFirst
import app.util.getColorCompat

/**
 * Creates an AdapterDelegate.
 *
 * @return item adapter delegate.
 */
internal fun createAdapterDelegate(
    onBookingClicked: (BookingListItem.Booking) -> Unit
): AdapterDelegate<List<BookingListItem>> =
    adapterDelegateViewBinding<BookingListItem.Booking, BookingListItem, ItemDetailBinding>(
        { inflater: LayoutInflater, parent: ViewGroup -> inflateBinding(inflater, parent) },
        { item, _, _ ->
            item is BookingListItem.Booking
        },
        { parent: ViewGroup -> LayoutInflater.from(parent.context) },
    ) { bindItem(onBookingClicked, this) }

/**
 * attachToRoot is false because RecyclerView attaches the row view itself when it lays out the
 * holder.
 */
private fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) = ItemDetailBinding.inflate(inflater, parent, false)

private fun bindItem(
    onBookingClicked: (BookingListItem.Booking) -> Unit,
    adapterBinding: AdapterDelegateViewBindingViewHolder<BookingListItem.Booking, ItemDetailBinding>
) {
    // The listener is set once per holder and reads adapterBinding.item only when tapped, so a
    // recycled row reports the booking bound at that moment.
    adapterBinding.binding.root.setOnClickListener { onItemClick(onBookingClicked, adapterBinding, it) }
    // The bind block runs on every bind. It ignores the payloads and redraws the whole row.
    adapterBinding.bind { renderBooking(adapterBinding, it) }
}

private fun onItemClick(
    onBookingClicked: (BookingListItem.Booking) -> Unit,
    adapterBinding: AdapterDelegateViewBindingViewHolder<BookingListItem.Booking, ItemDetailBinding>,
    it: View
) {
    onBookingClicked(adapterBinding.item)
}

private fun renderBooking(
    adapterBinding: AdapterDelegateViewBindingViewHolder<BookingListItem.Booking, ItemDetailBinding>,
    payloads: List<Any>
) {
    val booking = adapterBinding.item

    val binding = adapterBinding.binding

    // Both branches are needed because holders are reused: a row that once showed a cancelled
    // booking would keep the badge if only VISIBLE were ever set.
    binding.cancelled.visibility = if (booking.status == BookingStatus.CANCELED) View.VISIBLE else View.GONE
    val context = binding.root.context

    binding.operatorName.text = booking.brand.name
    binding.mobilityType.text = context.getString(booking.modeNameRes).capitalizeFirst()
    // The date label depends on the status and both dates. endDate may be null, and the formatter
    // receives it as is.
    binding.bookingDate.text = BookingStatusFormatter.getStatusLabel(booking.status, booking.startDate, booking.endDate).resolve(context)

    // This returns a pair: first is the time text and second is the colour resource for that text.
    BookingStatusFormatter.getStatusLabelWithTime(
        booking.status,
        booking.startDate,
        booking.endDate
    ).apply {
        binding.bookingTime.text = this.first.resolve(context)
        binding.bookingTime.setTextColor(context.getColorCompat(this.second))
    }

    binding.imageOperator.apply {
        // Coil loads the logo from the operator's URL into the image view asynchronously.
        this.load(booking.brand.logoUrl)
    }
}

/**
 * This is the public entry point, and the only place where the delegate meets its diff callback.
 */
fun createAdapter(
    onBookingClicked: (BookingListItem.Booking) -> Unit,
) = AsyncListDifferDelegationAdapter(
    ItemDiffCallback(),
    createAdapterDelegate(
        onBookingClicked = onBookingClicked
    )
)
