/*
 * Shows one booking section as a card: a title plus a nested RecyclerView listing that section's
 * bookings. Each holder owns its own inner adapter, created once from the click callback.
 * bindHeader attaches that adapter, adds a divider decoration on first use, then pushes the
 * header's bookings and title.
 */
package com.app.idfm.maas.ui.bookings

import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.recyclerview.decoration.SpacingDividerDecoration
import app.resources4.ColorIds
import app.util.dpToPx
import app.util.getColorCompat

internal class BookingHeaderViewHolder(
    val binding: CardItemBinding,
    onBookingClick: (item: BookingListItem.Booking) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private var header: BookingListItem.Header? = null
    /**
     * One adapter per holder, kept across rebinds so the inner list can diff old items against new
     * ones.
     */
    private val adapter = createAdapter(onBookingClick)

    fun bindHeader(header: BookingListItem.Header?) {
        // A null header leaves the holder showing whatever it was last bound to.
        header ?: return

        this.header = header

        val rootView = binding.root

        binding.recyclerView.adapter = adapter
        // This check stops a rebound, recycled holder from stacking a second divider. The sizes
        // are given in dp and converted to pixels.
        if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(
            SpacingDividerDecoration.create(
                rootView.context.getColorCompat(ColorIds.DIVIDER),
                rootView.context.dpToPx(1),
                rootView.context.dpToPx(10),
                // the fourth parameter keeps its default value
                rightMargin = rootView.context.dpToPx(10)
            )
        )

        // setItems diffs on a background thread, so the inner rows can update after this method
        // returns.
        adapter.setItems(header.list)
        binding.header.text = header.title.resolve(binding.root.context)
    }
}
