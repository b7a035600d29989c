/*
 * Shows the enterprise support details screen in Compose. The public entry point collects the view
 * model's state flow and passes each snapshot to a stateless overload. That overload draws the
 * toolbar extension, then exactly one of four things: an error card, a centered spinner, the same
 * error card for a missing or empty list, or a lazy list of items. Only header and details items
 * produce visible rows, and details rows pass their item to the caller's click callback. The
 * preview renders the stateless overload inside the app theme with states from a parameter
 * provider.
 */
package com.app.idfm.maas.ui.enterprise.support.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportItem
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportState
import com.app.idfm.maas.ui.enterprise.support.components.EnterpriseDetailCard
import com.app.idfm.maas.ui.enterprise.support.components.ToolbarExtension
import com.calberio.core.R
import com.calberio.design.compose.ui.BackgroundSurface
import com.calberio.design.compose.ui.InstantTheme
import com.calberio.maas.ui.serveractionviews.telveto.components.GenericErrorCard

@Composable
fun EnterpriseSupportDetailsScreen(
    viewModel: EnterpriseSupportDetailsViewModel,
    onAskSupportClick: (item: EnterpriseSupportItem.Section.Details) -> Unit,
) {
    // collectAsState triggers recomposition on each new emission, and the delegate always reads
    // the latest snapshot.
    val state: EnterpriseSupportState by viewModel.state.collectAsState()

    EnterpriseSupportDetailsScreen(state = state, onAskSupportClick = onAskSupportClick)
}

@Composable
private fun EnterpriseSupportDetailsScreen(
    state: EnterpriseSupportState,
    onAskSupportClick: (item: EnterpriseSupportItem.Section.Details) -> Unit,
) {
    ToolbarExtension()

    // Branch order sets priority: error beats loading, and loading beats the empty check. So a
    // state with both error and loading true shows the error card, and a loading state with null
    // items shows the spinner.
    when {
        state.error -> GenericErrorCard(
            title = stringResource(R.string.error_generic),
            description = stringResource(R.string.currently_impossible_use_service_error_message),
            modifier = Modifier.padding(top = 20.dp),
        )

        state.loading -> {
            // The Box fills the available area, so the child's own Center alignment overrides the
            // TopStart default and places the spinner in the middle.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }

        // A null or empty list reuses the generic failure card, so the else branch runs only with
        // at least one item.
        state.items.isNullOrEmpty() -> GenericErrorCard(
            title = stringResource(R.string.error_generic),
            description = stringResource(R.string.currently_impossible_use_service_error_message),
            modifier = Modifier.padding(top = 20.dp),
        )

        else -> LazyColumn(
            modifier = Modifier.padding(top = 20.dp)
        ) {
            // Url and Section.Basic items emit nothing, so they take no space. Each details row's
            // lambda captures that row's item, so the callback receives the clicked section.
            items(state.items) { item ->
                when (item) {
                    is EnterpriseSupportItem.Url -> {}
                    is EnterpriseSupportItem.Header -> EnterpriseDetailCard(
                        logoUrl = item.logoUrl,
                        name = item.name,
                        modifier = Modifier.padding(horizontal = 10.dp),
                    )

                    is EnterpriseSupportItem.Section.Basic -> Unit
                    is EnterpriseSupportItem.Section.Details -> EnterpriseSupportDetailCard(
                        support = item,
                        onAskSupportClick = { onAskSupportClick(item) },
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .padding(top = 20.dp),
                    )
                }
            }
        }
    }

}

/**
 * The preview provider supplies each state to render, covering the error, loading and list
 * branches as its data allows.
 */
@Preview
@Composable
fun EnterpriseSupportScreenPreview(
    @PreviewParameter(EnterpriseSupportDetailsScreenPreviewProvider::class) state: EnterpriseSupportState,
) {
    InstantTheme {
        BackgroundSurface {
            // The click handler is a no-op here because previews have no navigation.
            EnterpriseSupportDetailsScreen(
                state = state,
                onAskSupportClick = { _ -> },
            )
        }
    }
}
