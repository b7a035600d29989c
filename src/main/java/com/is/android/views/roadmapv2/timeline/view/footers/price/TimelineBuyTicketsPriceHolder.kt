/*
 * Inflates the buy-tickets footer row for a RecyclerView and forwards taps on its button to the
 * callback passed at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.`is`.android.R

class TimelineBuyTicketsPriceHolder(parent: ViewGroup, private val onBuyTitleClickListener: () -> Unit) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.roadmap_v2_timeline_footer_item_buy_tickets, parent, false)) {

    init {
        val buyTicketsButton = itemView.findViewById<MaterialButton>(R.id.bt_buy_tickets)

        // The listener is attached once in init, so each holder keeps the callback it was created
        // with.
        buyTicketsButton.setOnClickListener {
            onBuyTitleClickListener()
        }
    }

}
