/*
 * Converts a screen DTO into a Rocket model, turning each section into a composed or single-card
 * section and each card into an MspCard. mapWithContext passes toMspResponse to toLayoutModel as
 * the builder for the optional rocket screen. Failures stay local: a section that throws is logged
 * and dropped, and a card that fails maps to null and is left out of its composed section. The
 * brands map, keyed by operator id, is passed from the entry point down to each card.
 */
package app.mapping

import android.content.Context
import app.layout.LayoutItemsResponse
import app.layout.ScreenDto
import app.layout.ScreenDto.SectionDto
import app.layout.ScreenDto.SectionDto.ActionDto
import app.layout.ScreenDto.SectionDto.ActionDto.ActionType
import app.layout.ScreenDto.SectionDto.CardDto
import app.layout.toLayoutModel
import app.layout.mapMapAction
import app.layout.toPartner
import app.layout2.LayoutItems
import app.layout2.Rocket
import logging.Logger2 as Logger
import app.mapping.MspCard.MspCardAction
import com.calberio.model.core.data.network.AppNetwork

/**
 * Both variants copy the DTO's partners, skipping any that toPartner turns into null, and take
 * their availability from isEnabled.
 */
private fun ActionDto.toMspCardAction(): MspCardAction = when (type) {
    // These five form types all map to TelveTo. Only ObbezaFormAction maps to ObbezaForm.
    ActionType.TelveToFormAction,
    ActionType.VeligosFormAction,
    ActionType.RidesharingLinesFormAction,
    ActionType.RidesharingFormAction,
    ActionType.VeligoLocationFormAction,
    -> MspCardAction.TelveTo(
        providers = partners.mapNotNull { it.toPartner() },
        available = isEnabled,
    )

    ActionType.ObbezaFormAction -> MspCardAction.ObbezaForm(
        providers = partners.mapNotNull { it.toPartner() },
        available = isEnabled,
    )

    null -> throw NoWhenBranchMatchedException()

    else -> TODO()
}

private fun CardDto.toMspCard(brands: Map<String, AppNetwork.Operator>): MspCard? = runCatching {
    // If actions is empty, the card uses its single fallbackAction instead. With neither, the list
    // stays empty and the check below fails.
    val actions = actions.map { actionDto -> actionDto.toMspCardAction() }.ifEmpty { listOfNotNull(fallbackAction?.toMspCardAction()) }
    check(actions.isNotEmpty()) { "Could not map any actions" }
    // brands[operatorId]!! throws when the id has no entry in brands. runCatching turns that, or
    // any action-mapping error, into a logged null.
    MspCard(
        titleResName = title,
        descriptionResName = description,
        actions = actions,
        iconResName = icon,
        operator = brands[operatorId]!!,
    )
}.onFailure { exception ->
    Logger.logError("MspCardResponse", this, exception)
}.getOrNull()

fun LayoutItemsResponse.mapWithContext(
    context: Context,
    brands: Map<String, AppNetwork.Operator>,
): LayoutItems = toLayoutModel(context) { rocket?.toMspResponse(brands) }

fun SectionDto.toTelveToCard(
    brands: Map<String, AppNetwork.Operator>,
): Rocket.Section = when {
    // cards is checked before card, so a DTO carrying both becomes a ComposedSection.
    cards != null -> Rocket.Section.ComposedSection(
        title = title,
        cards = cards!!.mapNotNull { cardDto ->
            try {
                cardDto.toMspCard(brands)
            } catch (e: Exception) {
                Logger.logError(CardDto::class.simpleName ?: "Unknown", cardDto, Exception(e))
                null
            }
        },
        description = description,
        actions = actions.map { it.mapMapAction() }.ifEmpty { listOfNotNull(fallbackAction?.mapMapAction()) },
    )

    // Here a null card result throws through !!, and toMspResponse then drops the whole section.
    card != null -> Rocket.Section.CardSection(
        title = title,
        card = card!!.toMspCard(brands)!!,
        description = description,
        actions = actions.map { it.mapMapAction() }.ifEmpty { listOfNotNull(fallbackAction?.mapMapAction()) },
    )

    else -> throw NoWhenBranchMatchedException()
}

fun ScreenDto.toMspResponse(brands: Map<String, AppNetwork.Operator>): Rocket = Rocket(
    title = title,
    sections = sections.mapNotNull { sectionDto ->
        try {
            sectionDto.toTelveToCard(brands)
        } catch (e: Throwable) {
            Logger.logError(SectionDto::class.simpleName ?: "Unknown", sectionDto, Exception(e))
            null
        }
    },
)
