/*
 * Builds the nested booking list: innerBookingAdapter wraps a diffing delegation adapter around
 * bookingDelegate, which inflates one item layout per booking and fills in operator, mode, date,
 * time and logo.
 */
@file:JvmName("IdfmBookingsViewHolderKt")

package com.app.idfm.maas.ui.bookings

import android.view.View

import coil.Coil
import coil.request.ImageRequest

import com.app.idfm.databinding.IdfmBookingItemBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.util.adapters.DiffCallback
import com.calberio.model.maas.data.booking.Booking
import com.`is`.android.sharedextensions.getCompatColor
import app.util.capitalizeFirst as capitalized

fun innerBookingAdapter(
    onBookingClicked: (BookingItem.Booking) -> Unit
) = AsyncListDifferDelegationAdapter(
    DiffCallback<BookingItem>(),
    bookingDelegate(onBookingClicked)
)

fun bookingDelegate(
    onBookingClicked: (BookingItem.Booking) -> Unit
) = adapterDelegateViewBinding<BookingItem.Booking, BookingItem, IdfmBookingItemBinding>(
    { inflater, root -> IdfmBookingItemBinding.inflate(inflater, root, false) }
) {
    // Set once when the view is created, but item is read at click time, so the callback gets
    // whichever booking is bound then.
    binding.root.setOnClickListener { onBookingClicked(item) }

    bind {
        val context = binding.root.context
        val status = item.status

        // Hiding the label for every other status keeps a recycled view from showing a stale
        // cancelled mark.
        binding.cancelled.visibility = if (status == Booking.Status.CANCELED) View.VISIBLE else View.GONE

        binding.operatorName.text = item.brand.name

        binding.mobilityType.text = context.getString(item.modeNameRes).capitalized()

        binding.bookingDate.text = IdfmBookingExt.dateString(status, item.startDate, item.endDate).getString(context)

        binding.bookingTime.apply {
            // hourString returns the time text paired with a color resource, which becomes the
            // text color.
            val pair = IdfmBookingExt.hourString(status, item.startDate, item.endDate)
            text = pair.first.getString(context)
            setTextColor(context.getCompatColor(pair.second))
        }

        binding.imageOperator.let {
            val url = item.brand.logoUrl
            // The request targets this image view and is queued on Coil's shared loader, so the
            // logo arrives after binding finishes.
            val request = ImageRequest.Builder(it.context)
                .data(url)
                .target(it)
                .build()
            Coil.imageLoader(it.context).enqueue(request)
        }
    }
}
