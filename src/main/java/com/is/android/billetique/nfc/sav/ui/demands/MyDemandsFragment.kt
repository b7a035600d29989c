/*
 * Shows the user's demands as tabs in Compose. The tab list, the view state and the active tab
 * come from a Koin-injected view model, and tab changes and demand taps go back to it. Tapping a
 * demand opens the details screen for its case number and asks the view model to refresh when that
 * screen sends back a result. Analytics events are tracked when the view is created and on each
 * demand tap.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.sdktagmanager.events.BatchEvents
import com.calberio.sdktagmanager.events.Events
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.demands.components.MyDemandsScreen
import com.`is`.android.sharedextensions.getCompatColor
import com.ncapdevi.fragnav.ToolbarOptions
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyDemandsFragment : ComposeFragment() {

    val viewModel: MyDemandsViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to this fragment with a new view tracks the
        // screen event again.
        viewModel.sdkTagManager.track(
            Events.MY_DEMANDS_18.value
        ) {
            configureMatomo { }
            configureSolraren { }
        }
    }

    @Composable
    override fun SetContent() {

        val tabs = viewModel.tabs
        // collectAsState recomposes the screen whenever the view model emits a new state or a new
        // active tab.
        val viewState: MyDemandsState by viewModel.viewState.collectAsState()
        val activeTab: MyDemandsTab by viewModel.activeTab.collectAsState()

        MyDemandsScreen(
            tabs = tabs,
            activeTab = activeTab,
            viewState = viewState,
            onTabChange = ::onTabChange,
            onDemandClick = ::onDemandClick
        )
    }

    fun onTabChange(newTabIndex: Int) {
        // Maps the index reported by the screen back to a tab object, so the index must lie within
        // tabs.
        viewModel.changeTab(viewModel.tabs[newTabIndex])
    }

    override fun hasToolbar(): ToolbarOptions {
        val context = requireContext()

        val backgroundColor = context.getCompatColor(
            com.calberio.design.idfm.compose.R.color.ticketing_toolbar_background_color
        )

        return ToolbarOptions(
            title = getString(R.string.my_demands_navbar_title),
            backgroundColor = backgroundColor,
            showShadow = false,
            elevation = 0f
        )
    }

    fun onDemandClick(caseNumber: Int) {
        findNavController().navigateWithResult(DemandDetailsFragment.newInstance(caseNumber)) {
            // Results are tied to this key, and the block below calls onDemandUpdated so the list
            // reflects changes made on the details screen.
            setRequestKey("DEMAND_UPDATED")
            result {
                viewModel.onDemandUpdated()
            }
        }

        viewModel.sdkTagManager.track {
            trackBatchEvent(BatchEvents.MYSPACE_DETAIL_REQUEST.value)
        }
    }
}
