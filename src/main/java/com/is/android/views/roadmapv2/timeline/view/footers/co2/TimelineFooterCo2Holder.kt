/*
 * Builds the CO2 footer of a roadmap timeline. bind shows the journey's emission in grams as the
 * subtitle, sets the CO2 icon, background colour and transparency flag, then passes a freshly
 * inflated expanded body to the base holder's bindItem under the key "co2_expanded". The expanded
 * body shows the journey's rate, a car comparison row and a savings row. Each of those two rows is
 * visible only when its value is positive. The savings text embeds the hex colour of the CO2
 * background resource before it is converted for display.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.co2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.calberio.core.R
import com.calberio.sdktagmanager.SDKTagManager
import app.util.fromHtml2 as toHtml
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.footers.base.TimelineFooterBaseBoxExpandableHolder

class TimelineFooterCo2Holder(parent: ViewGroup) : TimelineFooterBaseBoxExpandableHolder(parent) {

    fun bind(
        timelineStates: TimelineStates,
        timelineListener: RoadmapV2TimelineListener,
        co2: Int,
        carCo2: Int,
        co2Savings: Int,
        sdkTagManager: SDKTagManager
    ) {
        val context = itemView.context
        val title = context.getString(R.string.roadmap_co2_title)
        // The integer is turned into a string before it fills the grams template, so no number
        // formatting is applied.
        val subtitle = context.getString(R.string.roadmap_co2_value_in_g, co2.toString())
        val headerColor = com.`is`.android.R.color.roadmap_v2_timeline_co2_background
        val imageHeader = com.`is`.android.R.drawable.ic_co2
        val footerTransparent = context.resources.getBoolean(com.`is`.android.R.bool.roadmap_timeline_footer_transparent)
        val bodyExpandedView = getCo2ExpandedView(co2, carCo2, co2Savings)

        bindItem(
            timelineStates,
            timelineListener,
            "co2_expanded",
            title,
            subtitle,
            null,
            imageHeader,
            headerColor,
            footerTransparent,
            bodyExpandedView,
            false,
            sdkTagManager,
            null,
            null
        )
    }

    /**
     * The lint suppression covers inflating with a null root; the view is returned detached for
     * the base holder to place.
     */
    @SuppressLint("InflateParams")
    private fun getCo2ExpandedView(co2: Int, carCo2: Int, co2Savings: Int): View {
        val context = itemView.context
        val view = LayoutInflater.from(context).inflate(com.`is`.android.R.layout.roadmap_v2_timeline_footer_item_co2_details, null, false)
        val linearLayoutCarCo2 = view.findViewById<View>(com.`is`.android.R.id.co2_car_layout)
        val textViewCo2 = view.findViewById<TextView>(com.`is`.android.R.id.taux_co2)
        val textViewCo2Car = view.findViewById<TextView>(com.`is`.android.R.id.taux_co2_car)
        val linearLayoutCo2Savings = view.findViewById<View>(com.`is`.android.R.id.co2_savings_layout)
        val textViewCo2Savings = view.findViewById<TextView>(com.`is`.android.R.id.co2_savings)


        val rateCo2 = context.getString(R.string.roadmap_co2_value_in_g, co2.toString())
        val rateCar = context.getString(R.string.roadmap_co2_value_in_g, carCo2.toString())

        // The range 1..Int.MAX_VALUE covers every positive Int, so zero and negative values hide
        // the car row. For example, carCo2 = 0 hides it and carCo2 = 120 shows it.
        when (carCo2) {
            in 1..Int.MAX_VALUE -> {
                linearLayoutCarCo2.isVisible = true
            }
            else -> {
                linearLayoutCarCo2.isVisible = false
            }
        }

        // Both texts are set whatever the row visibility, so a hidden car row still holds its
        // formatted value.
        textViewCo2.text = rateCo2
        textViewCo2Car.text = rateCar

        // The savings row follows the same rule as the car row: co2Savings of 1 or more shows it,
        // and anything else hides it.
        when (co2Savings) {
            in 1..Int.MAX_VALUE -> {
                linearLayoutCo2Savings.isVisible = true
            }
            else -> {
                linearLayoutCo2Savings.isVisible = false

            }
        }

        // RGB part of the color, without alpha, for the HTML text
        val themePrimaryColorInt = ContextCompat.getColor(context, com.`is`.android.R.color.roadmap_v2_timeline_co2_background)
        // The mask drops the alpha byte. For example, 0xFF4CAF50 becomes 0x4CAF50, which
        // toHexString renders in lowercase as "4caf50".
        val themePrimaryColor = java.lang.Integer.toHexString(themePrimaryColorInt and 0x00FFFFFF)

        // The template receives the colour string and the raw savings integer. The resulting
        // markup goes through fromHtml2, imported as toHtml, before it is shown.
        val textCo2Savings = itemView.resources.getString(R.string.roadmap_co2_savings,  themePrimaryColor, co2Savings)

        textViewCo2Savings.text = textCo2Savings.toHtml()

        return view
    }
}
