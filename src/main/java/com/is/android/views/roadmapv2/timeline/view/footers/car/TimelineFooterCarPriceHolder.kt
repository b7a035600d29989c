/*
 * Builds the car-rental price footer of a roadmap timeline. bind takes the title from resources
 * and uses the formatted price as the subtitle. It also picks the car icon, the fare background
 * colour and a transparency flag read from a boolean resource, then builds the expanded body and
 * passes everything to the base holder's bindItem under the key "price_expanded". The expanded
 * body shows the price, a line joining the formatted distance with the bolded price, and an
 * optional description naming the start and end places.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.car

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calberio.core.R
import com.calberio.core.util.FormatTools
import com.calberio.instantbase.model.trip.JourneyCarPriceInformation
import com.calberio.log.Timber
import com.calberio.sdk.tools.Formats
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.databinding.RoadmapV2TimelineFooterItemCarDetailsBinding
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.footers.base.TimelineFooterBaseBoxExpandableHolder

class TimelineFooterCarPriceHolder(parent: ViewGroup) :
    TimelineFooterBaseBoxExpandableHolder(parent) {

    fun bind(
            timelineStates: TimelineStates,
            timelineListener: RoadmapV2TimelineListener,
            carPriceInformation: JourneyCarPriceInformation,
            sdkTagManager: SDKTagManager
    ) {
        val context = itemView.context
        val title = context.getString(R.string.car_rental_vehicle)
        // The collapsed subtitle uses the same price formatting as the expanded body, so both show
        // identical text.
        val subtitle = Formats.formatPrice(carPriceInformation.carPrice, carPriceInformation.currency)
        val imageHeader = com.`is`.android.R.drawable.ic_roadmap_car
        val headerColor = com.`is`.android.R.color.roadmap_v2_timeline_fare_background
        val footerTransparent = context.resources.getBoolean(com.`is`.android.R.bool.roadmap_timeline_footer_transparent)
        // The body is inflated on every bind, so each call hands the base holder a fresh view.
        val bodyExpandedView = getCarPriceExpandedView(carPriceInformation)

        // The null and false arguments are the same on every bind of a car price footer; only the
        // states, listener, texts and body change.
        super.bindItem(timelineStates,
                       timelineListener,
                       "price_expanded",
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
                       null)
    }

    private fun getCarPriceExpandedView(carPriceInformation: JourneyCarPriceInformation): View {
        val context = itemView.context

        // Inflating with a null parent and attach set to false yields a detached view, and the
        // root's layout parameters from XML are not applied until it is added somewhere.
        val binding = RoadmapV2TimelineFooterItemCarDetailsBinding.inflate(LayoutInflater.from(context), null, false)
        val formatedPrice = Formats.formatPrice(carPriceInformation.carPrice, carPriceInformation.currency)
        binding.carPrice.text = Formats.formatPrice(carPriceInformation.carPrice, carPriceInformation.currency)

        val sb = SpannableStringBuilder()
        val bss = StyleSpan(Typeface.BOLD)

        // This holds the formatted distance text, which becomes the unstyled left part of the info
        // line.
        val formattedCarPrice = FormatTools.formatDistance(context, carPriceInformation.distance, false)

        // If the distance formats as "12 km" and the price as "15 €", the line reads "12 km ≈ 15 €
        // " with only the part after the distance in bold. SPAN_EXCLUSIVE_EXCLUSIVE stops the bold
        // from spreading to text appended later.
        sb.append(formattedCarPrice)
            .append(" ≈ $formatedPrice ", bss, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.carPriceInfo.text = sb

        // Both names are required because the template is filled with two values. A null or empty
        // name on either side hides the description.
        if (!carPriceInformation.start.name.isNullOrEmpty() && !carPriceInformation.end.name.isNullOrEmpty()) {
            // String.format throws if the template's placeholders don't fit the two arguments. The
            // catch logs a warning and hides the description instead of failing the whole bind.
            try {
                binding.carPriceDescription.text = context.resources.getString(R.string.fare_information_ticket_info)
                    .format(carPriceInformation.start.name, carPriceInformation.end.name)
                binding.carPriceDescription.visibility = View.VISIBLE
            } catch (exception: Exception) {
                Timber.w(exception)
                binding.carPriceDescription.visibility = View.GONE
            }
        } else {
            binding.carPriceDescription.visibility = View.GONE
        }

        return binding.root
    }
}
