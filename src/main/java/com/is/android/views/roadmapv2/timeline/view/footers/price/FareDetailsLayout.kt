/*
 * Builds a vertical fare-details footer: at construction it inflates fixed explanatory sections
 * and shows or hides them from areDetailsEnabled and a resource flag. Later, populateView fills an
 * inner container with one inflated row per fare, followed by an optional buy-all row. Each row
 * gets a name, a price text chosen from availability, cost and currency, an optional route line
 * and up to two action buttons. Every button click hands its action, the given fragment and a
 * ROAD_MAP tracking context to onClickEventFromType. ticketsContainer is assigned during init, and
 * each populateView call replaces the rows from the previous call.
 */
package com.`is`.android.views.roadmapv2.timeline.view.footers.price

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.calberio.core.data.actions.MixPanelViewContext
import com.calberio.instantbase.actions.getLabelRes
import com.calberio.instantbase.actions.isBuyTicket
import com.calberio.instantbase.actions.onClickEventFromType
import com.calberio.instantbase.model.trip.JourneyFareInformation
import com.calberio.log.Timber
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.action.toFeaturesActions
import com.calberio.sdk.tools.Formats
import com.calberio.webservice.actions.data.toBuyAllTickets
import com.calberio.webservice.actions.data.toPlaceTypeAction
import com.`is`.android.R
import com.`is`.android.sharedextensions.displayUrlText
import com.ncapdevi.fragnav.NavigationFragment
import java.text.NumberFormat
import java.util.Locale
import com.calberio.core.R as CoreR
import com.calberio.design.R as DesignR

/**
 * areDetailsEnabled is only read inside initLayout, which runs from init, so the choice is fixed
 * at construction and cannot be changed later.
 */
class FareDetailsLayout @JvmOverloads constructor(
        private val areDetailsEnabled: Boolean = true,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned in initLayout during construction, so it is ready before any populateView call.
     */
    private lateinit var ticketsContainer: LinearLayout

    init {
        initLayout()
    }

    private fun initLayout() {
        inflate(context, R.layout.roadmap_v2_timeline_footer_item_fare_details_internal, this)
        orientation = VERTICAL
        ticketsContainer = findViewById(R.id.tickets_container)
        val detailsTitle = findViewById<TextView>(R.id.tv_tickets_detail_title)
        // The title, price info, bottom info and more-info link are all hidden together when
        // details are disabled.
        viewVisibilityTo(detailsTitle, areDetailsEnabled)
        val detailsInfo = findViewById<TextView>(R.id.tv_tickets_prices_info)
        viewVisibilityTo(detailsInfo, areDetailsEnabled)
        val additionalInfo = findViewById<TextView>(R.id.tv_tickets_bottom_info)
        viewVisibilityTo(additionalInfo, areDetailsEnabled)
        val moreInfoLinkButton = findViewById<TextView>(R.id.tickets_info_link)
        viewVisibilityTo(moreInfoLinkButton, areDetailsEnabled)
        // The link text is set even when the view is hidden, so it is ready if the visibility
        // changes.
        moreInfoLinkButton.displayUrlText(
                moreInfoLinkButton.context.getString(CoreR.string.roadmap_fare_details_more_info_link),
                moreInfoLinkButton.context.getString(R.string.roadmap_fare_details_more_info_url),
                moreInfoLinkButton.context.getString(CoreR.string.link_text_view_role_description))

        // Important info
        val showImportantInformation = areDetailsEnabled && resources.getBoolean(R.bool.roadmap_fare_details_show_important_information)
        // The important-info card is shown only when details are enabled and the
        // roadmap_fare_details_show_important_information resource is true.
        val importantInfoLayout = findViewById<View>(R.id.important_info_card)
        viewVisibilityTo(importantInfoLayout, showImportantInformation)

        // The link inside the card is configured only when the card is shown.
        if (showImportantInformation) {
            val importantInfoLinkButton = findViewById<TextView>(R.id.important_info_link)
            importantInfoLinkButton.displayUrlText(
                    context.getString(CoreR.string.roadmap_fare_details_important_info_link),
                    context.getString(R.string.roadmap_fare_details_important_info_url),
                    context.getString(CoreR.string.link_text_view_role_description))
        }
    }

    /**
     * Populate the tickets container with the fare information
     */
    fun populateView(fareInformations: List<JourneyFareInformation>, fragment: NavigationFragment) {
        // Clearing first makes repeated calls replace the rows instead of appending. An empty list
        // leaves the container empty, with no buy-all row.
        ticketsContainer.removeAllViews()
        if (fareInformations.isEmpty()) return

        val inflater = LayoutInflater.from(context)
        fareInformations.forEach {
            val ticketView = inflater.inflate(R.layout.roadmap_v2_timeline_footer_item_fare_details_ticket_view, ticketsContainer, false)
            populateTicketView(ticketView, it, fragment)
            ticketsContainer.addView(ticketView)
        }

        // Actions from every ticket are merged, with null action lists treated as empty.
        // toBuyAllTickets turns them into one Action or null.
        val mainTickets = fareInformations
            .flatMap { it.ticket.actions ?: emptyList() }
            .toBuyAllTickets()
        // The buy-all row is appended after all ticket rows, and only when a combined action
        // exists.
        if (mainTickets != null) {
            val buyAllTicketsView = inflater.inflate(R.layout.roadmap_v2_timeline_footer_item_fare_details_buy_all_tickets_view, ticketsContainer, false)
            populateBuyAllTicketsView(buyAllTicketsView, mainTickets, fragment)
            ticketsContainer.addView(buyAllTicketsView)
        }
    }

    /**
     * Populate a ticketView with a fare information, the placeTypeActions are used to display actions
     * in the ticket view
     */
    private fun populateTicketView(
            ticketView: View,
            fareInformation: JourneyFareInformation,
            fragment: NavigationFragment
    ) {
        val ticketTitleTextView = ticketView.findViewById<TextView>(R.id.ticket_name)
        val ticketPriceTextView = ticketView.findViewById<TextView>(R.id.ticket_price)
        val ticketInfo = ticketView.findViewById<TextView>(R.id.ticket_info)
        val ticketCover = ticketView.findViewById<ImageView>(R.id.ticket_covered)
        val primaryButton = ticketView.findViewById<MaterialButton>(R.id.ticket_primary_action)
        val secondaryButton = ticketView.findViewById<MaterialButton>(R.id.ticket_secondary_action)
        val advencedActionsLayout = ticketView.findViewById<ConstraintLayout>(R.id.button_wrapper)

        // Fill the ticketTitle View
        ticketTitleTextView.text = fareInformation.ticket.name

        // Tickets real prices are Hand Made Here !
        val costFormat = NumberFormat.getCurrencyInstance(Locale.getDefault())

        // Order matters here: an unavailable fare shows the unavailable text even when its cost is
        // 0. An available fare with cost 0 shows the free text. Any other fare gets a
        // currency-formatted price.
        val cost = if (fareInformation.isUnavailable) ticketView.context.getString(CoreR.string.roadmap_fare_unavailable_price)
        else if (fareInformation.ticket?.cost == 0) ticketView.context.getString(CoreR.string.free)
        else getPriceWithCurrency(resources, fareInformation.ticket.currency, fareInformation.ticket.cost)

        // The text is set even when the price is hidden on the next line.
        ticketPriceTextView.text = cost
        // Hide the price if the ticket is a transit pass
        ticketPriceTextView.visibility = if (!fareInformation.ticket.isNorraLin) View.VISIBLE else View.GONE
        // Display the covered icon if the ticket is a transit pass
        ticketCover.visibility = if (fareInformation.ticket.isNorraLin) View.VISIBLE else View.GONE

        // The route line needs both start and end names. If either is null or empty, the line is
        // hidden.
        if (!fareInformation.start.name.isNullOrEmpty() && !fareInformation.end.name.isNullOrEmpty()) {
            try {
                val info = resources.getString(CoreR.string.fare_information_ticket_info)
                ticketInfo.text = String.format(info, fareInformation.start.name, fareInformation.end.name)
                ticketInfo.visibility = View.VISIBLE
            } catch (exception: Exception) {
                // If the resource or formatting fails, the error is logged and the route line is
                // hidden, so the row still renders.
                Timber.w(exception)
                ticketInfo.visibility = View.GONE
            }
        } else {
            ticketInfo.visibility = View.GONE
        }

        // A null action list gives a null featureActions, which hides both buttons.
        val featureActions = fareInformation.ticket.actions?.toPlaceTypeAction()?.toFeaturesActions()
        // A primary action that is a buy-ticket action is not shown on the row.
        val displayPrimary: Boolean = featureActions?.primaryAction != null && !featureActions.primaryAction.isBuyTicket()
        primaryButton.visibility = if (displayPrimary) View.VISIBLE else View.GONE
        // The secondary button is shown when there is at least one secondary action, but only the
        // first is wired below.
        secondaryButton.visibility = if (featureActions?.secondaryActions.orEmpty().isNotEmpty()) View.VISIBLE else View.GONE
        // The wrapper collapses when neither button is visible.
        advencedActionsLayout.isVisible = primaryButton.isVisible || secondaryButton.isVisible

        if (displayPrimary) setupPrimaryAction(primaryButton, featureActions?.primaryAction!!, fragment)
        featureActions?.secondaryActions?.firstOrNull()?.let { secondaryAction -> setupSecondaryAction(secondaryButton, secondaryAction, fragment) }
    }


    /**
     * The button label is always the buy-all string, whatever the combined action's own label is.
     */
    private fun populateBuyAllTicketsView(buyAllTicketsView: View, primaryActions: Action, fragment: NavigationFragment) {
        val primaryButton = buyAllTicketsView.findViewById<MaterialButton>(R.id.ticket_primary_action)
        primaryButton.text = buyAllTicketsView.context.getString(CoreR.string.roadmap_mticket_buy_all_text)
        primaryButton.setOnClickListener { primaryActions.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP, "ROADMAP") }
    }

    /**
     * Setup the primary action of the ticket view
     */
    private fun setupPrimaryAction(primaryButton: MaterialButton, primaryAction: Action, fragment: NavigationFragment) {
        primaryButton.isVisible = true
        // Rows are freshly inflated on each populateView, so the exit icon never carries over from
        // an earlier action and needs no reset.
        if (primaryAction.willLeaveApp) {
            primaryButton.setIconResource(DesignR.drawable.ic_exit_app_black_24dp)
            primaryButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        }
        primaryButton.text = primaryButton.context.getString(primaryAction.getLabelRes())
        // A disabled action still shows its button, but the button cannot be clicked.
        primaryButton.isEnabled = primaryAction.enabled
        primaryButton.setOnClickListener { primaryAction.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP, "ROADMAP") }
    }

    /**
     * Setup the secondary action of the ticket view
     */
    private fun setupSecondaryAction(secondaryButton: MaterialButton, secondaryAction: Action, fragment: NavigationFragment) {
        secondaryButton.isVisible = true
        if (secondaryAction.willLeaveApp) {
            secondaryButton.setIconResource(DesignR.drawable.ic_exit_app_black_24dp)
            secondaryButton.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
        }
        secondaryButton.text = secondaryButton.context.getString(secondaryAction.getLabelRes())
        secondaryButton.isEnabled = secondaryAction.enabled
        // Uses the same dispatch as the primary button, so both are reported with the ROAD_MAP
        // context and the "ROADMAP" label.
        secondaryButton.setOnClickListener { secondaryAction.onClickEventFromType(fragment, MixPanelViewContext.ROAD_MAP, "ROADMAP") }
    }

    /**
     * Maps true to VISIBLE and false to GONE, so hidden views take no layout space.
     */
    private fun viewVisibilityTo(view: View, state: Boolean) {
        view.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun getPriceWithCurrency(
            resources: Resources,
            currency: String,
            totalCost: Int
    ): String {
        // Only the exact string "EGP" selects egp_price_text. Any other value, for example "USD",
        // falls back to euro_price_text. Both strings receive the same
        // Formats.formatPrice(totalCost) output.
        return if (currency == "EGP") {
            resources.getString(CoreR.string.egp_price_text,
                    Formats.formatPrice(totalCost))
        } else {
            resources.getString(CoreR.string.euro_price_text,
                    Formats.formatPrice(totalCost))
        }
    }
}
