/*
 * Builds an adapter delegate that shows a HomeBookingItem as a bottom-sheet booking row through
 * view binding. The click listener is set once for each created view holder. The bind block
 * refills the brand, mode, date, hour, icon and card options every time an item is bound.
 */
package com.app.idfm.maas.ui.bookings

import androidx.core.view.isGone
import coil.load
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.calberio.core.feature.home.HomeItem
import com.calberio.core.feature.home.applyOptionsToView
import com.calberio.maas.booking.data.model.HomeBookingItem
import com.calberio.maas.booking.ui.BookingExt
import com.calberio.maas.booking.ui.home.BookingDelegate
import com.calberio.maas.databinding.HomeBottomSheetItemBookingBinding
import com.calberio.model.maas.data.booking.Booking
import app.util.capitalizeFirst as capitalized
import com.`is`.android.sharedextensions.getCompatColor

class IdfmBookingDelegate : BookingDelegate {
    override fun invoke(onClick: (HomeBookingItem) -> Unit) = adapterDelegateViewBinding<HomeBookingItem, HomeItem, HomeBottomSheetItemBookingBinding>(
        { layoutInflater, root -> HomeBottomSheetItemBookingBinding.inflate(layoutInflater, root, false) }
    ) {
        // The listener is set once, but it reads item when the click happens, so it always gets
        // the booking that is bound at that moment, even after the holder is recycled.
        binding.itemContainer.setOnClickListener { onClick(item) }

        bind {
            binding.setData(item)
            binding.brandName.text = item.brand.name
            // item.mode is passed to getString, so it holds a string resource id; the resolved
            // text gets its first letter capitalized.
            binding.modeName.text = context.getString(item.mode).capitalized()

            // A booking counts as ongoing only when its status is ONGOING and it has an end date;
            // if the end date is null, the ongoing layout is not used.
            val isOngoing = item.status == Booking.Status.ONGOING && item.endDate != null

            // Date & Time
            binding.day.text = BookingExt.dateString(
                item.status,
                item.startDate,
                item.endDate,
                context.getString(com.calberio.core.R.string.day_month_date_format)
            ).getString(context)

            // first is the hour text and second is a color resource id, which getCompatColor turns
            // into a color before it is applied.
            val hourData = BookingExt.hourString(item.status, item.startDate, item.endDate)
            binding.hour.text = hourData.first.getString(context)
            binding.hour.setTextColor(context.getCompatColor(hourData.second))
            // The at label is hidden only for ongoing bookings as defined above.
            binding.at.isGone = isOngoing

            binding.brandIcon.load(item.brand.logoUrl)

            // Options
            item.cardOptions?.let {
                // When cardOptions is null, no options are applied to the container during this
                // bind.
                it.applyOptionsToView(binding.itemContainer)
            }
        }
    }
}
