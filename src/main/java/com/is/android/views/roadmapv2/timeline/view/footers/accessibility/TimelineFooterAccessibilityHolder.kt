/*
 * Binds one timeline footer row that shows or hides a bus tips section and an infomobi section,
 * and passes clicks on the infomobi section to the callback given at construction.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.accessibility

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.`is`.android.R
import com.`is`.android.sharedextensions.setAccessibilityHeadingCompat

class TimelineFooterAccessibilityHolder(
    parent: ViewGroup,
    private val onPhoneNumberClicked: () -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.roadmap_v2_timeline_footer_item_accessibility,
        parent,
        false
    )
) {

    private val busLayout: ViewGroup = itemView.findViewById(R.id.busTipsLayout)
    private val infoMobiLayout: ViewGroup = itemView.findViewById(R.id.infoMobiLayout)
    private val title: TextView = itemView.findViewById(R.id.title)

    /**
     * The listener is registered once per holder, so every later bind of a recycled holder reports
     * to that same callback.
     */
    init {
        infoMobiLayout.setOnClickListener { onPhoneNumberClicked() }
    }

    fun bindItem(hasBus: Boolean, hasInfomobi: Boolean) {
        busLayout.isVisible = hasBus
        infoMobiLayout.isVisible = hasInfomobi
        title.setAccessibilityHeadingCompat()
    }
}
