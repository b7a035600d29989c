package app.layout

import app.layout.ScreenDto.SectionDto
import app.layout.ScreenDto.SectionDto.ActionDto
import app.layout.ScreenDto.SectionDto.ActionDto.ActionType
import app.layout.ScreenDto.SectionDto.ActionDto.PartnerDto
import app.layout.ScreenDto.SectionDto.FlowDto
import app.layout.ScreenDto.SectionDto.FlowDto.FlowType
import app.layout2.Rocket
import app.layout2.ScreenType
import app.line3.TransportMode
import logging.Logger2
import com.calberio.model.core.data.network.AppNetwork

/**
 * A section that fails to map is logged and dropped, so the rest of the screen still builds.
 */
fun ScreenDto.toScreen(): Rocket = Rocket(
    id = id,
    sections = sections.mapNotNull { sectionDto ->
        try {
            sectionDto.toSection()
        } catch (exception: Throwable) {
            Logger2.logMappingError(ScreenDto.SectionDto::class.simpleName ?: "Unknown", sectionDto, Exception(exception))
            null
        }
    }
)

/**
 * Branch order sets priority: a section with both cards and card becomes a ComposedSection, and
 * flow is used only when neither is set. A section with none of them throws, and toScreen drops
 * it.
 */
fun SectionDto.toSection(): Rocket.Section = when {
    // A card that fails to map is logged and skipped, so this section may end up with fewer cards
    // or with none. Section actions use fallbackAction only when the actions list is empty.
    cards != null -> Rocket.Section.ComposedSection(
        id = id,
        cards = cards.mapNotNull { cardsDto ->
            try {
                cardsDto.toCard()
            } catch (exception: Exception) {
                Logger2.logMappingError(SectionDto.CardDto::class.simpleName ?: "Unknown", cardsDto, Exception(exception))
                null
            }
        },
        title = title,
        actions = actions.mapNotNull(ActionDto::mapMapAction).ifEmpty { listOfNotNull(fallbackAction?.mapMapAction()) }
    )

    // toCard returns null on any failure, so the !! here throws and toScreen drops the whole
    // section.
    card != null -> Rocket.Section.CardSection(
        id = id,
        card = card.toCard()!!,
        title = title,
        actions = actions.mapNotNull(ActionDto::mapMapAction).ifEmpty { listOfNotNull(fallbackAction?.mapMapAction()) }
    )

    flow != null -> Rocket.Section.ItemSection(id = id, flowCard = flow.toFlow(), title = title)
    else -> throw NoWhenBranchMatchedException()
}

/**
 * This when covers every FlowType, so a new FlowType value needs its own branch here.
 */
private fun FlowDto.toFlow(): Rocket.FlowCard =
    when (type!!) {
        FlowType.ISMTicketingAvailableTicketFlow -> Rocket.FlowCard(Rocket.FlowCard.FlowCardAction.AvailableTicketFlow)
        FlowType.ISMaasProPaymentBalanceFlow -> Rocket.FlowCard(Rocket.FlowCard.FlowCardAction.PaymentBalanceFlow)
    }

/**
 * runCatching turns a null type, a name unknown to ScreenType.valueOf, or a card left with no
 * actions into a logged null.
 */
private fun SectionDto.CardDto.toCard(): Rocket.Card? = runCatching {
    Rocket.Card(
        type = ScreenType.valueOf(type!!),
        cardAction = actions.mapNotNull(SectionDto.ActionDto::mapAction).ifEmpty { listOfNotNull(fallbackAction?.mapAction()) }
            .ifEmpty { error("Could not map any actions") },
        id = id,
        title = title,
        description = description,
        partner = partner?.toPartner()
    )
}.onFailure { exception ->
    Logger2.logMappingError("CardResponse", this, exception)
}.getOrNull()

/**
 * A partner without id or name becomes a logged null. Callers use mapNotNull, so an action keeps
 * only the partners that map.
 */
fun PartnerDto.toPartner(): AppNetwork.Partner? = runCatching {
    AppNetwork.Partner(
        id = id!!,
        name = name!!,
        mode = TransportMode.fromName(type),
        logo = logo
    )
}.onFailure { exception ->
    Logger2.logMappingError("ActionResponse.Provider", this, exception)
}.getOrNull()

/**
 * Anything thrown here propagates to the runCatching in toCard and fails the whole card.
 */
private fun SectionDto.ActionDto.mapAction(): Rocket.Card.CardAction? = when (type!!) {
    ActionType.ScanQRCode -> Rocket.Card.CardAction.ScanQrAction(label, partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.SelectSchedulesAction -> Rocket.Card.CardAction.SelectSchedulesAction
    ActionType.RideHailingFormAction -> Rocket.Card.CardAction.RideHailingAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.CarSharingFormAction -> Rocket.Card.CardAction.CarSharingAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.RidesharingLinesFormAction -> Rocket.Card.CardAction.PartnersAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.RidesharingFormAction -> Rocket.Card.CardAction.RidesharingAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.WebView -> Rocket.Card.CardAction.WebViewAction(url!!, isEnabled, partners.mapNotNull { dto -> dto.toPartner() })
    ActionType.EnterExpenseAction -> Rocket.Card.CardAction.ExpenseAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.EnterBikeAllowancesAction -> Rocket.Card.CardAction.BikeAllowancesAction
    ActionType.ShowBikeAllowancesHistoryAction -> Rocket.Card.CardAction.BikeAllowancesHistoryAction
    ActionType.RideSharingFormAction -> Rocket.Card.CardAction.RideSharingAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.VeligoLocationFormAction -> Rocket.Card.CardAction.PartnersAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.CarSharingMapAction -> TODO()
    ActionType.FilterHomeCategory -> Rocket.Card.CardAction.NamedPartnersAction(name!!, partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.SecureBikeParkMapAction -> TODO()
    ActionType.TelveToFormAction, ActionType.VeligosFormAction, ActionType.ObbezaFormAction -> TODO()
}

// Only map actions are supported for section-level actions.
fun SectionDto.ActionDto.mapMapAction(): Rocket.Card.CardAction = when (type!!) {
    ActionType.SecureBikeParkMapAction -> Rocket.Card.CardAction.NamedPartnersAction("SECUREBIKEPARK", partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.RideHailingFormAction -> TODO()
    ActionType.ScanQRCode -> TODO()
    ActionType.CarSharingFormAction -> TODO()
    ActionType.RidesharingLinesFormAction -> TODO()
    ActionType.EnterExpenseAction -> TODO()
    ActionType.RidesharingFormAction -> TODO()
    ActionType.EnterBikeAllowancesAction -> TODO()
    ActionType.ShowBikeAllowancesHistoryAction -> TODO()
    ActionType.WebView -> TODO()
    ActionType.RideSharingFormAction -> TODO()
    ActionType.CarSharingMapAction -> Rocket.Card.CardAction.CarSharingMapAction(partners.mapNotNull { it.toPartner() }, isEnabled)
    ActionType.VeligoLocationFormAction -> TODO()
    ActionType.FilterHomeCategory -> TODO()
    ActionType.SelectSchedulesAction -> TODO()
    ActionType.TelveToFormAction, ActionType.VeligosFormAction, ActionType.ObbezaFormAction -> TODO()
}
