/*
 * Builds the network-maps home widget from the tab names listed in the current network's layouts.
 * getItems turns each displayable tab name into a card configuration and maps it to a widget item
 * through the injected CardConfigMapper, marking the final card as last. getWidgetData wraps that
 * list in one WidgetItems emission. Each card's click callback is a bound private method that
 * calls navigateToIxdaNixTab for its own tab.
 */
package app.calranex

import analytics.FeedbackTracker
import app.bottombar.NavFragment
import app.config3.DrawableIds
import app.home.cards.CardConfigMapper
import app.home.cards.HomeCardConfig.NetworkMapsConfiguration
import app.layout2.WidgetType
import app.networkmaps.NetworkMapTabs.NetworkMapTab
import app.resources6.StringIds2
import app.widgets.FeatureKey
import app.widgets.WidgetItem
import app.widgets.WidgetItems
import com.calberio.model.core.data.network.AppNetworkManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NetworkMapsWidgetProvider(
    private val appNetworkManager: AppNetworkManager,
    private val sdkTagManager: FeedbackTracker,
    private val widgetItemProvider: CardConfigMapper,
) : FeatureKey {

    override val type: WidgetType = WidgetType.NETWORK_MAPS

    /**
     * Items are read once, when getWidgetData is called, not on each collection. A network with no
     * usable tabs gives a flow that completes without emitting anything.
     */
    override fun getWidgetData(scope: CoroutineScope): Flow<WidgetItem> {
        val items = getItems()
        return flow {
            if (items.isNotEmpty()) {
                emit(WidgetItems(items, false))
            }
        }
    }

    private fun getItems(): List<WidgetItem> {
        // A missing tab list is treated as empty, which gives no items and therefore no emission.
        val tabNames =
            appNetworkManager.getNetwork().layouts.networkMapsTabNames ?: emptyList()
        // Names for which fromName returns null are dropped. UNKNOWN and NETWORK are also removed
        // at this step, so the last-card index counts only tabs that become cards. For example,
        // the names NETWORK, LOCAL and REGIONAL give the tabs LOCAL and REGIONAL, and only
        // REGIONAL, at index 1 of size 2, is marked last.
        val tabs = tabNames.mapNotNull { NetworkMapTab.fromName(it) }
            .filter { it != NetworkMapTab.UNKNOWN && it != NetworkMapTab.NETWORK }
        // Because of the filter above, every remaining tab hits a non-null branch. The null branch
        // for UNKNOWN and NETWORK only makes the when exhaustive.
        return tabs.mapIndexedNotNull { index, tab ->
                val isLastCard = index == tabs.size - 1
                when (tab) {
                    NetworkMapTab.SCHEMATIC ->
                        widgetItemProvider.map(
                            NetworkMapsConfiguration(
                                titleRes = StringIds2.networkMapSchematicTitle,
                                iconRes = DrawableIds.networkMapIcon,
                                isLast = isLastCard,
                                onNetworkMapClicked = ::navigateToIxdaNixTab
                            )
                        )

                    NetworkMapTab.REGIONAL ->
                        widgetItemProvider.map(
                            NetworkMapsConfiguration(
                                titleRes = StringIds2.networkMapRegionalTitle,
                                iconRes = DrawableIds.networkMapIcon,
                                isLast = isLastCard,
                                onNetworkMapClicked = ::navigateToRegionalTab
                            )
                        )

                    NetworkMapTab.LOCAL ->
                        widgetItemProvider.map(
                            NetworkMapsConfiguration(
                                titleRes = StringIds2.networkMapLocalTitle,
                                iconRes = DrawableIds.networkMapIcon,
                                isLast = isLastCard,
                                onNetworkMapClicked = ::navigateToLocalTab
                            )
                        )

                    NetworkMapTab.UNKNOWN,
                    NetworkMapTab.NETWORK -> null
                }
            }
    }

    /**
     * Each wrapper fixes one tab, so a configuration can hold a plain callback that takes only the
     * fragment.
     */
    private fun navigateToIxdaNixTab(fragment: NavFragment) {
        NetworkMapTab.SCHEMATIC.navigateToIxdaNixTab(fragment)
    }
    private fun navigateToRegionalTab(fragment: NavFragment) {
        NetworkMapTab.REGIONAL.navigateToIxdaNixTab(fragment)
    }
    private fun navigateToLocalTab(fragment: NavFragment) {
        NetworkMapTab.LOCAL.navigateToIxdaNixTab(fragment)
    }
}
