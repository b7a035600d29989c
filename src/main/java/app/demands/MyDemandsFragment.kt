/*
 * Shows the user's demand list in Compose and routes user actions back to the view model or to
 * navigation. Tabs, UI state and the selected tab come from the view model. The two state flows
 * are collected so the screen recomposes on each emission. Opening a detail screen registers a
 * result listener that reloads the list.
 */
package app.demands

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.bottombar.ToolbarConfig
import app.demands.ui.MyDemandsScreen
import app.resources3.ResourceIds2
import app.tracking2.AnalyticsEvent
import app.tracking2.ValueEvent
import app.util.resolveColor
import com.calberio.design.compose.ui.ComposeFragment
import app.resources3.ColorIds
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class MyDemandsFragment : ComposeFragment() {
    private val viewModel by viewModel<MyDemandsViewModel>()

    @Composable
    override fun SetContent() {
        val tabs = viewModel.tabsList
        // collectAsState starts from the flow's current value and triggers recomposition whenever
        // a new state is emitted.
        val uiState by viewModel.observeUiState().collectAsState()
        val selectedTab by viewModel.observeSelectedTab().collectAsState()

        MyDemandsScreen(
            tabs = tabs,
            activeTab = selectedTab,
            state = uiState,
            onTabChange = ::onTabChange,
            onDemandClick = ::onDemandClick,
            onPrimaryAction = viewModel::reload,
            onSecondaryAction = ::goBack
        )
    }

    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            title = getString(ResourceIds2.my_demand_title_toolbar),
            bgColor = requireContext().resolveColor(ColorIds.toolbarBackground),
            hideNavigationIcon = false,
            elevation = 0f
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sends the page-view event each time the view is created, so recreating the view sends it
        // again. Both tracker configuration blocks are left empty.
        viewModel.sdkTagManager().track(ValueEvent.MY_DEMANDS.value) {
            configureMatomo {
            }
            configureSolraren {
            }
        }
    }

    private fun onDemandClick(caseNumber: Int) {
        // Reload the list when the detail screen reports that the demand was updated
        findNavController().navigateWithResult(DemandDetailsFragment.newInstance(caseNumber)) {
            requestKey = "DEMAND_UPDATED"
            setResultListener { viewModel.reload() }
        }

        // The click is tracked after navigation has been requested.
        viewModel.sdkTagManager().track { trackBatchEvent(AnalyticsEvent.MYSPACE_DETAIL_REQUEST.eventName) }
    }

    /**
     * newTabIndex is used directly as an index into tabsList, so it must lie within that list's
     * bounds.
     */
    private fun onTabChange(newTabIndex: Int) {
        viewModel.onTabSelected(viewModel.tabsList[newTabIndex])
    }

    private fun goBack() {
        findNavController().navigateBack()
    }
}
