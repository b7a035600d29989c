/*
 * Renders the enterprise support detail page from an EnterpriseSupportState: the public screen
 * collects the view model's state flow and hands each value to an internal content function, which
 * picks exactly one branch per recomposition. The error flag wins over loading, and a state with
 * neither flag but no items falls back to the same error card. In the list, only two item kinds
 * draw a card, and the ask-support click passes the tapped detailed item back to the caller.
 */
package detail2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.app.idfm.maas.ui.enterprise.support.SupportItem
import enterprise.support.components.EnterpriseDetailCard
import components.ToolbarExtensionContent
import app.telveto.components.GenericErrorCard
import resources.StringIds
import ng.EnterpriseSupportState

@Composable
fun EnterpriseSupportDetailsScreen(
    viewModel: EnterpriseSupportDetailsViewModel,
    onAskSupportClick: (SupportItem.ContentItem.DetailedContent) -> Unit
) {
    // collectAsState subscribes to the StateFlow, so every state the view model publishes
    // recomposes the content below.
    val uiState by viewModel.uiState.collectAsState()
    EnterpriseSupportDetailsContent(uiState, onAskSupportClick)
}

@Composable
internal fun EnterpriseSupportDetailsContent(
    uiState: EnterpriseSupportState,
    onAskSupportClick: (SupportItem.ContentItem.DetailedContent) -> Unit
) {
    ToolbarExtensionContent()
    // Checked first, so a state with both error and loading set shows the error card rather than
    // the spinner.
    if (uiState.error) {
        GenericErrorCard(
            stringResource(StringIds.errorCardTitle),
            stringResource(StringIds.errorCardMessage),
            modifier = Modifier.padding(top = 20.dp)
        )
    } else if (uiState.loading) {
        Box(modifier = Modifier.fillMaxWidth()) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
        }
    } else if (!uiState.items.isNullOrEmpty()) {
        LazyColumn(
            modifier = Modifier.padding(top = 20.dp)
        ) {
            // LinkItem and BasicContent branches emit nothing, so those entries draw no card in
            // the list.
            items(
                items = uiState.items,
                key = null,
                itemContent = { item ->
                    when (item) {
                        is SupportItem.Header2 -> {
                            EnterpriseDetailCard(
                                id = item.id,
                                title = item.title,
                                modifier = Modifier.padding(horizontal = 10.dp)
                            )
                        }

                        is SupportItem.LinkItem -> {}
                        is SupportItem.ContentItem.BasicContent -> {}
                        is SupportItem.ContentItem.DetailedContent -> {
                            // The click lambda captures this item, so the caller receives the
                            // exact DetailedContent that was tapped.
                            EnterpriseSupportCard(
                                item,
                                { onAskSupportClick(item) },
                                Modifier.padding(horizontal = 10.dp).padding(top = 20.dp)
                            )
                        }
                    }
                }
            )
        }
    } else {
        // Reached when items is null or empty with neither flag set, so an empty result looks the
        // same as a failure.
        GenericErrorCard(
            stringResource(StringIds.errorCardTitle),
            stringResource(StringIds.errorCardMessage),
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}
