/*
 * Turns a RocketItem layout into a flat, ordered list of HubItem rows. toDataItems walks the
 * sections in order and picks a conversion for each section type. Each section gets a HeaderItem
 * in front of it when its title key resolves to a string resource. Cards become BigItem,
 * AverageItem (grouped in one HorizontalRecyclerItem) or SmallItem rows, and each card action is
 * mapped by toActionItem to a navigation or selection action. Titles, subtitles and icons are
 * looked up as resources by key first, then fall back to values derived from the card type; row
 * ids are built from section and item indexes.
 */
package app.rocket

import analytics.ActionIds
import android.content.Context
import app.feature.modules.MaasProFeature
import app.feature.modules.SchedulesV2FeatureModel
import app.feature.modules.asFragment
import app.feature.modules.asNavFragment
import app.feature.modules.isModuleEnabled
import app.feed.items2.BikeAllowanceHistoryAction
import app.feed.items2.EnterBikeAllowanceAction
import app.feed.items2.FeedItem.AverageItem
import app.feed.items2.FeedItem.BigItem
import app.feed.items2.FeedItem.SmallItem
import app.feed.items2.FragmentNavAction
import app.feed.items2.HeaderItem
import app.feed.items2.HorizontalRecyclerItem
import app.feed.items2.HubItem
import app.feed.items2.HubItem.HubAction
import app.feed.items2.PortfolioHubItem
import app.feed.items2.SelectionTypeAction
import app.feed.items2.ServicesAction
import app.feed.items.TransportMode
import app.feed.items2.TransportModeAction
import logging.Logger2 as Logger
import app.resources.StringIds
import app.rocket.styles.accentColor
import app.rocket.styles.getIcon
import app.rocket.styles.getSubTitle
import app.rocket.styles.outlinedIcon
import app.util.bundleOf
import app.util.getIntResourceId
import app.util.getResourceId
import app.util.isFeatureEnabled
import app.layout2.Categories
import com.calberio.model.core.data.layouts.RocketItem
import rocket.LineDirection

/**
 * Each section is converted inside its own try, so a section that throws is logged and left out
 * while the others still convert. For sections [card, bad, composed], the result holds rows for
 * sections 0 and 2 only, with ids still based on the original indexes 0 and 2.
 */
fun RocketItem.toDataItems(context: Context): List<HubItem> {
    val items = mutableListOf<HubItem>()
    Logger.debug("Converting ${sections.size} sections")

    // Without the MaaS Pro feature, composed sections are shown as horizontal card groups
    val isBigItem = !context.isModuleEnabled(MaasProFeature)

    sections.forEachIndexed { sectionIndex, section ->
        try {
            // Unsupported section kinds and flow actions raise IllegalStateException through
            // error(), which the catch below turns into a skipped section.
            val sectionItems = when (section) {
                is RocketItem.Section.CardSection -> {
                    // The cast throws if a card section wraps something other than a Card; the
                    // catch then drops the whole section.
                    val card = section.item as RocketItem.Card
                    listOf(
                        BigItem(
                            id = "id-cards-$sectionIndex",
                            subtitle = card.getCardSubtitle(context),
                            logo = card.getCardIcon(context),
                            accent = card.getCardAccent(),
                            actions = card.actions.map { it.toActionItem(card, context) },
                            logoUrl = card.partner?.logo
                        )
                    )
                }

                is RocketItem.Section.ComposedSection -> {
                    // The flag is read once before the loop, so every composed section in one call
                    // uses the same layout: a single horizontal group when MaaS Pro is off, or
                    // individual small rows when it is on.
                    if (isBigItem) {
                        section.toCardGroups(sectionIndex, context)
                    } else {
                        section.toCardItems(sectionIndex, context)
                    }
                }

                is RocketItem.Section.ItemSection -> {
                    // Only PortfolioAction produces a row; every other flow action ends in error()
                    // and the section is skipped.
                    when (section.flowCard.action) {
                        RocketItem.FlowCard.FlowCardAction.PortfolioAction -> {
                            listOf(PortfolioHubItem("id-portfolio-$sectionIndex"))
                        }

                        RocketItem.FlowCard.FlowCardAction.UnimplementedAction -> {
                            error("Not implemented yet")
                        }

                        else -> error("Unknown embedded view")
                    }
                }

                else -> error("Not enough data found to convert to a data item")
            }

            // The header is built only after sectionItems succeeded, so a failing section leaves
            // no header behind. It is added before the items so it sits directly above them.
            section.toHeaderItem(sectionIndex, context)?.let { items.add(it) }
            items.addAll(sectionItems)
        } catch (e: Exception) {
            // simpleName is nullable in Kotlin reflection, hence the empty-string fallback for the
            // log tag.
            Logger.errorWithItem(RocketItem.Section::class.simpleName ?: "", section, e)
        }
    }

    return items
}

/**
 * Unlike toCardItems, a failing card is caught here, logged and dropped by mapIndexedNotNull, so
 * the other cards in the group survive. The result is always a one-element list, even when every
 * card failed and the group is empty.
 */
private fun RocketItem.Section.ComposedSection.toCardGroups(sectionIndex: Int, context: Context): List<HorizontalRecyclerItem> {
    val id = "id-cards-$sectionIndex"

    // Item ids combine both indexes, for example section 2, item 0 gives "id-card-2-0". The group
    // itself takes "id-cards-2", the same pattern a CardSection at that index would use.
    val cardItems: List<AverageItem> = items.mapIndexedNotNull { itemIndex, item ->
        try {
            val itemId = "id-card-$sectionIndex-$itemIndex"
            val card = item as RocketItem.Card

            AverageItem(
                id = itemId,
                subtitle = card.getCardSubtitle(context),
                logo = card.getCardIcon(context),
                accent = card.getCardAccent(),
                actions = card.actions.map { it.toActionItem(card, context) },
                title = card.getCardTitle(context),
                tags = card.actions.map { it.label }.toList(),
                type = card.type.name,
                logoUrl = card.partner?.logo,
            )
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }

    return listOf(HorizontalRecyclerItem(id = id, items = cardItems))
}

/**
 * There is no per-item catch here: one non-Card item or one failing action throws out of
 * mapIndexed, and toDataItems drops the entire section. This variant also passes partnerId, which
 * the grouped variant does not.
 */
private fun RocketItem.Section.ComposedSection.toCardItems(sectionIndex: Int, context: Context): List<SmallItem> {
    return items.mapIndexed { itemIndex, item ->
        val id = "id-card-$sectionIndex-$itemIndex"
        val card = item as RocketItem.Card

        SmallItem(
            id = id,
            subtitle = card.getCardSubtitle(context),
            logo = card.getCardIcon(context),
            accent = card.getCardAccent(),
            actions = card.actions.map { it.toActionItem(card, context) },
            title = card.getCardTitle(context),
            tags = card.actions.map { it.label }.toList(),
            type = card.type.name,
            logoUrl = card.partner?.logo,
            partnerId = card.partner?.id,
        )
    }
}

/**
 * Because the when has no else branch, every CardAction subtype needs its own branch here. The
 * form-based branches pass the card partner's id as providerId, which may be null. PartnersAction
 * and RideSharingSearchAction build the same ride-sharing form action as RidesharingAction.
 * ExpenseAction is the only branch with a null tag.
 */
fun RocketItem.Card.CardAction.toActionItem(card: RocketItem.Card, context: Context): HubAction {
    // Several branches can throw. NamedPartnersAction calls Category.valueOf, and ScanQrAction
    // calls TransportMode.valueOf, which throw on unknown names; a null transportModeName simply
    // gives a null mode. Such exceptions reach the caller's catch. The schedules fragment is
    // chosen by the SchedulesV2 flag when the action is mapped, not when it is tapped. For
    // WebViewAction, htmlKey is resolved as a string resource, and if none exists the raw key
    // itself is passed as the HTML.
    return when (this) {
        is RocketItem.Card.CardAction.RidesharingAction -> FragmentNavAction(
            fragmentClass = "com.calberio.maas.ui.form.FormFragment".asNavFragment(),
            arguments = bundleOf("formName" to "search-ride-sharing", "providerId" to card.partner?.id),
            actionResId = LineDirection.RIDE_SHARING,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.CarSharingAction -> FragmentNavAction(
            fragmentClass = "com.calberio.maas.ui.form.FormFragment".asNavFragment(),
            arguments = bundleOf("formName" to "search-car-sharing", "providerId" to card.partner?.id),
            actionResId = LineDirection.CAR_SHARING,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.ScanQrAction -> TransportModeAction(
            transportMode = transportModeName?.let { TransportMode.valueOf(it) },
            actionResId = LineDirection.TRANSPORT_MODE,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.ExpenseAction -> ServicesAction(
            actionResId = LineDirection.EXPENSE,
            partners = partners,
            tag = null,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.RideHailingAction -> FragmentNavAction(
            fragmentClass = "com.calberio.maas.ui.form.FormFragment".asNavFragment(),
            arguments = bundleOf("formName" to "search-ride-hailing", "providerId" to card.partner?.id),
            actionResId = StringIds.RIDE_HAILING,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.PartnersAction -> FragmentNavAction(
            fragmentClass = "com.calberio.maas.ui.form.FormFragment".asNavFragment(),
            arguments = bundleOf("formName" to "search-ride-sharing", "providerId" to card.partner?.id),
            actionResId = LineDirection.RIDE_SHARING,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.RideSharingSearchAction -> FragmentNavAction(
            fragmentClass = "com.calberio.maas.ui.form.FormFragment".asNavFragment(),
            arguments = bundleOf("formName" to "search-ride-sharing", "providerId" to card.partner?.id),
            actionResId = LineDirection.RIDE_SHARING,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.SelectSchedulesAction -> FragmentNavAction(
            fragmentClass = if (isFeatureEnabled(context, SchedulesV2FeatureModel)) {
                "com.is.android.views.schedules.SchedulesV2FragmentCompose".asNavFragment()
            } else {
                "com.is.android.views.schedules.SchedulesTabFragmentCompose".asNavFragment()
            },
            arguments = bundleOf(),
            actionResId = ActionIds.SCHEDULES,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.CarStationsMapAction -> FragmentNavAction(
            fragmentClass = "com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment".asFragment(),
            arguments = bundleOf(
                "station_id_intent" to null,
                "poi" to null,
                "callContext" to "ROCKET"
            ),
            actionResId = LineDirection.CAR_STATIONS_MAP,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.NamedPartnersAction -> SelectionTypeAction(
            category = Categories.Category.valueOf(categoryName),
            actionResId = LineDirection.NAMED_PARTNERS,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.WebViewAction -> FragmentNavAction(
            fragmentClass = "com.is.android.views.base.BaseContentWebViewFragment".asFragment(),
            arguments = bundleOf("INTENT_HTML" to (context.getIntResourceId(htmlKey)?.let { context.getString(it) } ?: htmlKey)),
            actionResId = LineDirection.WEB_VIEW,
            tag = card.type.name,
            enabled = enabled
        )

        is RocketItem.Card.CardAction.BikeAllowancesAction -> EnterBikeAllowanceAction(
            actionResId = LineDirection.BIKE_ALLOWANCES,
            enabled = enabled,
            tag = card.type.name
        )

        is RocketItem.Card.CardAction.BikeAllowancesHistoryAction -> BikeAllowanceHistoryAction(
            actionResId = LineDirection.BIKE_ALLOWANCES_HISTORY,
            enabled = enabled,
            tag = card.type.name
        )
    }
}

/**
 * Both lookups run before the null check. A section without a resolvable title gets no header even
 * if its subtitle resolves, while a missing subtitle just leaves description null.
 */
private fun RocketItem.Section.toHeaderItem(sectionIndex: Int, context: Context): HubItem? {
    val title = context.getIntResourceId(titleKey)?.let { context.getString(it) }
    val description = context.getIntResourceId(subtitleKey)?.let { context.getString(it) }

    // The elvis return exits the function with null when the title lookup failed.
    title ?: return null

    return HeaderItem(
        id = "id-header-$sectionIndex",
        title = title,
        description = description
    )
}

/**
 * A drawable named iconName takes priority. Otherwise the icon comes from the card type; with the
 * default outlined = false, that is type.getIcon(this).
 */
private fun RocketItem.Card.getCardIcon(context: Context, outlined: Boolean = false) =
    context.getResourceId(iconName, "drawable") ?: if (outlined) type.outlinedIcon else type.getIcon(this)

/**
 * When subtitleKey does not resolve to a string, the subtitle is derived from the card type and
 * the card itself.
 */
private fun RocketItem.Card.getCardSubtitle(context: Context): String =
    context.getIntResourceId(subtitleKey)?.let { context.getString(it) }
        ?: type.getSubTitle(context = context, card = this)

/**
 * A missing title resource yields an empty string rather than null, so title fields are never
 * null.
 */
private fun RocketItem.Card.getCardTitle(context: Context): String {
    return context.getIntResourceId(titleKey)?.let { context.getString(it) } ?: ""
}

/**
 * The accent depends only on the card type, so all cards of one type share a color.
 */
private fun RocketItem.Card.getCardAccent(): Int = type.accentColor
