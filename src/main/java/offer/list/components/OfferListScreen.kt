/*
 * Renders the offer list screen inside a background padded away from system bars and cutouts,
 * choosing its content from the checkout state. Loading shows shimmer placeholders, checking user
 * info shows a loading view, an error shows a centred message, and a loaded state shows a
 * scrollable list. The loaded list may start with the user's current contracts, then offer cards,
 * then conflicted tickets, with the caller's callbacks passed down to the cards and ticket rows.
 */
package offer.list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.CheckoutState
import app.checkout.Offer
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import com.calberio.design.idfm.compose.components.common.IdfmBackground
import app.ui.loading.LoadingStateView
import androidx.compose.foundation.layout.safeDrawingPadding

/**
 * The default callbacks do nothing, so the screen can be shown without handlers; a null
 * onUserContractsClick still lets conflicted tickets call onAction.
 */
@Composable
fun OfferListScreen(
    state: CheckoutState,
    onOfferClick: (Offer) -> Unit = { /* No-op */ },
    onAction: () -> Unit = {},
    onUserContractsClick: (() -> Unit)? = null,
) {
    IdfmBackground(Modifier.safeDrawingPadding()) {
        when (state) {
            is CheckoutState.Loading -> {
                // Uses the same padding and spacing as the loaded list, so placeholders sit where
                // the real cards will appear.
                LazyColumn(
                    contentPadding = PaddingValues(resolveSpacing(SpacingTokens.spacingScreenPadding)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
                ) {
                    addPlaceholderItems()
                }
            }
            is CheckoutState.CheckingUserInfo -> {
                LoadingStateView()
            }
            is CheckoutState.Error -> {
                // A null messageRes gives an empty string, so an empty Text is shown rather than
                // no composable.
                val message = state.messageRes?.let { stringResource(it) }.orEmpty()
                Text(
                    text = message,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(horizontal = resolveSpacing(SpacingTokens.spacingScreenPadding)),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }

            is CheckoutState.LoadedState -> {
                LazyColumn(
                    contentPadding = PaddingValues(resolveSpacing(SpacingTokens.spacingScreenPadding)),
                    verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
                ) {
                    populateItems(state, onUserContractsClick, onOfferClick, onAction)
                }
            }
        }
    }
}

private fun LazyListScope.addPlaceholderItems() {
    // it % 3 cycles the shimmer variant for indices 0 to 6 as 0, 1, 2, 0, 1, 2, 0.
    items(7) { OfferShimmer(it % 3) }
}

private fun LazyListScope.populateItems(
    state: CheckoutState.LoadedState,
    onUserContractsClick: (() -> Unit)?,
    onOfferClick: (Offer) -> Unit,
    onAction: () -> Unit,
) {
    if (state is CheckoutState.LoadedState.DataWithUserContracts) {
        // Added only for the DataWithUserContracts case; its fixed key keeps the header's identity
        // stable across recompositions.
        item(key = "user-contracts") {
            UserCurrentContracts(
                contracts = state.userContracts,
                showWarning = state.inParisVisite,
            )
        }
    }

    // The key joins productId and articleId, so product 5 with article 1 gives "5-1"; two offers
    // with the same pair would clash, which a LazyColumn rejects.
    items(
        items = state.items,
        key = { offer -> "${offer.productId}-${offer.articleId}" },
    ) { offer ->
        OfferCardV2(offer, onClick = onOfferClick)
    }

    // onUserContractsClick runs on a tap on a conflicted ticket's action, before onAction; when it
    // is null nothing else is called.
    if (state.conflictedTicket.isNotEmpty()) {
        // The click lambda calls onAction after the optional callback, whether or not
        // onUserContractsClick is null.
        items(
            items = state.conflictedTicket,
            key = { contract -> contract.key() },
        ) { contract ->
            ConflictedTickets(contract, { onUserContractsClick?.invoke(); onAction() })
        }
    }
}
