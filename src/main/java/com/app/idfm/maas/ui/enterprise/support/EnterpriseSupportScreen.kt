/*
 * Renders the enterprise support screen from view-model state. The public overload collects the
 * state flow and hands it to the internal overload, which shows an error card, a spinner or a lazy
 * list. An extension builds the list by mapping each support item kind to its card, then appends a
 * fixed unlink button after the items. Click callbacks pass through unchanged, so navigation and
 * the unlink action stay with the caller.
 */
package com.app.idfm.maas.ui.enterprise.support

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.idfm.R
import com.app.idfm.maas.data.enterprise.support.model.Incentives.UrlType as UrlButtonType
import com.app.idfm.maas.ui.enterprise.support.components.EnterpriseDetailCard
import com.app.idfm.maas.ui.enterprise.support.components.EnterpriseSupportCard
import com.app.idfm.maas.ui.enterprise.support.components.ToolbarExtension
import com.app.idfm.maas.ui.enterprise.support.components.UrlButton
import com.calberio.maas.ui.serveractionviews.telveto.components.GenericErrorCard

@Composable
fun EnterpriseSupportScreen(
    viewModel: EnterpriseSupportViewModel,
    goToDetail: (EnterpriseSupportItem.Section) -> Unit,
    onSupportItemClick: (EnterpriseSupportItem.Url) -> Unit,
    call: () -> Unit,
) {
    // collectAsState turns the view model's state into Compose state, so each new emission
    // recomposes the inner screen; the caller's callbacks are only renamed here.
    EnterpriseSupportScreen(
        state = viewModel.state.collectAsState().value,
        onSupportClick = goToDetail,
        onUrlClick = onSupportItemClick,
        onUnlinkClick = call,
    )
}

@Composable
internal fun EnterpriseSupportScreen(
    state: EnterpriseSupportState,
    onSupportClick: (EnterpriseSupportItem.Section) -> Unit,
    onUrlClick: (EnterpriseSupportItem.Url) -> Unit,
    onUnlinkClick: () -> Unit,
) {
    // The toolbar extension is emitted first in every branch, above the error card, spinner or
    // list.
    ToolbarExtension()
    // The error flag is tested before loading, so a state with both flags set shows the error card
    // rather than the spinner.
    when {
        state.error -> {
            GenericErrorCard(
                modifier = Modifier.padding(top = 20.dp),
                title = stringResource(com.calberio.core.R.string.error_generic),
                description = stringResource(com.calberio.core.R.string.currently_impossible_use_service_error_message),
            )
        }
        state.loading -> {
            Box(modifier = Modifier.fillMaxWidth()) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
        else -> {
            val supportList = state.items
            // True when the list holds no basic support content at all.
            val showSearchError = remember(supportList) {
                supportList?.filterIsInstance<EnterpriseSupportItem.Section.Basic>()
                    ?.isEmpty() ?: true
            }
            when {
                // A null or empty list shows the same generic error as a failed load.
                supportList.isNullOrEmpty() -> {
                    GenericErrorCard(
                        modifier = Modifier.padding(top = 20.dp),
                        title = stringResource(com.calberio.core.R.string.error_generic),
                        description = stringResource(com.calberio.core.R.string.currently_impossible_use_service_error_message),
                    )
                }
                else -> {
                    LazyColumn(modifier = Modifier.padding(top = 20.dp)) {
                        supportList.buildSupportList(
                            showSearchError = showSearchError,
                            onItemClick = onSupportClick,
                            onLinkItemClick = onUrlClick,
                            onUnlinkClick = onUnlinkClick,
                            scope = this
                        )
                    }
                }
            }
        }
    }
}

/**
 * Adds one lazy row per support item in list order, then the unlink row. No key is given for the
 * item rows, so they are identified by position.
 */
private fun List<EnterpriseSupportItem>.buildSupportList(
    showSearchError: Boolean,
    onItemClick: (EnterpriseSupportItem.Section) -> Unit,
    onLinkItemClick: (EnterpriseSupportItem.Url) -> Unit,
    onUnlinkClick: () -> Unit,
    scope: LazyListScope,
) {
    scope.run {
        items(this@buildSupportList) { item ->
            when (item) {
                is EnterpriseSupportItem.Section.Details -> {}
                is EnterpriseSupportItem.Section.Basic -> {
                    EnterpriseSupportCard(
                        support = item,
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .padding(top = 20.dp),
                        onSupportClick = { onItemClick(item) },
                    )
                }
                is EnterpriseSupportItem.Header -> {
                    EnterpriseDetailCard(
                        logoUrl = item.logoUrl,
                        name = item.name,
                        modifier = Modifier.padding(horizontal = 10.dp),
                    )
                    // In the Header-plus-Url example above, the header card is followed by the
                    // no-content card, then the Url button and the unlink button. Every Header
                    // item in the list repeats this card.
                    if (showSearchError) {
                        GenericErrorCard(
                            modifier = Modifier.padding(top = 20.dp),
                            title = stringResource(R.string.enterprise_support_no_content_title),
                            description = stringResource(R.string.enterprise_support_no_content_description),
                        )
                    }
                }
                is EnterpriseSupportItem.Url -> {
                    UrlButton(
                        item = item,
                        modifier = Modifier
                            .padding(
                                top = when (item.type) {
                                    UrlButtonType.SECONDARY -> 20.dp
                                    UrlButtonType.INFO -> 16.dp
                                },
                            )
                            .padding(
                                horizontal = when (item.type) {
                                    UrlButtonType.SECONDARY -> 10.dp
                                    UrlButtonType.INFO -> 2.dp
                                },
                            ),
                        onUrlClick = { onLinkItemClick(item) },
                    )
                }
            }
        }
        // The fixed key keeps this last row distinct from the positional item rows above it.
        item(key = "dissociate-button") {
            TextButton(
                modifier = Modifier.padding(horizontal = 2.dp),
                onClick = { onUnlinkClick() },
                content = ComposableSingletonsEnterpriseSupportScreenKt.lambda_1,
            )
        }
    }
}
