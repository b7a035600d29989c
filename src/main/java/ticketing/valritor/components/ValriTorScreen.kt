/*
 * Renders a wallet-card screen from a UiState. Loading and NoCards both show the same loading
 * view, and Error shows a ticketing error card wired to onBack and onRetry. Data shows a lazy
 * list: an optional token-expired banner, then one row per card keyed by card id, then an
 * offer-validation reminder footer. A single expired-token flag both adds the banner and disables
 * the actions on every card row.
 */
package ticketing.valritor.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources3.ResourceIds2
import app.ticketing.error.PaymentFailure
import app.ui.loading.AltetroCardsLoadingView
import valritor.UiState
import valritor.WalletCardItem
import design.compose.common.AppIconRes
import message.compose.MessageType
import message.compose.MessageV2
import offer.common.OfferValidationReminderCard
import ticketing.components.TicketingErrorCard

/** Thin composable host that delegates UI to the state-specific composables. */
@Composable
public fun ValriTorScreen(
    state: UiState,
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onRetry: () -> Unit = {},
    onEdit: (String) -> Unit = {},
    onDelete: (String) -> Unit = {},
    onClose: () -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    when (state) {
        UiState.Loading -> AltetroCardsLoadingView(
            modifier = modifier,
            loading = true,
        )
        UiState.Error -> ErrorContent(onBack, onRetry, modifier)
        is UiState.Data -> DataContent(
            loaded = state,
            modifier = modifier,
            onEdit = onEdit,
            onDelete = onDelete,
            onClose = onClose,
            onRefresh = onRefresh,
        )

        // NoCards renders the same captioned loading view as Loading.
        is UiState.NoCards -> AltetroCardsLoadingView(
            modifier = modifier,
            loading = true,
        )
    }
}

@Composable
private fun DataContent(
    loaded: UiState.Data,
    modifier: Modifier = Modifier,
    onEdit: (String) -> Unit = {},
    onDelete: (String) -> Unit = {},
    onClose: () -> Unit = {},
    onRefresh: () -> Unit = {},
) {
    // Inverse of the flag that adds the banner, so the two always agree: with hasExpiredToken
    // true, the banner is shown and each card gets isActive false.
    val actionsEnabled = loaded.hasExpiredToken.not()

    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXxl)),
    ) {
        virtualCardItems(
            loaded = loaded,
            actionsEnabled = actionsEnabled,
            onEdit = onEdit,
            onDelete = onDelete,
            onRefresh = onRefresh,
            onClose = onClose,
        )
    }
}

/**
 * Emits items in a fixed order (banner, cards, footer), so the banner is always at the top and the
 * footer at the bottom, even when the card list is empty.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.virtualCardItems(
    loaded: UiState.Data,
    actionsEnabled: Boolean,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    onRefresh: () -> Unit,
    onClose: () -> Unit,
) {
    if (loaded.hasExpiredToken) {
        // A constant key keeps the banner's identity stable across recompositions. LazyColumn
        // requires distinct keys, so a card id equal to this string would clash with it.
        item(key = "token_expired_banner") {
            tokenExpiredBanner(onRefresh)
        }
    }

    // Each row's key comes from itemKey, so two cards sharing an id would produce duplicate keys,
    // which LazyColumn rejects.
    items(
        items = loaded.cards,
        key = { card -> card.itemKey() },
    ) { card ->
        VirtualCardItem(
            card = card,
            isActive = actionsEnabled,
            onEdit = onEdit,
            onDelete = onDelete,
        )
    }

    // The footer has no explicit key, so the list identifies it by position after the banner and
    // cards.
    item {
        cardListFooter(
            loaded = loaded,
            onClose = onClose,
        )
    }
}

@Composable
private fun LazyItemScope.tokenExpiredBanner(onRefresh: () -> Unit) {
    // The banner's action is onRefresh itself, the only way this screen offers to recover from an
    // expired token.
    MessageV2(
        title = stringResource(ResourceIds2.token_expired_banner_title),
        type = MessageType.ERROR,
        createIcon = AppIconRes.errorIcon,
        text = stringResource(ResourceIds2.token_expired_banner_text),
        action = onRefresh,
    )
}

/**
 * Keying by id lets rows keep their item state when cards are reordered, added or removed.
 */
private fun WalletCardItem.itemKey(): Any = id

@Composable
private fun LazyItemScope.cardListFooter(
    loaded: UiState.Data,
    onClose: () -> Unit,
) {
    // The reminder from the loaded state is passed through unchanged, and closing it routes to the
    // screen-level onClose.
    OfferValidationReminderCard(
        reminder = loaded.offerValidationReminder,
        onClose = onClose,
    )
}

// ── ErrorContent ─────────────────────────────────────────────

@Composable
private fun ErrorContent(
    onBack: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The failure is always PaymentFailure.default, and cancelling routes to onBack.
    TicketingErrorCard(
        modifier = modifier,
        failure = PaymentFailure.default,
        onRetry = { onRetry() },
        cancel = { onBack() },
    )
}
