/*
 * Maps ticket-configuration responses into app models. localize picks one language field, falling
 * back to en. toSection requires title, iconUrl and text. toSections logs and drops any section
 * that fails, but throws when the sections list itself is null. toInfoModel replaces null lists
 * with empty ones.
 */
package ticketing2

import app.ticket.config.LocalizedTextResponse
import app.ticket.config.TicketInformationConfigurationResponse
import app.ticket.config.TicketInformationConfigurationSectionResponse
import app.ticket.config.TicketsConfigurationResponse
import logging.Logger2
import ticketing2.model.TicketInformationModel
import ticketing2.model.TicketInformationSection

/**
 * Only exact codes match, so "en", "fr-CH" or an empty string all fall back to en. The result is
 * null when the chosen field is null.
 */
fun LocalizedTextResponse.localize(language: String): String? {
    return when (language) {
        "fr" -> fr
        "de" -> de
        "it" -> `it`
        "es" -> es
        "pt" -> pt
        else -> en
    }
}

fun TicketInformationConfigurationResponse.toSections(language: String): List<TicketInformationSection> {
    // A null sections list throws, while an empty list gives an empty result. For example, three
    // sections with one missing iconUrl give a list of two.
    return this.sections
        ?.mapNotNull { section ->
            try {
                section.toSection(language)
            } catch (e: Exception) {
                Logger2.logError(TicketInformationConfigurationSectionResponse::class.simpleName ?: "Unknown", section, Exception(e))
                null
            }
        }
        ?: throw IllegalStateException("TicketInformationConfigurationResponse.toModel() sections not found")
}

fun TicketInformationConfigurationSectionResponse.toSection(language: String): TicketInformationSection {
    // A missing localized value never falls back to en: a title with no fr text throws for "fr"
    // even when en is present.
    return TicketInformationSection(
        title = this.title?.localize(language) ?: throw IllegalStateException("TicketInformationConfigurationSectionResponse.toModel() title not found"),
        titleWatch = this.titleWatch?.localize(language),
        iconUrl = this.iconUrl ?: throw IllegalStateException("TicketInformationConfigurationSectionResponse.toModel() iconUrl not found"),
        text = this.text?.localize(language) ?: throw IllegalStateException("TicketInformationConfigurationSectionResponse.toModel() text not found"),
        textWatch = this.textWatch?.localize(language),
        textRce = this.textRce?.localize(language),
    )
}

fun TicketsConfigurationResponse.toInfoModel(): TicketInformationModel {
    return TicketInformationModel(
        ids = this.configurableTicketIds.orEmpty(),
        conflictsMatrix = this.conflicts.orEmpty(),
        naExpiredToleranceDays = this.naExpiredToleranceDays
    )
}
