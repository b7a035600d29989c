/*
 * Builds the expandable price box in the roadmap timeline from a fare zone, an optional Pricing
 * and a fare list. bind first works out a status line and a price label. It then builds an
 * optional expanded fare-details view and decides whether to show an info icon and a buy-ticket
 * button. All of these go to the base expandable holder through one bindItem call. After that
 * call, bind sets the info-icon listener on the footer box.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import com.calberio.core.R
import com.calberio.instantbase.model.trip.FareSubscriptionCoverage
import com.calberio.instantbase.model.trip.JourneyFareInformation
import com.calberio.instantbase.model.trip.results.FareAvailability
import com.calberio.instantbase.model.trip.results.Pricing
import com.calberio.instantbase.model.trip.results.PricingInformation
import com.calberio.log.Timber
import com.calberio.sdk.tools.Formats
import com.calberio.sdktagmanager.SDKTagManager
import com.`is`.android.views.roadmapv2.timeline.RoadmapV2TimelineListener
import com.`is`.android.views.roadmapv2.timeline.TimelineStates
import com.`is`.android.views.roadmapv2.timeline.view.footers.base.TimelineFooterBaseBoxExpandableHolder
import com.ncapdevi.fragnav.NavigationFragment

internal class TimelineFooterPriceHolder(parent: ViewGroup,
                                         private val onPricingInformationClickListener: (pricingInformation: PricingInformation) -> Unit,
                                         private val onBuyTitleClickListener: (fareInformations: List<JourneyFareInformation>) -> Unit) :
        TimelineFooterBaseBoxExpandableHolder(parent) {

    fun bind(timelineStates: TimelineStates,
             timelineListener: RoadmapV2TimelineListener,
             farezone: String?,
             pricing: Pricing?,
             fareInformationlist: List<JourneyFareInformation>,
             sdkTagManager: SDKTagManager,
             fragment: NavigationFragment,
             journeyType: Int) {
        with(itemView.context) {
            val title: String = getString(R.string.roadmap_fare_title)

            // The public transport cost is preferred over the total cost, and price is null when
            // pricing is null or has neither cost.
            val price = (pricing?.totalPublicTransportCost ?: pricing?.totalCost)

            // The first matching case wins. A non-null fare zone always shows the zone text, even
            // when the fare is unavailable. For example, with no zone, price 0 and subscription
            // coverage YES, the status reads as covered by subscription. With no zone and a null
            // availability, the unavailable text is shown.
            val status = when {
                farezone != null -> this.getString(R.string.roadmap_fare_zone, farezone)
                price == 0 && pricing?.fareSubscriptionCoverage == FareSubscriptionCoverage.YES -> this.getString(R.string.roadmap_pricing_covered_by_subscription)
                pricing?.fareAvailability == FareAvailability.PARTIAL -> itemView.context.getString(R.string.roadmap_fare_partial_price)
                pricing?.fareAvailability == FareAvailability.NO || pricing?.fareAvailability == null -> itemView.context.getString(R.string.roadmap_fare_unavailable_price)
                pricing?.totalCost == 0 -> this.getString(R.string.free)
                else -> ""
            }

            // With zone "2" and price 350, the status shows the zone and the label shows the
            // formatted 350. With any other non-empty status the label is null. With an empty
            // status and price 0 or null, the label is "".
            val priceText: String? = when {
                farezone != null && price != null && price > 0 -> getPriceWithCurrency(resources, pricing?.currency ?: "EUR", price)
                status == "" -> {
                    when {
                        (price != null && price > 0) -> getPriceWithCurrency(resources, pricing?.currency ?: "EUR", price)
                        else -> ""
                    }
                }
                else -> null
            }

            val icon: Int = com.`is`.android.R.drawable.ic_ticket
            // The expanded view exists only when pricing is non-null and has fare entries, and
            // details are enabled only when a fare zone is present.
            val expandedView: View? = pricing?.let { getPriceExpandedView(it, farezone != null, fragment) }

            val backgroundColor: Int = com.`is`.android.R.color.roadmap_v2_timeline_fare_background
            val backgroundTransparent: Boolean = this.resources.getBoolean(com.`is`.android.R.bool.roadmap_timeline_footer_transparent)

            val infoVisible: Boolean = pricing?.pricingInformation != null

            // A null ticket or a null action list counts as no match, so the button appears only
            // when some fare's ticket carries an action labelled BUY_TICKET_VN.
            val hasBuyTicketAction = pricing?.fareInformation?.any { info ->
                info.ticket?.actions?.any { action ->
                    action.labelKey == "BUY_TICKET_VN"
                } ?: false
            } ?: false
            // The button callback receives the item's fareInformationlist, not
            // pricing.fareInformation.
            val buyTicketTitle: String? = if (hasBuyTicketAction) getString(R.string.timeline_bt_buy_title) else null

            super.bindItem(
                    timelineStates = timelineStates,
                    timelineListener = timelineListener,
                    transitId = "price_expanded",
                    title = title,
                    status = status,
                    price = priceText,
                    icon = icon,
                    backgroundColor = backgroundColor,
                    backgroundTransparent = backgroundTransparent,
                    expandedContentView = expandedView,
                    infoVisible = infoVisible,
                    sdkTagManager = sdkTagManager,
                    buyTicketTitle = buyTicketTitle,
                    buyTicketTitleListener = {
                        onBuyTitleClickListener(fareInformationlist)
                    })

            // This listener is set on every bind, which replaces the one from the previous item.
            // It calls back only when pricingInformation is non-null, the same condition that
            // makes infoVisible true.
            getTimelineFooterItemBoxExpandable().setOnInfoIconClickListener {
                pricing?.pricingInformation?.let { onPricingInformationClickListener(it) }
            }
        }
    }

    /**
     * Only "EGP" selects the EGP string, and every other currency code, including the "EUR"
     * default, uses the euro string.
     */
    private fun getPriceWithCurrency(
            resources: Resources, currency: String, totalCost: Int
    ) = if (currency == "EGP") {
        resources.getString(R.string.egp_price_text, Formats.formatPrice(totalCost))
    } else {
        resources.getString(R.string.euro_price_text, Formats.formatPrice(totalCost))
    }

    private fun getPriceExpandedView(pricing: Pricing, areDetailsEnabled: Boolean, fragment: NavigationFragment): View? {
        val items: List<JourneyFareInformation> = pricing.fareInformation
        Timber.i("Getting price expanded view. Items: ${items.joinToString()}")
        return when {
            // With an empty fare list no expanded content is supplied to the base box.
            items.isEmpty() -> null
            else -> FareDetailsLayout(areDetailsEnabled, itemView.context).apply {
                populateView(items, fragment)
            }
        }
    }
}
