/*
 * Turns the sub-level filters stored for one category into switch rows for a settings list,
 * rebuilding them each time the repository stream emits. The first row toggles the whole category,
 * and its checked state summarises every filter. The remaining rows come only from active filters,
 * each labelled and given an icon from the network's brand, the filter's transport mode or its
 * layer type. No callback runs here: each row's action passes the category or the original filter
 * to a handler the caller supplies.
 */
package app.aroundme.mapfilters2

import android.content.Context
import android.content.res.Resources
import app.aroundme.mapfilters.MapFiltersRepository
import app.eventmapping.toDescriptionRes
import app.eventmapping.toIconRes
import app.eventmapping.toLabelRes
import app.layout2.Categories
import app.listitems.ListItem
import app.marker.getCachedDrawable
import app.marker.getModeName
import app.resources4.ColorIds
import app.resources6.BikeResIds
import app.strings.StringIds
import app.line3.TransportMode
import app.util.mapDataFlow
import com.calberio.model.core.data.network.AppNetworkManager
import com.calberio.repository.aroundme.v2.database.DbMapFilters
import map.options.AroundMeItem
import org.mobilenativefoundation.store.store5.StoreReadRequest
import org.mobilenativefoundation.store.store5.StoreReadResponse
import kotlinx.coroutines.flow.Flow

class SublevelSettingsItemsUseCase(
    private val context: Context,
    private val resources: Resources,
    private val mapFiltersRepository: MapFiltersRepository,
    private val networkManager: AppNetworkManager,
) {

    /**
     * Without refresh, Store calls its fetcher only when nothing is stored yet for the category
     * name.
     */
    fun buildSettingsItems(
        category: Categories.Category,
        onToggleWholeCategory: (ListItem, Categories.Category) -> Unit,
        onClick: (ListItem, DbMapFilters) -> Unit,
    ): Flow<StoreReadResponse<List<ListItem>>> =
        mapFiltersRepository.subLevelFilters.stream(StoreReadRequest.cached(category.name, false)).mapDataFlow { filters -> filters.run {
            // The summary counts inactive filters too, although they get no row. An empty list
            // counts as Enabled. Two filters with one enabled give PartiallyDisabled, and that
            // still checks the enable-all switch, because only Disabled unchecks it.
            val state = if (isEmpty() || all { it.isEnabled }) {
                AroundMeItem.State.Enabled
            } else if (none { it.isEnabled }) {
                AroundMeItem.State.Disabled
            } else {
                AroundMeItem.State.PartiallyDisabled
            }

            (listOf<ListItem>(
                ListItem.Switch(
                    id = "enable-all",
                    title = resources.getString(StringIds.enableAllTitle),
                    checked = state != AroundMeItem.State.Disabled,
                    action = { item, _ ->
                        onToggleWholeCategory(item, category)
                    }
                )
            ) + filter { it.isActive }.map { item ->
                val brand = networkManager.network.brands[item.operator]
                // An unknown layer name is treated as absent, so the row still shows with a
                // brand or mode label.
                val lineItem = try {
                    // A filter with no type gets no line item, so its row loses the layer-based
                    // mode fallback, description label and icon.
                    item.type?.let { layer ->
                        Categories.LineItem.create(
                            layer,
                            emptyMap(),
                            emptyMap(),
                            emptyMap(),
                            item.isActive,
                            item.isEnabled
                        )
                    }
                } catch (t: Throwable) {
                    null
                }

                // The filter's own mode wins. Only when it does not resolve is a mode inferred
                // from the parking and bike line item subtypes; any other subtype leaves it null.
                val mode: TransportMode? = TransportMode.fromValue(item.mode)
                    ?: when (lineItem) {
                        is Categories.LineItem.Park -> TransportMode.PARK
                        is Categories.LineItem.ParkAndRide -> TransportMode.PARKANDRIDE
                        is Categories.LineItem.BikePark -> TransportMode.BIKEPARK
                        is Categories.LineItem.SecureBikePark -> TransportMode.SECUREBIKEPARK
                        is Categories.LineItem.BikeSharingStation -> TransportMode.BIKESHARINGSTATION
                        else -> null
                    }

                // A brand name beats a mode name, which beats the line item description; with none
                // of them the title is empty.
                val label = when {
                    brand != null -> brand.name
                    mode != null -> mode.getModeName(resources)
                    lineItem != null -> resources.getString(lineItem.toDescriptionRes())
                    else -> ""
                }

                // Fallback id when neither mode, brand nor line item provides one
                val id = mode?.name ?: item.operator ?: lineItem?.let { it::class.simpleName }
                    ?: item.id.toString()

                // A brand logo URL suppresses both the mode icon and the layer icon, so only the
                // remote logo shows.
                val modeIcon = if (brand?.logoUrl == null) mode else null

                // When the line item has no icon resource, the tint falls back to the default
                // colour and the background tint to transparent.
                val iconItem = lineItem?.let {
                    val icon = it.toLabelRes()
                    ListItem.Icon(
                        icon = icon,
                        iconTint = it.toIconRes() ?: ColorIds.defaultIconTint,
                        background = BikeResIds.iconBackground,
                        backgroundTint = it.toIconRes() ?: android.R.color.transparent,
                        drawable = getCachedDrawable(
                            context,
                            icon,
                            context.getColor(it.toIconRes() ?: ColorIds.defaultIconTint)
                        )
                    )
                }

                // Rows stay enabled whatever the filter state. The id prefers the mode name, then
                // the operator, then the line item class name, then the numeric filter id, so a
                // row with no mode and operator "X" gets id "X".
                ListItem.Switch(
                    id = id,
                    icon = if (brand?.logoUrl == null) iconItem else null,
                    iconUrl = brand?.logoUrl,
                    modeIcon = modeIcon,
                    title = label ?: "",
                    checked = item.isEnabled,
                    enabled = true,
                    action = { listItem, _ ->
                        onClick(listItem, item)
                    }
                )
            })
        } }
}
