/*
 * Turns a Rocket's sections into hub display items, one MspCardViewItem per convertible section,
 * each holding OperatorViewItem rows built from MspCard cards. Composed sections map all their
 * cards and card sections map their single card; both look up titles and descriptions from string
 * resource names through the context. Card actions and section actions become FragmentNavAction
 * values that name a fragment class as a string, carry a bundle and copy the action's enabled or
 * available flag. A failure in a section drops that whole section, while a failure on one card of
 * a composed section drops only that card.
 */
package app.mapping

import android.content.Context
import app.feature.modules.HomeOptions
import app.feature.modules.loadFragmentClass
import app.feed.items2.FragmentNavAction
import app.feed.items2.HubItem
import app.feed.items2.HubItem.HubAction
import app.layout2.Rocket
import app.util.bundleOf
import app.util.getStringResourceId
import com.app.idfm.maas.ui.MspCardViewItem
import com.app.idfm.maas.ui.OperatorViewItem
import logging.Logger2 as Logger
import rocket.Ids

// Sections that fail to convert are logged and skipped.
fun Rocket.toDisplayItems(context: Context): List<HubItem> {
    val items = mutableListOf<HubItem>()
    Logger.info("Converting ${sections.size} sections")
    // sectionPosition counts every section, skipped ones included, so ids can have gaps: if
    // section 1 fails, the next one is still "id-cards-2".
    sections.forEachIndexed { sectionPosition, section ->
        try {
            val listResult = when (section) {
                is Rocket.Section.ComposedSection -> {
                    // A title resource that cannot be resolved gives an empty title rather than
                    // failing the section.
                    val sectionTitle = getStringResourceId(context, section.titleRes)?.let { context.getString(it.toInt()) } ?: ""
                    section.toSectionItems(sectionTitle, sectionPosition, section.actions, context)
                }
                is Rocket.Section.CardSection -> {
                    val id = "id-cards-${sectionPosition}"
                    val sectionTitle = getStringResourceId(context, section.titleRes)?.let { context.getString(it.toInt()) } ?: ""
                    // A card of any other type throws here, and the outer catch then drops the
                    // whole section.
                    val card = section.card as MspCard
                    val operator = OperatorViewItem(
                        id = "id-card-${sectionPosition}-card",
                        title = card.titleResName.orEmpty(),
                        actions = card.actions.map { it.cardDestination(card) },
                        iconUrl = card.operator.logoUrl.orEmpty(),
                        description = card.resolveLabel(context),
                        brandId = card.operator.id
                    )
                    val sectionItem = MspCardViewItem(
                        id = id,
                        title = sectionTitle,
                        items = listOf(operator),
                        actions = section.actions.map { it.actionDestination(sectionTitle) },
                    )
                    listOf(sectionItem)
                }
                else -> error("Not enough data found to convert to a data item")
            }
            items.addAll(listResult)
        } catch (e: Exception) {
            // The log tag is the base Section class name, not the name of the concrete subtype.
            Logger.logError(Rocket.Section::class.simpleName.orEmpty(), section, e)
        }
    }

    return items
}

/**
 * The when has no else branch, so these two cases cover every MspCardAction; isEnabled copies the
 * action's available flag.
 */
fun MspCard.MspCardAction.cardDestination(card: MspCard): HubAction {
    return when (this) {
        is MspCard.MspCardAction.TelveTo -> {
            // A TelveTo on operator "OBBEZA" opens the same purchase fragment as ObbezaForm, but
            // with empty arguments and the telveTo action id.
            if (card.operator.id == "OBBEZA") {
                FragmentNavAction(
                    fragmentClass = loadFragmentClass("com.is.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment"),
                    arguments = bundleOf(),
                    actionResId = Ids.telveTo,
                    tag = card.titleResName,
                    isEnabled = this.available
                )
            } else {
                // Other operators get the generic TelveTo screen, which is told the operator by
                // its id and name.
                val args = bundleOf(
                    "intent-msp-id" to card.operator.id,
                    "intent-msp-name" to card.operator.name
                )
                FragmentNavAction(
                    fragmentClass = loadFragmentClass("com.calberio.maas.ui.serveractionviews.telveto.TelveToFragment"),
                    arguments = args,
                    actionResId = Ids.telveTo,
                    tag = card.titleResName,
                    isEnabled = this.available
                )
            }
        }
        is MspCard.MspCardAction.ObbezaForm -> FragmentNavAction(
            fragmentClass = loadFragmentClass("com.is.android.billetique.nfc.ticketing.obbeza.ObbezaPurchaseFragment"),
            arguments = bundleOf(),
            actionResId = Ids.obbezaForm,
            tag = card.titleResName,
            isEnabled = this.available
        )
    }
}

/**
 * Returns null when the description resource name does not resolve, so descriptions can be null
 * while titles fall back to empty.
 */
fun MspCard.resolveLabel(context: Context): String? {
    return getStringResourceId(context, descriptionResName)?.let { context.getString(it.toInt()) }
}

fun Rocket.Section.ComposedSection.toSectionItems(name: String, position: Int, actions: List<Rocket.Card.CardAction>, context: Context): List<MspCardViewItem> {
    val id = "id-cards-${position}"
    // Cards that cannot be converted are logged and left out.
    val operators = cards.mapIndexedNotNull { index, c ->
        try {
            // A card that is not an MspCard throws, is caught below, and only that card is
            // dropped; index still counts it, so ids can skip, e.g. id-card-0-0 then id-card-0-2.
            val card = c as MspCard
            OperatorViewItem(
                id = "id-card-${position}-${index}",
                title = card.titleResName.orEmpty(),
                actions = card.actions.map { it.cardDestination(card) },
                iconUrl = card.operator.logoUrl.orEmpty(),
                description = card.resolveLabel(context),
                brandId = card.operator.id
            )
        } catch (e: Exception) {
            Logger.error(e)
            null
        }
    }
    // One section item is always returned, even when every card failed and operators is empty.
    val s = MspCardViewItem(
        id = id,
        title = name,
        items = operators,
        actions = actions.map { it.actionDestination(name) },
    )
    return listOf(s)
}

fun Rocket.Card.CardAction.actionDestination(title: String): HubAction {
    return when (this) {
        is Rocket.Card.CardAction.CarSharingMapAction -> FragmentNavAction(
            fragmentClass = loadFragmentClass("com.calberio.maas.ui.serveractionviews.carvehicledetail.map.CarSharingStationsMapFragment"),
            arguments = bundleOf("callContext" to "ROCKET"),
            actionResId = Ids.carSharing,
            tag = title,
            isEnabled = this.enabled
        )

        is Rocket.Card.CardAction.NamedPartnersAction -> {
            // Any other key gives a null category, which is still put into the bundle.
            val category = when (this.key) {
                "POINTOFSALE" -> HomeOptions.Filter.Category.POINTOFSALE.value
                "SECUREBIKEPARK" -> HomeOptions.Filter.Category.BIKEPARK_AND_SECUREBIKEPARK.value
                else -> null
            }
            // Only this destination sets navType to PUSH; the car sharing destination leaves it at
            // its default.
            FragmentNavAction(
                fragmentClass = loadFragmentClass("com.calberio.pribevio.ui.home.HomeFragment"),
                arguments = bundleOf("arg_home_fragment_proximity_category_filter" to category),
                actionResId = Ids.namedPartners,
                tag = title,
                isEnabled = this.enabled,
                navType = Rocket.Card.CardAction.NavType.PUSH
            )
        }
        // Section actions come from mapMapAction, which makes only the two above.
        else -> error("Not a section action: ${this::class.simpleName}")
    }
}
