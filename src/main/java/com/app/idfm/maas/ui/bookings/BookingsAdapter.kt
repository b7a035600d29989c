/*
 * Shows paged BookingListItem entries as cards. Every position uses a BookingHeaderViewHolder that
 * holds the booking-click callback.
 */
package com.app.idfm.maas.ui.bookings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding

class BookingsAdapter(
    private val onBookingClick: (BookingListItem.Booking) -> Unit,
) : PagingDataAdapter<BookingListItem, RecyclerView.ViewHolder>(BookingItemDiffCallback) {

    /**
     * viewType is ignored, so every holder is a BookingHeaderViewHolder. That is what lets the
     * cast in onBindViewHolder succeed for each position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookingHeaderViewHolder(binding, onBookingClick)
    }

    /**
     * Anything other than a Header, including a null item, reaches bind as null.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val booking = getItem(position) as? BookingListItem.Header
        (holder as BookingHeaderViewHolder).bindHeader(booking)
    }
}
