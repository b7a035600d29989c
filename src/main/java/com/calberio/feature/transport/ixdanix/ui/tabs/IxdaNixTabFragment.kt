/*
 * Shows the network map tabs as a tab bar above a horizontal pager. Both are driven by a pager
 * state that the view model holds. Tabs and plans are collected from view model flows. Each page
 * change is forwarded to the view model. The page's tab then decides whether the zoomable
 * schematic or a plan list is drawn. Plan clicks open the plan's URL under its label.
 */
package com.calberio.feature.transport.ixdanix.ui.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import app.bottombar.NavFragment
import app.bottombar.ToolbarConfig
import app.ixdanix.compose.NetworkSchematicScreen
import app.ixdanix.compose.PlansTabScreen
import app.ixdanix.compose.TabBar
import app.transit.ui.openLink
import com.calberio.design.compose.ui.themedComposeView
import com.`is`.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The network maps: one page per tab that the network's layout names (schematic, regional, local),
 * opened on the tab given as the tab context. The schematic page shows the zoomable plan, the
 * others the network's plans, grouped, each opening its file.
 */
class IxdaNixTabFragment : NavFragment() {

    /**
     * Resolved through Koin and scoped to this fragment.
     */
    private val viewModel: IxdaNixTabViewModel by viewModel()

    /**
     * Returning a config gives the host toolbar the network maps title.
     */
    override fun hasToolbar() = ToolbarConfig(title = getString(R.string.str_network_maps_title))

    /**
     * The Compose view is built through themedComposeView, which applies the shared theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        themedComposeView { Content() }

    @Composable
    private fun Content() {
        // The view reads these as state, so it redraws whenever the tab list or the plans change.
        val tabs by viewModel.getTabsFlow().collectAsState()
        val plans by viewModel.getPlanFlow().collectAsState()
        // The pager state comes from the view model, so the tab bar, pager and schematic screen
        // all move the same pager.
        val pagerState = viewModel.getPagerState()
        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page at once and again on each change, so the view
            // model hears of the first page as well as later swipes.
            snapshotFlow { pagerState.currentPage }.collect { viewModel.onTabSelected(it) }
        }
        Column {
            TabBar(pagerState = pagerState, tabs = tabs.tabs)
            HorizontalPager(state = pagerState) { page ->
                when (val tab = tabs.tabs?.getOrNull(page)) {
                    // A page with no tab, because the list is still null or shorter than the page
                    // count, is left blank.
                    null -> Unit
                    // The schematic screen also gets the pager state along with the map state and
                    // visibility flag.
                    ScheduleTab.SchematicTab ->
                        NetworkSchematicScreen(mapState = viewModel.mapState, showMap = viewModel.isVisible, pagerState = pagerState)
                    else -> PlansTabScreen(
                        tab = tab,
                        plansTabState = plans,
                        onGroupItemClick = viewModel::selectGroupItem,
                        onPlanItemClick = { openLink(it.plan.label, it.plan.url) },
                    )
                }
            }
        }
    }
}
