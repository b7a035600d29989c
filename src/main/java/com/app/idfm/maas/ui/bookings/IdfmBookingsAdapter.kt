/*
 * Pages booking sections into a RecyclerView, where each row inflates the bookings layout and
 * IdfmBookingsViewHolder shows a header title above its own inner list of bookings.
 */
package com.app.idfm.maas.ui.bookings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.app.idfm.databinding.IdfmBookingsLayoutBinding

class IdfmBookingsAdapter(
    private val onBookingClick: (BookingItem.Booking) -> Unit
) : PagingDataAdapter<BookingItem, RecyclerView.ViewHolder>(BookingsDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = IdfmBookingsLayoutBinding.inflate(inflater, parent, false)
        // The click callback goes to the holder, which forwards it to its inner booking list.
        return IdfmBookingsViewHolder(binding, onBookingClick)
    }

    /**
     * Only header items get bound here; any other item casts to null, and bindTo then returns
     * without touching the row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as IdfmBookingsViewHolder).bindTo(getItem(position) as? BookingItem.Header)
    }
}
