package app.route.domain

import app.layout2.LineLayout
import app.layout2.LineLayout.LineType
import app.line3.TransportMode
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.flow.first
import velvaNix.VelvaNix

class GetDisplayedRouteTabUseCase(
    private val velvaNix: VelvaNix,
    private val appNetworkManager: AppNetworkManager,
) {
    /**
     * Return the list of tabs whose modes are all excluded
     *
     * In the config there is several Itinerary Tab,  each with different modes.
     * If all mode of this tab are disabled, the tab is not available
     */
    fun getAvailableTabs(excludedModesList: List<TransportMode>): List<LineType> {
        val itineraryAvailableTabs = mutableListOf<LineType>()
        // Valid modes of the first TRANSPORT tab; empty when no such tab exists.
        val transportTabAvailableModes =
            appNetworkManager.getNetwork().layouts.itineraryTabs.firstOrNull { lineLayout -> lineLayout.type == LineType.TRANSPORT }?.modes?.filter { TransportMode.fromValue(it.value) != null }
                ?: emptyList()
        appNetworkManager.getNetwork().layouts.itineraryTabs.forEach {
            val tabAvailableModes: List<TransportMode> = filterTabModes(it, transportTabAvailableModes)
            // containsAll is true for an empty list, so a tab left with no modes of its own is
            // always reported.
            if (excludedModesList.containsAll(tabAvailableModes)) {
                itineraryAvailableTabs.add(it.type)
            }
        }

        return itineraryAvailableTabs
    }

    suspend fun getDisplayedTabs(): List<LineType> {
        // No saved trip planner means nothing is excluded.
        val excludedModes = velvaNix.getTripPlanner().first()?.excludedModes
        val tabs = getAvailableTabs(excludedModes ?: emptyList())
        // Keeps the configured order and removes every tab whose modes are all excluded.
        return appNetworkManager.getNetwork().layouts.itinerary.toList() - tabs.toSet()
    }

    /**
     * This function filters the tab [itinerary] to get only the modes that are available on the tab
     *
     * If the tab is a Transport tab, we return all modes of this tab
     * If the tab is not a Transport tab, we return modes that are not available on the Transport tab
     */
    fun filterTabModes(
        itinerary: LineLayout,
        transportTabAvailableModes: List<TransportMode>,
    ): List<TransportMode> {
        val itineraryTabAvailableModes = mutableListOf<TransportMode>()
        when (itinerary.type) {
            // The transport tab keeps all its modes, without the isValid filter.
            LineType.TRANSPORT -> itineraryTabAvailableModes.addAll(itinerary.modes)
            else -> itinerary.modes.forEach { itineraryTab ->
                if (!transportTabAvailableModes.contains(itineraryTab)) {
                    itineraryTabAvailableModes.add(itineraryTab)
                }
            }
        }

        return itineraryTabAvailableModes
    }
}
