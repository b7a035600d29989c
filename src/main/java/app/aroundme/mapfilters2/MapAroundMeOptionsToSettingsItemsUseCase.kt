/*
 * Turns each emission of observed map options into the flat list of settings rows shown to the
 * user. Equal consecutive snapshots are dropped. Each remaining snapshot is built into headers,
 * switches and checkable circle buttons. The built list is then regrouped so that buttons sharing
 * a group id sit inside one circle list. Every row captures one of the caller's click lambdas, so
 * taps go back to the caller with the option, style, layer or operator the row came from.
 */
package app.aroundme.mapfilters2

import android.content.Context
import app.resources4.ColorIds
import org.mobilenativefoundation.store.store5.StoreReadResponse
import app.listitems.ListItem
import app.marker.getModeColorRes
import app.marker.resolveModeColor
import app.text.TextValue.ResTextValue
import app.strings.StringResIds
import app.text.TextValue
import app.util.mapDataFlow
import app.util.replaceWhere
import com.calberio.model.core.data.network.AppNetwork
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import map.options.AroundMeCategory
import map.options.AroundMeItem
import map.options.MapOptions
import map.options.MapStyle

internal class MapAroundMeOptionsToSettingsItemsUseCase(private val fetch: AroundMeOptionsFlowSource) {

    fun fetchSettingsItems(
        context: Context,
        brands: Map<String, AppNetwork.Operator?>,
        onFilterClicked: (item: ListItem, option: AroundMeItem) -> Unit,
        onFilterCategoryClicked: (item: ListItem, option: AroundMeItem) -> Unit,
        onStyleClicked: (button: ListItem, style: MapStyle) -> Unit,
        onLayerClicked : (button:ListItem, category:AroundMeCategory?, operator:String?, selected:Boolean) -> Unit,
        onOperatorLayerClicked : (button:ListItem, item:String) -> Unit
    ) : Flow<StoreReadResponse<List<ListItem>>> {
        // Rows and their lambdas are rebuilt only when the response differs from the previous one,
        // and grouping runs on every list that gets built.
        return groupButtonsTogether(
            fetch.observeOptions()
                .distinctUntilChanged()
                .mapDataFlow { options ->
                    options.buildSettingsItems(
                        context,
                        brands,
                        onFilterClicked,
                        onFilterCategoryClicked,
                        onStyleClicked,
                        onLayerClicked,
                        onOperatorLayerClicked,
                    )
                }
        )
    }

    // Collects the checkable circle buttons of each group into a single circle list.
    private fun groupButtonsTogether(
        flow: Flow<StoreReadResponse<List<ListItem>>>
    ): Flow<StoreReadResponse<ImmutableList<ListItem>>> {
        // Folds in input order. Each circle button joins the circle list for its group id. That
        // list is placed where the group's first button appeared, so later buttons of the same
        // group join it even when other rows came in between. Example: [Header A, button g1 x,
        // button g1 y, Header B, button g2 z] becomes [Header A, list g1 [x, y], Header B, list g2
        // [z]].
        return flow.mapDataFlow { list ->
            list.fold(mutableListOf<ListItem>()) { acc, item ->
                if (item is ListItem.CheckableCircleButton) {
                    val pair = acc.filterIsInstance<ListItem.CheckableCircleList>().firstOrNull {
                        it.groupId == item.groupId
                    } ?: ListItem.CheckableCircleList(
                        "circlelist-" + item.groupId,
                        item.groupId,
                        items = emptyList(),
                    ).also {
                        // The new empty list must be in the accumulator before replaceWhere runs,
                        // so that it can be matched and filled.
                        acc.add(it)
                    }
                    // The list is not mutated; the matching entry is swapped for a copy with the
                    // button appended, matched by the same group id used in the lookup.
                    acc.replaceWhere(pair.copy(items = pair.items + item)) {
                        it is ListItem.CheckableCircleList && it.groupId == pair.groupId
                    }.toMutableList()
                } else {
                    acc.add(item)
                    acc
                }
            }.toImmutableList()
        }
    }

    /**
     * Builds the ungrouped rows for one snapshot. Buttons within one section share a group id so
     * that groupButtonsTogether can fold them into a single circle list.
     */
    private fun MapOptions.buildSettingsItems(
        context: Context,
        brandLogos: Map<String, AppNetwork.Operator?>,
        onFilterClicked: (item: ListItem, option: AroundMeItem) -> Unit,
        onFilterCategoryClicked: (item: ListItem, option: AroundMeItem) -> Unit,
        onStyleClicked: (button: ListItem, style: MapStyle) -> Unit,
        onLayerClicked : (button:ListItem, category:AroundMeCategory?, operator:String?, selected:Boolean) -> Unit,
        onOperatorLayerClicked : (button:ListItem, item:String) -> Unit
    ): List<ListItem> {

        val filtersItems = filters.map { option ->
            option.createSettingsItem(
                context,
                onFilterClicked,
                onFilterCategoryClicked,
            )
        }
        // Each style category yields its header followed by one button per style. A category with
        // no styles gives null and is dropped, so no empty header appears. If
        // BetaSettingsScreen.valueOf throws here, the exception leaves this method.
        val styleItems = styles.mapNotNull { option ->

            val category = BetaSettingsScreen.valueOf(option.category)
            val header =
                ListItem.Header(category.labelRes.toString(), ResTextValue(category.labelRes))

            option.styles.map {
                val state = BetaSettingsState.fromStyle(it.style)

                ListItem.CheckableCircleButton(
                    it.style.name,
                    groupId = option.category,
                    icon = ListItem.Icon(
                        state.iconRes,
                        iconTint = 0,
                        background = 0,
                        backgroundTint = 0,
                    ),
                    title = context.getString(state.labelRes),
                    checked = it.enabled,
                    iconUrl = null,
                    false,
                    clickAction = { button ->
                        onStyleClicked.invoke(button, it.style)
                    },
                )
            }
                .let { buttons -> listOf(header).plus(buttons).takeIf { buttons.isNotEmpty() } }

        }.flatten()

        // Has the same header-plus-buttons shape as the styles. A category whose lookup fails is
        // skipped through runCatching and mapNotNull, and the rest of the build goes on.
        val layerItems = layers.mapNotNull { option ->

            val category = runCatching { BetaSettingsScreen.valueOf(option.category) }.getOrNull()
            category?.let {
                val header = ListItem.Header(it.labelRes.toString(), ResTextValue(it.labelRes))
                option.types.mapIndexed { index, layerOption ->

                    val typeOption = layerOption.layer?.let { layer -> LayerTypeOption.fromCategory(layer) }
                    val label = if (typeOption == null) brandLogos[layerOption.operator]?.name ?: "" else context.getString(typeOption.labelRes)

                    // The id falls back from the layer name to the operator to the list position;
                    // e.g. a third entry with neither gets id "2". The fourth click argument is
                    // the layer's requiresLocation flag, or false when there is no layer.
                    ListItem.CheckableCircleButton(
                        id = layerOption.layer?.name ?: layerOption.operator ?: index.toString(),
                        groupId = option.category,
                        icon = typeOption?.let{ListItem.Icon(it.iconRes, iconTint = 0, background = 0, backgroundTint = 0)},
                        title = label,
                        checked = layerOption.enabled,
                        iconUrl = brandLogos[layerOption.operator]?.logoUrl,
                        false,
                        clickAction = { button ->
                            onLayerClicked.invoke(button, layerOption.layer, layerOption.operator, layerOption.layer?.requiresLocation?:false)
                        },
                    )
                }.let { buttons -> listOf(header).plus(buttons).takeIf { buttons.isNotEmpty() } }
            }

        }.flatten()

        // All operator layer buttons share the group id OPERATORS and so end up in one circle
        // list. A resource icon is built only when the brand entry has a first mode that
        // getModeColorRes maps to a resource. Otherwise the button has no resource icon and shows
        // only the logo URL, if any.
        val operatorLayerButtons = operatorLayers.map { operatorLayerOption ->

            ListItem.CheckableCircleButton(
                id = "operator-layers-${operatorLayerOption.operatorId}",
                groupId = "OPERATORS",
                icon = brandLogos[operatorLayerOption.operatorId]?.modes?.firstOrNull()
                    ?.let { mode -> mode.getModeColorRes()?.let { mode to it } }
                    ?.let { (mode,resource) ->
                        ListItem.Icon(
                            resource,
                            iconTint = ColorIds.modeIconTint,
                            background = resolveModeColor(mode)!!,
                            backgroundTint = 0,
                        )
                    },
                title = brandLogos[operatorLayerOption.operatorId]?.name?:"",
                checked = operatorLayerOption.enabled,
                iconUrl = brandLogos[operatorLayerOption.operatorId]?.logoUrl,
                false,
                clickAction = { button ->
                    onOperatorLayerClicked.invoke(button, operatorLayerOption.operatorId)
                },
            )
        }

        // The header only shows when there is at least one operator layer.
        val operatorLayers: List<ListItem> = listOfNotNull(
            listOf(ListItem.Header("operator-layers-header", ResTextValue(StringResIds.operatorLayersTitle)))
                .takeIf { operatorLayerButtons.isNotEmpty() },
            operatorLayerButtons,
        ).flatten()

        // The top header appears only when there are filter rows. The other sections bring their
        // own headers, so an empty section adds nothing.
        return (listOf(ListItem.Header(StringResIds.layersTitle.toString(), ResTextValue(StringResIds.layersTitle)))
            .takeIf { filtersItems.isNotEmpty() } ?: emptyList())
            .plus(filtersItems)
            .plus(styleItems)
            .plus(layerItems)
            .plus(operatorLayers)
    }

}
