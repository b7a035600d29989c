/*
 * Binds one booking section by putting the header title in a text view and the section's bookings
 * in a nested RecyclerView, whose inner adapter forwards booking clicks to the caller.
 */
package com.app.idfm.maas.ui.bookings

import androidx.recyclerview.widget.RecyclerView

import com.app.idfm.databinding.IdfmBookingsLayoutBinding
import com.calberio.design.R
import com.`is`.android.sharedextensions.getCompatColor
import com.calberio.design.tools.dp2px
import com.rubensousa.decorator.LinearDividerDecoration

class IdfmBookingsViewHolder(
    private val binding: IdfmBookingsLayoutBinding,
    onBookingClick: (BookingItem.Booking) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    private var header: BookingItem.Header? = null

    /**
     * Created once per holder and reused on every rebind, so a recycled row keeps the same inner
     * adapter and only its items change.
     */
    private val adapter = innerBookingAdapter { onBookingClick(it) }

    fun bindTo(header: BookingItem.Header?) {
        if (header == null) return
        this.header = header
        binding.root.apply {
            binding.recyclerView.apply {
                adapter = this@IdfmBookingsViewHolder.adapter
                // The count check stops a recycled holder from stacking another divider on each
                // bind.
                if (itemDecorationCount == 0) addItemDecoration(
                    LinearDividerDecoration.create(
                        binding.root.context.getCompatColor(R.color.list_divider_color),
                        binding.root.context.dp2px(1),
                        binding.root.context.dp2px(10),
                        rightMargin = binding.root.context.dp2px(10)
                    )
                )
            }
            adapter.setItems(header.list)
            binding.header.text = header.title.getString(binding.root.context)
        }
    }
}
