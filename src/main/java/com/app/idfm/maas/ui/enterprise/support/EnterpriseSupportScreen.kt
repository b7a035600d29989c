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
import app.telveto.components.GenericErrorCard
import enterprise.support.components.EnterpriseDetailCard
import enterprise.support.components.EnterpriseSupportCard
import components.ToolbarExtensionContent
import components.UrlButton
import enterpriseresources.StringResources
import ng.EnterpriseSupportSingletons
import ng.EnterpriseSupportState
import ng.EnterpriseSupportViewModel
import model.SupportConfig.UrlButtonType
import app.resources6.StringIds2

@Composable
fun EnterpriseSupportScreen(
    viewModel: EnterpriseSupportViewModel,
    onSupportClick: (SupportItem.ContentItem) -> Unit,
    onUrlClick: (SupportItem.LinkItem) -> Unit,
    onUnlinkClick: () -> Unit,
) {
    // Recomposes with each new value the state flow emits.
    EnterpriseSupportScreen(
        state = viewModel.stateFlow.collectAsState().value,
        onSupportClick = onSupportClick,
        onUrlClick = onUrlClick,
        onUnlinkClick = onUnlinkClick,
    )
}

@Composable
fun EnterpriseSupportScreen(
    state: EnterpriseSupportState,
    onSupportClick: (SupportItem.ContentItem) -> Unit,
    onUrlClick: (SupportItem.LinkItem) -> Unit,
    onUnlinkClick: () -> Unit,
) {
    ToolbarExtensionContent()
    when {
        // Error is checked before loading, so a state with both flags set shows the error card,
        // not the spinner.
        state.error -> {
            GenericErrorCard(
                modifier = Modifier.padding(top = 20.dp),
                title = stringResource(StringIds2.genericErrorTitle),
                description = stringResource(StringIds2.genericErrorDescription),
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
                supportList?.filterIsInstance<SupportItem.ContentItem.BasicContent>()
                    ?.isEmpty() ?: true
            }
            when {
                // A null or empty list shows the same generic error card as an error state, and
                // the unlink button is not shown.
                supportList.isNullOrEmpty() -> {
                    GenericErrorCard(
                        modifier = Modifier.padding(top = 20.dp),
                        title = stringResource(StringIds2.genericErrorTitle),
                        description = stringResource(StringIds2.genericErrorDescription),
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

private fun List<SupportItem>.buildSupportList(
    showSearchError: Boolean,
    onItemClick: (SupportItem.ContentItem) -> Unit,
    onLinkItemClick: (SupportItem.LinkItem) -> Unit,
    onUnlinkClick: () -> Unit,
    scope: LazyListScope,
) {
    // run makes the LazyListScope the receiver, so items and item resolve on it, while
    // this@buildSupportList still names the list.
    scope.run {
        // DetailedContent still takes a lazy list slot but draws nothing. Items have no key, so
        // each row's identity follows its position.
        items(this@buildSupportList) { item ->
            when (item) {
                is SupportItem.ContentItem.DetailedContent -> {}
                is SupportItem.ContentItem.BasicContent -> {
                    EnterpriseSupportCard(
                        item = item,
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .padding(top = 20.dp),
                        onClick = { onItemClick(item) },
                    )
                }
                is SupportItem.Header2 -> {
                    EnterpriseDetailCard(
                        title = item.id,
                        description = item.title,
                        modifier = Modifier.padding(horizontal = 10.dp),
                    )
                    // The no-content card follows every Header2 item, so it repeats if the list
                    // holds several headers and no BasicContent.
                    if (showSearchError) {
                        GenericErrorCard(
                            modifier = Modifier.padding(top = 20.dp),
                            title = stringResource(StringResources.noContentTitle),
                            description = stringResource(StringResources.noContentDescription),
                        )
                    }
                }
                is SupportItem.LinkItem -> {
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
                        onClick = { onLinkItemClick(item) },
                    )
                }
            }
        }
        // Added after all list items, so the unlink button is always the last row. Its fixed key
        // is the only key this list sets.
        item(key = "dissociate-button") {
            TextButton(
                modifier = Modifier.padding(horizontal = 2.dp),
                onClick = { onUnlinkClick() },
                content = EnterpriseSupportSingletons.getTextButtonStyledContent(),
            )
        }
    }
}
