/*
 * Builds the switch row for one around-me filter category. It picks either a logo, a mode icon or
 * a tinted category icon, and derives a label and a summary of the enabled lines. It then chooses
 * a plain switch or a value switch that also has a category click. Whether a single operator is
 * found decides both the label and where the icon comes from.
 */
package app.aroundme.mapfilters2

import android.content.Context
import androidx.core.content.ContextCompat
import app.resources6.BikeResIds
import app.eventmapping.toDescriptionRes
import app.layout2.Categories
import app.listitems.ListItem
import app.marker.getCachedDrawable
import app.transport.proximity.toIconAndColor
import app.transport.proximity.toNetworkType
import app.transport.proximity.toStringResource
import com.calberio.model.core.data.network.AppNetwork
import core.option.Option
import core.option.none
import core.option.orNull
import core.option.toOption
import map.options.AroundMeItem

/**
 * Yields an operator only when the category has exactly one line item, that line is not enabled,
 * and its operators map has exactly one key. Any other shape gives none.
 */
private fun Categories.findSingleOperator(): Option<AppNetwork.Operator> {
    if (lineItems.size != 1) return none()
    val line = lineItems.single()
    if (line.enabled) return none()
    val operators = line.operators.keys
    if (operators.size != 1) return none()
    return operators.single().toOption()
}

fun AroundMeItem.createSettingsItem(
    context: Context,
    onItemClicked: (item: ListItem, option: AroundMeItem) -> Unit,
    onItemCategoryClicked: (item: ListItem, option: AroundMeItem) -> Unit,
): ListItem {

    val singleOperator = category.findSingleOperator().orNull
    // The network type is looked up only when there is no single operator, so a logo and a mode
    // icon are never both set.
    val specialNetworkType = if (singleOperator == null) category.category.toNetworkType() else null

    // Gives a pair of resource icon and logo URL, at most one of them non-null.
    val icon = when {
        singleOperator != null -> {
            null to singleOperator.logoUrl
        }
        specialNetworkType != null -> {
            null to null
        }
        else -> {
            val (colorRes, iconRes) = category.category.toIconAndColor()
            val background = BikeResIds.iconBackground
            // With no color the raw drawable is used. With a color, a cached drawable tinted with
            // the resolved color is preferred, and the untinted drawable is the fallback when that
            // call returns null.
            if (colorRes == null) {
                ListItem.Icon(
                    iconRes,
                    iconTint = colorRes,
                    background = background,
                    backgroundTint = colorRes,
                    drawable = ContextCompat.getDrawable(context, iconRes),
                ) to null
            } else {
                val drawable =
                    getCachedDrawable(context, iconRes, ContextCompat.getColor(context, colorRes))
                        ?: ContextCompat.getDrawable(context, iconRes)
                ListItem.Icon(
                    iconRes,
                    iconTint = colorRes,
                    background = background,
                    backgroundTint = colorRes,
                    drawable = drawable,
                ) to null
            }
        }
    }

    val (iconItem, logoUrl) = icon

    val subLineNames = category.lineItems.filter { it.enabled }.let { lines ->
        lines.map { line ->
            line.operators.keys.map { operator -> operator.name }
        }
        .flatten()
        .takeIf { it.isNotEmpty() }

    }

    val noNamesLinesDescriptions =
        category.lineItems.filter { line -> line.enabled && line.operators.keys.isEmpty() }
            .let { filtered ->
                filtered.map { line -> context.getString(line.toDescriptionRes()) }
                    .takeIf { it.isNotEmpty() }
            }

    // Descriptions come first, then operator names, joined by comma and space: one enabled line
    // without operators plus one with operators A and B gives its description, then "A, B". A
    // blank result becomes a null value description.
    val subLineNamesString = if(singleOperator == null) (noNamesLinesDescriptions.orEmpty() + subLineNames.orEmpty()).joinToString() else ""

    val label = singleOperator?.name ?: context.getString(category.category.toStringResource())

    // Any enabled line selects the value switch. The logo URL is non-null only with a single
    // operator, whose line is disabled, so it can only occur in the plain switch branch.
    return if (category.lineItems.any { line ->
            line.enabled
        }) {
        ListItem.SwitchValue(
            id = category.category.name,
            icon = iconItem,
            modeIcon = specialNetworkType,
            title = label,
            enabled = true,
            checked = state != AroundMeItem.State.Disabled,
            valueDescription = subLineNamesString.takeIf { it.isNotBlank() },
            switchAction = { item, _ ->
                onItemClicked.invoke(item, this@createSettingsItem)
            },
            clickAction = { item ->
                onItemCategoryClicked.invoke(item, this@createSettingsItem)
            },
        )
    }else{
        ListItem.Switch(
            id = category.category.name,
            icon = iconItem,
            iconUrl = logoUrl,
            modeIcon = specialNetworkType,
            title = label,
            checked = state != AroundMeItem.State.Disabled,
            valueDescription = subLineNamesString.takeIf { it.isNotBlank() },
            action = { item, _ ->
                onItemClicked.invoke(item, this@createSettingsItem)
            },
        )
    }
}
