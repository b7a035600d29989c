/*
 * Turns layout responses into layout models by handing a rocket-section builder to the library's
 * toLayoutModels. Each rocket section and each card is mapped on its own, and a failure is logged
 * through Timber.parser and that element dropped, so one bad entry does not throw away the whole
 * rocket item. The brands map, keyed by operator id, is passed down every level so cards can
 * resolve their operator. At both the section and card level, actions come from the list field and
 * fall back to the single action field when the list is empty.
 */
package com.app.idfm.maas.data

import android.content.Context
import com.calberio.log.Timber
import com.calberio.model.core.data.layouts.LayoutItems
import com.calberio.model.core.data.layouts.RocketItem
import com.calberio.model.core.data.network.AppNetwork
import com.calberio.webservice.core.data.layouts.LayoutItemsResponse
import com.calberio.webservice.core.data.layouts.RocketItemResponse
import com.calberio.webservice.core.data.layouts.toAppNetworkPartner
import com.calberio.webservice.core.data.layouts.toLayoutModels
import com.calberio.webservice.core.data.layouts.toSectionActionModel

/**
 * The lambda builds the rocket item only when the response has a rocket, and yields null
 * otherwise.
 */
fun LayoutItemsResponse.toLayoutModels(context: Context, brands: Map<String, AppNetwork.Operator>): LayoutItems =
    toLayoutModels(context) { rocket?.toRocketItemModel(brands) }

fun RocketItemResponse.toRocketItemModel(brands: Map<String, AppNetwork.Operator>): RocketItem {
    val lastUpdate = lastUpdate
    // Sections that throw while mapping are logged and left out, so the RocketItem may hold fewer
    // sections than the response, or none.
    val sections = sections.mapNotNull { sectionResponse ->
        try {
            sectionResponse.toRocketItemModel(brands)
        } catch (e: Exception) {
            Timber.parser(
                RocketItemResponse.SectionResponse::class.simpleName ?: "Unknown",
                sectionResponse,
                Exception(e)
            )
            null
        }
    }
    return RocketItem(lastUpdate, sections)
}

fun RocketItemResponse.SectionResponse.toRocketItemModel(brands: Map<String, AppNetwork.Operator>): RocketItem.Section {
    // A cards list takes precedence over a single card; with neither, the section throws and the
    // caller drops it.
    return if (cards != null) {
        val titleResName = this.titleResName
        // Cards whose mapping fails are left out, so a Cards section can end up with an empty
        // list.
        val cards = this.cards!!.mapNotNull {
            try {
                it.toCardModel(brands)
            } catch (e: Exception) {
                Timber.parser(
                    RocketItemResponse.SectionResponse.CardResponse::class.simpleName ?: "Unknown",
                    it,
                    Exception(e)
                )
                null
            }
        }
        val subtitleResName = this.subtitleResName
        // If the actions list is empty, the single action field is used; if that is null too,
        // actions stays empty.
        val actions = actions.map { it.toSectionActionModel() }.ifEmpty {
            listOfNotNull(action?.toSectionActionModel())
        }

        RocketItem.Section.Cards(titleResName, subtitleResName, actions, cards)
    } else if (card != null) {
        val titleResName = this.titleResName
        // toCardModel yields null on failure, and the assertion turns that into an exception that
        // the section-level catch logs, dropping the whole section.
        val card = card!!.toCardModel(brands)!!
        val subtitleResName = this.subtitleResName
        val actions = actions.map { it.toSectionActionModel() }.ifEmpty {
            listOfNotNull(action?.toSectionActionModel())
        }

        RocketItem.Section.Card(titleResName, subtitleResName, actions, card)
    } else throw NoWhenBranchMatchedException()
}

private fun RocketItemResponse.SectionResponse.CardResponse.toCardModel(
    brands: Map<String, AppNetwork.Operator>
) = runCatching {
    val actions = actions.map(RocketItemResponse.SectionResponse.ActionResponse::toActionModel)
        .ifEmpty { listOfNotNull(action?.toActionModel()) }
        .apply {
            // Example: an empty actions list and a null action give an empty list, the check
            // fails, and the card becomes null.
            check(isNotEmpty()) { "Could not map any actions" }
        }

    MspCard(
        titleResName = titleResName,
        iconResName = iconResName,
        descriptionResName = descriptionResName,
        // Attention unsafe cast si brands est mal défini
        operator = brands[operatorId]!!,
        actions = actions
    )
}.onFailure {
    Timber.parser("MspCardResponse", this, it)
}.getOrNull()

/**
 * A null type throws, which makes runCatching in toCardModel drop the card.
 */
private fun RocketItemResponse.SectionResponse.ActionResponse.toActionModel(): MspCard.Action = when (type) {
    null -> throw NoWhenBranchMatchedException()
    RocketItemResponse.SectionResponse.ActionResponse.ActionType.TelveToFormAction -> MspCard.Action.TelveTo(
        providers = providers.mapNotNull { it.toAppNetworkPartner() },
        available = available
    )
    RocketItemResponse.SectionResponse.ActionResponse.ActionType.ObbezaFormAction -> MspCard.Action.ObbezaForm(
        providers = providers.mapNotNull { it.toAppNetworkPartner() },
        available = available
    )
    else -> TODO()
}
