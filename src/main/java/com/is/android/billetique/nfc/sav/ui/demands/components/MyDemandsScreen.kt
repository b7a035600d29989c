/*
 * Shows a list of demands split into tabs. A header with a tab toggle sits at the top, and below
 * it one content view is chosen from the state. Tab labels come from each tab's string resource.
 * The selected position is found by looking up activeTab in tabs. Both callbacks are passed
 * through unchanged, so the caller owns the tab and the loading state.
 */
package com.`is`.android.billetique.nfc.sav.ui.demands.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.common.EmptyStateView
import com.calberio.design.idfm.compose.components.common.LoadingStateView
import com.calberio.design.idfm.compose.components.common.SavToolbarHeader
import com.`is`.android.billetique.nfc.R
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsState
import com.`is`.android.billetique.nfc.sav.ui.demands.MyDemandsTab
import com.`is`.android.billetique.nfc.sav.ui.demands.noDataMessage
import com.`is`.android.billetique.nfc.sav.ui.demands.tabName
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * Holds no state of its own, so it redraws only from the tabs, activeTab and state passed in.
 */
@Composable
internal fun MyDemandsScreen(
    tabs: ImmutableList<MyDemandsTab>,
    activeTab: MyDemandsTab,
    state: MyDemandsState ,
    onTabChange: (Int) -> Unit,
    onDemandClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // With TopStart alignment, both children are anchored top-left, and the toggle group,
        // drawn later, overlays the header.
        Box(contentAlignment = Alignment.TopStart) {
            SavToolbarHeader(modifier = Modifier.fillMaxWidth())
            // indexOf gives -1 when activeTab is not among tabs.
            ButtonToggleGroup(
                selectedIndex = tabs.indexOf(activeTab),
                tabs = tabs.map { stringResource(it.tabName) }.toImmutableList(),
                onTabChange = onTabChange,
                modifier = Modifier
                    .padding(
                        horizontal = MaterialTheme.spacings.medium,
                        vertical = MaterialTheme.spacings.medium
                    )
            )
        }
        when {
            // Branches are checked in order, so loading wins over error. With loading and error
            // both true, only the loader shows.
            state.loading -> LoadingStateView()
            state.error -> EmptyStateView(
                message = stringResource(R.string.my_demands_list_load_error),
                icon = R.drawable.ticketing_warning_mask,
                modifier = Modifier
                    .padding(horizontal = MaterialTheme.spacings.small),
            )
            // The empty message depends on the active tab, so each tab can explain its own lack of
            // data.
            state.items.isEmpty() ->
                EmptyStateView(
                    stringResource(activeTab.noDataMessage),
                    modifier = Modifier.padding(horizontal = MaterialTheme.spacings.small)
                )
            // Reached only when items exist, so every state renders exactly one view under the
            // header.
            state.items.isNotEmpty() -> DemandsList(
                currentTab = activeTab,
                itemsList = state.items,
                onDemandClick = onDemandClick
            )
        }

    }
}
